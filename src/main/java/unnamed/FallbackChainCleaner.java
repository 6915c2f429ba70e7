/*
 * Rebuilds a verified chain by walking issuers from the leaf: each round appends a trusted issuer
 * from the trust root index, or else a signer taken from the remaining peer certificates. It
 * succeeds at a self-signed trusted certificate, or at a dead end after some trusted one.
 * Otherwise, or after nine rounds, it throws.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Builds the chain by following issuers, ending at a certificate the trust root index knows.
 */
public final class FallbackChainCleaner extends ChainCleaner {
    private static final int MAX_SIGNERS = 9;
    public final TrustRootIndex trustRootIndex;

    public FallbackChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    private static boolean verifySignature(X509Certificate toVerify, X509Certificate signingCert) {
        // The name link is checked first, so the costlier signature check runs only for a
        // plausible issuer; any verification failure counts as not signed.
        if (!toVerify.getIssuerX500Principal().equals(signingCert.getSubjectX500Principal())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public final List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // The first element is taken as the leaf; an empty chain throws NoSuchElementException
        // here.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself the trusted certificate is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate is a root, so the chain is complete; otherwise
                // the next round continues from this trusted intermediate.
                if (verifySignature(trustedCert, trustedCert)) {
                    return result;
                }
                foundTrustedCertificate = true;
                continue;
            }
            boolean found = false;
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (verifySignature(toVerify, signingCert)) {
                    i.remove();
                    result.add(signingCert);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Once a trusted certificate is in the chain, running out of signers still ends
                // with success.
                if (foundTrustedCertificate) {
                    return result;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
}
