/*
 * Sets ALPN through the standard SSLParameters API and reads the negotiated protocol back,
 * accepting every socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Uses the JDK's ALPN API on any socket.
 */
public final class DefaultSocketAdapter implements SocketAdapter {
    public static final SocketAdapterFactory FACTORY = new DefaultSocketAdapterFactory();

    @Override
    public final boolean supportsAlpn() {
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return true;
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List protocols) {
        // The parameters are fetched, changed and set back, because changes to the returned object
        // take effect only through setSSLParameters.
        SSLParameters parameters = socket.getSSLParameters();
        String[] names = new String[protocols.size()];
        for (int i = 0; i < names.length; i++) {
            // Each entry's toString is its protocol name; http/1.0 is kept here, unlike in the
            // reflective adapter.
            names[i] = protocols.get(i).toString();
        }
        parameters.setApplicationProtocols(names);
        socket.setSSLParameters(parameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // Null (no handshake yet) and empty (nothing negotiated) both become null.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
