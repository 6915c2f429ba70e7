/*
 * Android TLS layer that picks a socket helper per SSLSocket. The constructor builds an ordered
 * list of candidate adapters and keeps those that report ALPN support. The first is a platform-API
 * adapter used only on Dalvik at API 29 or later; the next three are lazily built Conscrypt,
 * platform and default adapters. configureTls and getSelectedProtocol both search that list for
 * the first adapter that accepts the socket and delegate to it. It also builds certificate chain
 * cleaners and answers per-host cleartext policy queries through NetworkSecurityPolicy.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends PlatformBase {
   /**
    * Uses the same condition as the constructor's choice of the API 29 adapter.
    */
   public static final boolean SUPPORTS_NETWORK_SECURITY = (AppComponents.isDalvik() && Build.VERSION.SDK_INT >= 29);
   public final ArrayList socketAdapters;

   public AndroidPlatform() {
      Api29SocketAdapter api29Adapter;
      // Off Dalvik or below API 29, the list holds null in the first slot instead of the API 29
      // adapter.
      if (!AppComponents.isDalvik() || Build.VERSION.SDK_INT < 29) {
         api29Adapter = null;
      } else {
         api29Adapter = new Api29SocketAdapter();
      }

      // Order matters, because the lookups in configureTls and getSelectedProtocol take the first
      // adapter that matches.
      ArrayList candidates = Arrays2.asList(new SocketAdapter[]{api29Adapter, new LazySocketAdapter(ConscryptSocketAdapter.FACTORY), new LazySocketAdapter(PlatformSocketAdapters.FACTORY), new LazySocketAdapter(DefaultSocketAdapter.FACTORY)});
      ArrayList supported = new ArrayList();
      int count = candidates.size();

      // Only candidates whose supportsAlpn returns true are kept. The relative order is preserved.
      for(int index = 0; index < count; ++index) {
         Object candidate = candidates.get(index);
         if (((SocketAdapter)candidate).supportsAlpn()) {
            supported.add(candidate);
         }
      }

      this.socketAdapters = supported;
   }

   @Override
   public final ChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
      ChainCleaner cleaner = null;

      X509TrustManagerExtensions extensions;
      // The X509TrustManagerExtensions constructor throws IllegalArgumentException for trust
      // manager types it does not support. That case is mapped to null so that the fallback
      // cleaner is used.
      try {
         extensions = new X509TrustManagerExtensions(trustManager);
      } catch (IllegalArgumentException e) {
         extensions = null;
      }

      if (extensions != null) {
         cleaner = new ExtensionsChainCleaner(trustManager, extensions);
      }

      // Reached only when the extensions could not be built. The default cleaner is wrapped in
      // FallbackChainCleaner.
      if (cleaner == null) {
         cleaner = new FallbackChainCleaner(this.createDefaultCleaner(trustManager));
      }

      return cleaner;
   }

   @Override
   public final void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
      // Throws NullPointerException on a null protocol list before any adapter is looked up.
      protocols.getClass();
      ArrayList adapters = this.socketAdapters;
      int index = 0;
      int count = adapters.size();

      Object match;
      while(true) {
         if (index >= count) {
            match = null;
            break;
         }

         Object candidate = adapters.get(index);
         ++index;
         if (((SocketAdapter)candidate).matchesSocket(socket)) {
            match = candidate;
            break;
         }
      }

      SocketAdapter adapter = (SocketAdapter)match;
      // When no adapter accepts the socket, it is left unconfigured and no error is raised.
      if (adapter != null) {
         adapter.configureSocket(socket, hostname, protocols);
      }

   }

   @Override
   public final String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
      ArrayList adapters = this.socketAdapters;
      int index = 0;
      int count = adapters.size();

      Object match;
      while(true) {
         if (index >= count) {
            match = null;
            break;
         }

         Object candidate = adapters.get(index);
         ++index;
         if (((SocketAdapter)candidate).matchesSocket(socket)) {
            match = candidate;
            break;
         }
      }

      SocketAdapter adapter = (SocketAdapter)match;
      String protocol = null;
      // Returns null both when no adapter matches and when the matching adapter reports no
      // protocol.
      if (adapter != null) {
         protocol = adapter.getSelectedProtocol(socket);
      }

      return protocol;
   }

   @Override
   public final boolean isCleartextTrafficPermitted2(String hostname) {
      // A null hostname throws NullPointerException here. Otherwise the answer comes from the
      // system's network security policy.
      hostname.getClass();
      return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
   }
}
