/*
 * Wraps a byte array without copying it. It compares, hashes and prints by content, and toString
 * shows the bytes as lowercase hex.
 */
package unnamed;

import java.util.Arrays;

/** An immutable sequence of bytes; utf8 caches the string the bytes were encoded from, if any. */
public final class ByteString {
    public final byte[] data;
    public String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public final byte byteAt(int index) {
        return this.data[index];
    }

    public final int length() {
        return this.data.length;
    }

    public final String hex() {
        StringBuilder sb = new StringBuilder(this.data.length * 2);
        for (byte b : this.data) {
            // High nibble, then low nibble, each masked to 0-15; the mask undoes the sign
            // extension of the shift, so byte -1 (0xFF) gives "ff".
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(((ByteString) other).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        return "[hex=" + hex() + "]";
    }
}
