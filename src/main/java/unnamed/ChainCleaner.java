package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificates a server sent into the chain from the server to a trusted root.
 */
public abstract class ChainCleaner {
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
