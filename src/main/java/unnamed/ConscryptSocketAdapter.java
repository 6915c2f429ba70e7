/*
 * Configures ALPN, the hostname and session tickets on sockets of one class, given at
 * construction, by looking its setter and getter methods up by name on each call. configureSocket
 * and getSelectedProtocol act only when matchesSocket accepts the socket, so a socket of another
 * class is left untouched and reads as null. Any reflection failure is rethrown as an
 * AssertionError. The protocol list is passed in the length-prefixed byte form that
 * concatLengthPrefixed builds.
 */
package unnamed;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Calls the ALPN and session-ticket setters of an OpenSSL socket class through reflection.
 */
public class ConscryptSocketAdapter implements SocketAdapter {
    /**
     * Matches the Conscrypt sockets of Play services.
     */
    public static final SocketAdapterFactory FACTORY = CommonFactory.FACTORY_ONE;

    /**
     * The class whose instances this adapter accepts and whose methods are looked up by
     * reflection.
     */
    public final Class<?> socketType;

    public ConscryptSocketAdapter(Class<?> socketType) {
        this.socketType = socketType;
    }

    @Override
    public boolean supportsAlpn() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return this.socketType.isInstance(socket);
    }

    @Override
    public void configureSocket(SSLSocket socket, String hostname, List protocols) {
        // A socket of another class is skipped without an error.
        if (!matchesSocket(socket)) {
            return;
        }
        try {
            Method setUseSessionTickets = this.socketType.getDeclaredMethod("setUseSessionTickets", boolean.class);
            setUseSessionTickets.invoke(socket, true);
            // With a null hostname only the hostname setter is skipped; tickets and ALPN are still
            // set.
            if (hostname != null) {
                Method setHostname = this.socketType.getMethod("setHostname", String.class);
                setHostname.invoke(socket, hostname);
            }
            Method setAlpnProtocols = this.socketType.getMethod("setAlpnProtocols", byte[].class);
            setAlpnProtocols.invoke(socket, concatLengthPrefixed(protocols));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] alpn = (byte[]) this.socketType.getMethod("getAlpnSelectedProtocol").invoke(socket);
            // When no protocol was negotiated the getter returns null, and null is passed on.
            return alpn != null ? new String(alpn, StandardCharsets.UTF_8) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each protocol name as one length byte followed by its bytes; HTTP/1.0 is left out.
     */
    public static byte[] concatLengthPrefixed(List protocols) {
        Buffer2 out = new Buffer2();
        for (Object protocol : protocols) {
            String name = protocol.toString();
            if (name.equals("http/1.0")) {
                continue;
            }
            // Example: [h2, http/1.1] becomes 0x02 'h' '2' 0x08 'h' 't' 't' 'p' '/' '1' '.' '1'.
            out.writeByte(name.length());
            out.writeUtf8(name);
        }
        // Reads everything written, so the whole buffer becomes the result.
        return out.readByteArray(out.size);
    }
}
