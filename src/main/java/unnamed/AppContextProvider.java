/*
 * Builds a single shared instance on first use from the application that
 * ActivityThread.currentApplication returns through reflection; getInstance is synchronized, so
 * concurrent first calls create only one instance.
 */
package unnamed;

import android.content.Context;

/** Gives library code the application's context. */
public final class AppContextProvider {
    private static AppContextProvider instance;
    private final Context context;

    private AppContextProvider(Context context) {
        this.context = context;
    }

    /** The provider for the running application, found through the current ActivityThread. */
    public static synchronized AppContextProvider getInstance() {
        // If the lookup fails or returns null, an IllegalStateException is thrown and instance
        // stays null, so the next call tries again.
        if (instance == null) {
            Context application;
            try {
                application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The application context is not available", e);
            }
            if (application == null) {
                throw new IllegalStateException("The application context is not available");
            }
            instance = new AppContextProvider(application);
        }
        return instance;
    }

    public final Context getApplicationContext() {
        // Asks the stored context for its application context on every call instead of returning
        // it directly.
        return this.context.getApplicationContext();
    }
}
