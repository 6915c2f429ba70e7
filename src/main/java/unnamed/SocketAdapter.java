package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Configures TLS on the sockets of one provider.
 */
public interface SocketAdapter {
    boolean supportsAlpn();

    boolean matchesSocket(SSLSocket socket);

    void configureSocket(SSLSocket socket, String hostname, List protocols);

    String getSelectedProtocol(SSLSocket socket);
}
