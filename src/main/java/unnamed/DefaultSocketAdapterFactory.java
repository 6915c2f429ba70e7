/*
 * Factory that would build a DefaultSocketAdapter, but its matchesSocket returns false for every
 * socket whatever ConscryptSupport.AVAILABLE holds.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public final class DefaultSocketAdapterFactory implements SocketAdapterFactory {
   @Override
   public final SocketAdapter buildAdapter(SSLSocket socket) {
      return new DefaultSocketAdapter();
   }

   @Override
   public final boolean matchesSocket(SSLSocket socket) {
      boolean available = ConscryptSupport.AVAILABLE;
      return false;
   }
}
