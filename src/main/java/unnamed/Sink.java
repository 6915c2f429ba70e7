/*
 * Closeable, flushable sink: schedule takes a byte count with a Buffer2 source, and getSource
 * returns a Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    Timeout getSource();

    @Override
    void close();

    void schedule(long byteCount, Buffer2 source);

    @Override
    void flush();
}
