/*
 * Abstract base combining ServiceLifecycle with Android's ServiceConnection; it adds no members of
 * its own.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ServiceBinder implements ServiceLifecycle, ServiceConnection {
}
