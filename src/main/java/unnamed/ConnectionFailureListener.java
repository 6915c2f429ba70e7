package unnamed;

/** Told when connecting to a service failed. */
public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionStatus status);
}
