package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Factories of the platform's own OpenSSL socket adapters.
 */
public abstract class PlatformSocketAdapters {
    /**
     * Matches the sockets of the platform's bundled Conscrypt.
     */
    public static final SocketAdapterFactory FACTORY = new PackageFactory("com.android.org.conscrypt");

    /**
     * Matches sockets whose class lies in one package and adapts them through their
     * OpenSSLSocketImpl superclass.
     */
    public static final class PackageFactory implements SocketAdapterFactory {
        public final String packageName;

        public PackageFactory(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public final boolean matchesSocket(SSLSocket socket) {
            return StringUtils.startsWith(socket.getClass().getName(), this.packageName + ".", false);
        }

        @Override
        public final SocketAdapter buildAdapter(SSLSocket socket) throws NoSuchMethodException {
            Class<?> type = socket.getClass();
            while (!type.getSimpleName().equals("OpenSSLSocketImpl")) {
                type = type.getSuperclass();
                if (type == null) {
                    throw new NoSuchMethodException("No OpenSSLSocketImpl superclass of " + socket.getClass());
                }
            }
            return new ConscryptSocketAdapter(type);
        }
    }
}
