package unnamed;

import java.util.Arrays;

/** A signing certificate, compared by its encoded bytes. */
public abstract class CertData {
    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object other) {
        return other instanceof CertData && Arrays.equals(((CertData) other).getBytes(), getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
