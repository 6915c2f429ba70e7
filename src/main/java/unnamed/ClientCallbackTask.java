package unnamed;

import android.os.Bundle;

/**
 * A service client's pending connection result (status code, and the resolution for a failure):
 * success is reported through onSucceeded, failure through onFailed.
 */
public abstract class ClientCallbackTask {
    public final Object owner;
    public final int statusCode;
    public final Bundle resolution;

    public ClientCallbackTask(Object owner, int statusCode, Bundle resolution) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract void onFailed(ConnectionStatus status);

    public abstract boolean onSucceeded();
}
