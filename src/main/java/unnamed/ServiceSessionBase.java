package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a bound service interface: the remote binder, the interface descriptor its
 * transactions carry, and the transaction code of the session's call.
 */
public abstract class ServiceSessionBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int code;

    public ServiceSessionBase(IBinder binder, String descriptor, int code) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
