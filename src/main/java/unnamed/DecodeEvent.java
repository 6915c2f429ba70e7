package unnamed;

/**
 * One outcome of a decode: the connection status it carries.
 */
public final class DecodeEvent {
    public final ConnectionStatus status;

    public DecodeEvent(ConnectionStatus status) {
        this.status = status;
    }
}
