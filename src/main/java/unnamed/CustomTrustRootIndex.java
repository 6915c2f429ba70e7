/*
 * Finds the trusted root certificate that issued a given certificate by invoking a lookup Method
 * reflectively on an X509TrustManager and unwrapping the TrustAnchor it returns. The manager and
 * the Method are fixed at construction. equals, hashCode and toString treat that pair as a value,
 * so two indexes built over the same manager and method compare equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {

    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        try {
            // The Method is called with the trust manager as receiver and the certificate as its
            // only argument, and its result is cast to TrustAnchor.
            TrustAnchor trustAnchor = (TrustAnchor) this.findByIssuerAndSignatureMethod.invoke(this.trustManager, certificate);
            return trustAnchor.getTrustedCert();
        } catch (IllegalAccessException e) {
            // Access failure is treated as an impossible state, not as a lookup miss.
            throw new AssertionError("unable to get issues and signature", (Throwable) e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the lookup method is reported as no trusted issuer,
            // returning null.
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof CustomTrustRootIndex && this.trustManager.equals(((CustomTrustRootIndex) other).trustManager) && this.findByIssuerAndSignatureMethod.equals(((CustomTrustRootIndex) other).findByIssuerAndSignatureMethod);
        }
    }

    @Override
    public final int hashCode() {
        int trustManagerHash = this.trustManager.hashCode();
        // Combines the two fields compared in equals with the usual 31 multiplier, so equal
        // indexes hash alike.
        return trustManagerHash * 31 + this.findByIssuerAndSignatureMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
    }
}
