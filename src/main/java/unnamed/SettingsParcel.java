package unnamed;

import android.os.Parcelable;

/** The settings part of a saved translator state (TranslatorSavedState.settings). */
public interface SettingsParcel extends Parcelable {
}
