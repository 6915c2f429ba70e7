/*
 * Passes the binder, descriptor and version to ServiceSessionBase and adds nothing more.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends ServiceSessionBase implements ServiceInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }
}
