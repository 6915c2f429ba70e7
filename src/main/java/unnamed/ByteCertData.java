package unnamed;

/** A certificate given as its encoded bytes. */
public final class ByteCertData extends CertData {
    private final byte[] bytes;

    public ByteCertData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes.clone();
    }
}
