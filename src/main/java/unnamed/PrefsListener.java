package unnamed;

import android.content.SharedPreferences;

/**
 * Runs the given action whenever a preference of the registered SharedPreferences changes.
 */
public final class PrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Function0 onChange;

    public PrefsListener(Function0 onChange) {
        this.onChange = onChange;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        onChange.invoke();
    }
}
