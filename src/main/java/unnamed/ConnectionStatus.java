/*
 * Wraps a connection error code, with a shared SUCCESS instance for code 0; instances compare by
 * code.
 */
package unnamed;

/** The outcome of connecting to a service: error code 0 means connected. */
public final class ConnectionStatus {
    public static final ConnectionStatus SUCCESS = new ConnectionStatus(0);

    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean isSuccess() {
        return this.errorCode == 0;
    }

    /**
     * Equality and hash use only errorCode, so new ConnectionStatus(0) equals SUCCESS and both
     * hash to 0.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ConnectionStatus && ((ConnectionStatus) other).errorCode == this.errorCode;
    }

    @Override
    public int hashCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{errorCode=" + this.errorCode + "}";
    }
}
