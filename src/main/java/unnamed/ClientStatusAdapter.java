/*
 * Reports a connection outcome to client.i.a. A failure passes its status through unchanged, and
 * success passes ConnectionStatus.SUCCESS and returns true.
 */
package unnamed;

public final class ClientStatusAdapter extends ClientCallbackTask {
    public final com.google.android.gms.common.internal.a client;

    public ClientStatusAdapter(com.google.android.gms.common.internal.a client, int i) {
        super(client, i, null);
        this.client = client;
    }

    @Override
    public final void onFailed(ConnectionStatus status) {
        this.client.i.a(status);
        System.currentTimeMillis();
    }

    @Override
    public final boolean onSucceeded() {
        this.client.i.a(ConnectionStatus.SUCCESS);
        return true;
    }
}
