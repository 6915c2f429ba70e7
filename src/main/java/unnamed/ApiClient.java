package unnamed;

/** A connected API client. */
public interface ApiClient {
    /** Closes the connection; reason says why, for the log. */
    void disconnect(String reason);
}
