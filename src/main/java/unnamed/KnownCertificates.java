package unnamed;

/**
 * The certificates that Google-signed packages are checked against. The app bundles none, so no
 * package matches (and the single-certificate check has nothing to compare with).
 */
public final class KnownCertificates {
    public static final CertData[] certificates = new CertData[0];

    private KnownCertificates() {
    }
}
