package unnamed;

/**
 * Hears how loading and writing a profile went.
 */
public interface LoaderListener {
    /**
     * The profile asset is stored compressed, so it cannot be opened as a file descriptor.
     */
    void onCompressedAsset();

    /**
     * A result code with its detail (a path, an exception or null).
     */
    void onEvent(int code, Object data);
}
