package unnamed;

/**
 * A destination events are sent to; requests time out after readTimeout milliseconds and their
 * bodies are written by the encoder.
 */
public class TransportBackend {
    public final int readTimeout;
    public final ContentHub encoder;

    public TransportBackend(int readTimeout) {
        this(readTimeout, null);
    }

    public TransportBackend(int readTimeout, ContentHub encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
