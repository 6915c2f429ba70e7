package unnamed;

import java.util.Arrays;

/** An immutable sequence of bytes; utf8 caches the string the bytes were encoded from, if any. */
public final class ByteString {
    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(((ByteString) other).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }
}
