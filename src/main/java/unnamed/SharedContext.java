package unnamed;

import android.content.Context;

/** The application context shared by the translation components. */
public final class SharedContext {
    public final Context context;

    public SharedContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
