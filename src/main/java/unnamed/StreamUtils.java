package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying. Neither stream is closed.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Copies everything left in input to output through an 8 KiB buffer and returns the number of
     * bytes copied.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long copied = 0L;
        int read;
        while ((read = input.read(buffer)) >= 0) {
            output.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }
}
