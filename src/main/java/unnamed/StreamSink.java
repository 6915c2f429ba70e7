package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * A destination of bytes with its own timeout. Implementers override one of the two write methods;
 * the other hands its bytes over to it.
 */
public interface StreamSink extends Closeable, Flushable {
    StreamTimeout timeout();

    @Override
    void close();

    @Override
    void flush();

    default void write(long byteCount, Buffer2 source) {
        StreamBuffer copy = new StreamBuffer();
        copy.write(source, byteCount);
        write(byteCount, copy);
    }

    default void write(long byteCount, StreamBuffer source) {
        write(byteCount, (Buffer2) source);
    }
}
