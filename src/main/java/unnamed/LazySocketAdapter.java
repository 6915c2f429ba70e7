/*
 * Delays building a socket adapter until a matching socket is configured or queried, then keeps
 * that one adapter for later sockets. matchesSocket only asks the factory. configureSocket and
 * getSelectedProtocol both go through delegateFor, and do nothing or return null while no adapter
 * exists.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Builds the real adapter from the factory for the first socket the factory matches.
 */
public final class LazySocketAdapter implements SocketAdapter {
    public final SocketAdapterFactory factory;
    public SocketAdapter delegate;

    public LazySocketAdapter(SocketAdapterFactory factory) {
        this.factory = factory;
    }

    /**
     * The first adapter that is built successfully is kept for good. Once set, it is returned even
     * for a socket the factory would not match. A NoSuchMethodException leaves delegate null, so a
     * later call tries building again.
     */
    private synchronized SocketAdapter delegateFor(SSLSocket socket) {
        if (this.delegate == null && this.factory.matchesSocket(socket)) {
            try {
                this.delegate = this.factory.buildAdapter(socket);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
        return this.delegate;
    }

    @Override
    public final boolean supportsAlpn() {
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return this.factory.matchesSocket(socket);
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List protocols) {
        SocketAdapter adapter = delegateFor(socket);
        if (adapter != null) {
            adapter.configureSocket(socket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        SocketAdapter adapter = delegateFor(socket);
        return adapter != null ? adapter.getSelectedProtocol(socket) : null;
    }
}
