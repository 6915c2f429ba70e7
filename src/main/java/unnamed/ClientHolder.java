/*
 * Constructs the default TranslationClient and a CaptureSession bound to the application context,
 * so that the two are created together and kept in final fields.
 */
package unnamed;

import android.content.Context;

/**
 * Holder for the translation client and helper instances.
 */
public final class ClientHolder {
    public final TranslationClient client;
    public final CaptureSession helper;

    public ClientHolder() {
        TranslationClient client = TranslationClients.createDefault();
        // The application context comes from the shared AppContextProvider, not from a caller.
        Context context = AppContextProvider.getInstance().getApplicationContext();
        CaptureSession helper = new CaptureSession(context);
        this.client = client;
        this.helper = helper;
    }
}
