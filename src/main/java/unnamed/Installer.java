package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the installation token in the app's preferences.
 */
public final class Installer {
    public final SharedPreferences prefs;

    public Installer(Context context) {
        this.prefs = context.getSharedPreferences("com.google.mlkit.installation", Context.MODE_PRIVATE);
    }

    /**
     * The stored token, or null when none is stored.
     */
    public final InstallationToken load(CallTrace trace) {
        String token = this.prefs.getString("token", null);
        if (token == null) {
            return null;
        }
        return new InstallationToken(token, this.prefs.getLong("expires_at", 0L));
    }

    public final void save(InstallationToken token, CallTrace trace) {
        this.prefs.edit().putString("token", (String) token.token).putLong("expires_at", token.expiresAtMillis).apply();
    }
}
