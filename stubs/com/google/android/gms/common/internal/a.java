// Stand-in for the shrunk name of Google Play services' internal client base class (the client
// that connects to a Play services service). Only the members the bundled library code reads:
// the connection-status callback i, the service interface w, the failure listener o, and l, which
// records the connected service.
package com.google.android.gms.common.internal;

import unnamed.ConnectionStatus;
import unnamed.TaskListener;

public class a {
    /** Receives the outcome of a connection attempt. */
    public interface StatusCallback {
        void a(ConnectionStatus status);
    }

    public StatusCallback i;
    public Object w;
    public TaskListener o;
    public Object service;
    public Object connectionInfo;

    public void l(Object connectionInfo, Object service) {
        this.connectionInfo = connectionInfo;
        this.service = service;
    }
}
