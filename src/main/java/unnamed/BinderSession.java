package unnamed;

import android.os.IBinder;

/**
 * Adds nothing to ServiceSessionBase; it only passes the binder, descriptor and code on.
 */
public final class BinderSession extends ServiceSessionBase {
   public BinderSession(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
