package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * A destination of bytes with its own timeout. Implementers override one of the two f methods;
 * the other hands its bytes over to it.
 */
public interface qv extends Closeable, Flushable {
    tx a();

    @Override
    void close();

    @Override
    void flush();

    default void f(long byteCount, Buffer2 source) {
        i4 copy = new i4();
        copy.write(source, byteCount);
        f(byteCount, copy);
    }

    default void f(long byteCount, i4 source) {
        f(byteCount, (Buffer2) source);
    }
}
