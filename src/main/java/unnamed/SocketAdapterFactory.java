package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Builds a socket adapter for the sockets it matches.
 */
public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket socket);

    SocketAdapter buildAdapter(SSLSocket socket) throws NoSuchMethodException;
}
