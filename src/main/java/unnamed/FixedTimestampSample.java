/*
 * A TimedSample whose timestamp and payload are fixed when it is built. Its contentType is always
 * null.
 */
package unnamed;

public final class FixedTimestampSample extends TimedSample {
    public final EncodedPayload payload;
    public final long timeMillis;

    public FixedTimestampSample(long j, EncodedPayload encodedPayload) {
        this.timeMillis = j;
        this.payload = encodedPayload;
    }

    @Override
    public final long timestamp() {
        return this.timeMillis;
    }

    @Override
    public final ContentType contentType() {
        // No content type is ever reported for this sample kind.
        return null;
    }

    @Override
    public final Payload payload() {
        return this.payload;
    }
}
