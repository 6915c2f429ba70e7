package unnamed;

/**
 * Work that returns a result and may fail.
 */
public interface ResultCallable {
    Object call() throws Exception;
}
