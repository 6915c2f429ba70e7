package unnamed;

/**
 * A temporary token of an installation and when it expires.
 */
public final class InstallationToken {
    public final Object token;
    public final long expiresAtMillis;

    public InstallationToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }
}
