package unnamed;

/**
 * Errors a call can record.
 */
public enum CallError {
    RPC_ERROR,
    RPC_EXPONENTIAL_BACKOFF_FAILED
}
