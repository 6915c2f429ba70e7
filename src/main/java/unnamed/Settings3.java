/*
 * Opens the app-private shared preferences file "com.google.mlkit.translate.models" once, when
 * constructed, and keeps it for later reads and writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The translation components' own preferences. */
public final class Settings3 {
    public final SharedPreferences preferences;

    public Settings3(Context context) {
        this.preferences = context.getSharedPreferences("com.google.mlkit.translate.models", Context.MODE_PRIVATE);
    }
}
