/*
 * Sets up TLS sockets through the platform's SSLSockets API: it turns on session tickets, offers
 * the requested ALPN protocols, and afterwards reads back the protocol the peer chose.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * Uses the platform's own ALPN and session-ticket API (Android 10 and later).
 */
@SuppressLint("NewApi")
public final class Api29SocketAdapter implements SocketAdapter {
    @Override
    public final boolean supportsAlpn() {
        // The answer comes from a platform-wide flag, not from any particular socket.
        return AndroidPlatform.SUPPORTS_NETWORK_SECURITY;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List protocols) {
        SSLSockets.setUseSessionTickets(socket, true);
        SSLParameters parameters = socket.getSSLParameters();
        ArrayList names = new ArrayList();
        for (Object protocol : protocols) {
            // Every protocol except http/1.0 is offered, by its toString name and in the order
            // given.
            if (!protocol.toString().equals("http/1.0")) {
                names.add(protocol.toString());
            }
        }
        parameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
        socket.setSSLParameters(parameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // Both a null and an empty result mean nothing was negotiated, and both are reported as
        // null.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
