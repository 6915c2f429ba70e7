package unnamed;

/**
 * The connection a response body is read from.
 */
public final class Connection {
    /**
     * Whoever owns the connection's pool slot.
     */
    public interface Carrier {
        void noNewExchanges();
    }

    public final Carrier carrier;
    public final BufferedReadSource source;

    public Connection(Carrier carrier, BufferedReadSource source) {
        this.carrier = carrier;
        this.source = source;
    }
}
