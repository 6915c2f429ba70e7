/*
 * Turns a peer's certificate chain into the verified chain by passing it, with the hostname, to
 * the platform's X509TrustManagerExtensions. A rejection comes back as an SSL peer-unverified
 * error.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Lets the platform's trust manager extensions build the verified chain.
 */
public final class ExtensionsChainCleaner extends ChainCleaner {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public ExtensionsChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // The platform call takes an array, so the list is copied into an X509Certificate array.
        X509Certificate[] certificates = chain.toArray(new X509Certificate[0]);
        try {
            return new ArrayList<Certificate>(this.extensions.checkServerTrusted(certificates, "RSA", hostname));
        } catch (CertificateException e) {
            // Rewrapped so callers only handle SSLPeerUnverifiedException; initCause keeps the
            // original CertificateException attached.
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is the identity of the wrapped trust manager, which matches the
        // identityHashCode below.
        return other instanceof ExtensionsChainCleaner && ((ExtensionsChainCleaner) other).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }
}
