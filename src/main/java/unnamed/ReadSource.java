package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * A source of bytes with its own timeout.
 */
public interface ReadSource extends Closeable {
    StreamTimeout timeoutPolicy();

    /**
     * Reads up to byteCount bytes into sink; -1 at the end of the stream.
     */
    long read(long byteCount, Buffer2 sink) throws IOException;

    @Override
    void close() throws IOException;
}
