/*
 * Abstract TLS hooks that each platform implements, plus a default trust root index that finds a
 * certificate's issuer among the trust manager's accepted issuers.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * What a platform offers the HTTP client for TLS.
 */
public abstract class PlatformBase {
    public abstract ChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager);

    public abstract void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;

    public abstract String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    public abstract boolean isCleartextTrafficPermitted2(String hostname);

    /**
     * A trust root index over the trust manager's accepted issuers.
     */
    public TrustRootIndex createDefaultCleaner(X509TrustManager trustManager) {
        // The issuers are read once, when the index is built, and every lookup reuses them.
        X509Certificate[] issuers = trustManager.getAcceptedIssuers();
        return certificate -> {
            for (X509Certificate issuer : issuers) {
                // A candidate matches when its subject equals the certificate's issuer name and
                // its key verifies the certificate's signature. A failed verify moves on to the
                // next candidate.
                if (issuer.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
                    try {
                        certificate.verify(issuer.getPublicKey());
                        return issuer;
                    } catch (Exception ignored) {
                    }
                }
            }
            // No accepted issuer signed this certificate.
            return null;
        };
    }
}
