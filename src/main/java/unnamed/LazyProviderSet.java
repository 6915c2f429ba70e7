/*
 * Provider that turns a set of pending providers into one set of their values on the first get,
 * then returns a read-only view of that set on every call.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyProviderSet implements Provider {
   public volatile Set pending;
   public volatile Set resolved;

   @Override
   public final Object get() {
      // Double-checked locking: the volatile resolved field lets later calls skip the lock.
      // pending must be set before the first get, and equal values collapse into a single entry.
      if (this.resolved == null) {
         synchronized (this) {
            if (this.resolved == null) {
               Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());
               synchronized (this) {
                  // Resolve every pending provider once, then drop them.
                  for (Provider provider : (Set<Provider>) this.pending) {
                     set.add(provider.get());
                  }
                  this.resolved = set;
                  this.pending = null;
               }
            }
         }
      }
      return Collections.unmodifiableSet(this.resolved);
   }
}
