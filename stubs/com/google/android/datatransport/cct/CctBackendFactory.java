// Stand-in for datatransport-cct's com.google.android.datatransport.cct.CctBackendFactory (not
// served on Maven Central): the factory of the "cct" telemetry backend. Only create() is called.
package com.google.android.datatransport.cct;

import unnamed.CreationContext;
import unnamed.TransportBackend;

public final class CctBackendFactory {
    /** Read timeout of the backend's HTTP requests, in milliseconds. */
    static final int READ_TIMEOUT_MILLIS = 40000;

    /** A backend for the context's backend; requires the application context it will send from. */
    public TransportBackend create(CreationContext creationContext) {
        if (creationContext.applicationContext == null) {
            throw new IllegalArgumentException("No application context for backend " + creationContext.backendName);
        }
        return new TransportBackend(READ_TIMEOUT_MILLIS);
    }
}
