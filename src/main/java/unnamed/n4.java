package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable sequence of bytes.
 */
public final class n4 {
    public final byte[] data;

    public n4(byte[] data) {
        this.data = data;
    }

    public static n4 encodeUtf8(String text) {
        return new n4(text.getBytes(StandardCharsets.UTF_8));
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
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof n4 && Arrays.equals(this.data, ((n4) other).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        return "[hex=" + hex() + "]";
    }
}
