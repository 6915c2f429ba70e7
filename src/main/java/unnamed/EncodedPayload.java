package unnamed;

/** An event body already encoded, with the name of its encoding (e.g. "proto"). */
public final class EncodedPayload extends Payload {
    public final String encoding;
    public final byte[] bytes;

    public EncodedPayload(String encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
