package unnamed;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Issues the temporary tokens of this installation: registering an id gives a token, and a token
 * can be refreshed before it expires. Tokens are valid for one hour.
 */
public final class InstallationClient {
    public static final long TOKEN_LIFETIME_MILLIS = 3600000L;
    public InstallationToken token;
    public String installationId;

    private InstallationToken newToken() {
        byte[] secret = new byte[16];
        new SecureRandom().nextBytes(secret);
        String value = this.installationId + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
        return new InstallationToken(value, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
    }

    public final synchronized boolean register(InstallationId id) {
        this.installationId = id.value;
        this.token = newToken();
        return true;
    }

    public final synchronized boolean refresh() {
        if (this.installationId == null) {
            return false;
        }
        this.token = newToken();
        return true;
    }
}
