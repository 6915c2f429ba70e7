package unnamed;

/**
 * Callback of the offline ASR install that takes one argument: the progress percent, or the
 * Exception that ended the install.
 */
public interface ArgCallback extends ProgressListener {
}
