package unnamed;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that signed a given certificate.
 */
public interface TrustRootIndex {
    X509Certificate findByIssuerAndSignature(X509Certificate certificate);
}
