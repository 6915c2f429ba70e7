package unnamed;

import java.io.Closeable;

/**
 * Closes a resource at the end of a block (Kotlin's closeFinally). When the block failed with
 * cause, a failure to close is added to cause as suppressed instead of replacing it.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (java.io.IOException closeError) {
                // Thrown on unchanged, as Kotlin does, without a checked-exception declaration.
                throw CloseableUtils.<RuntimeException>rethrow(closeError);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
