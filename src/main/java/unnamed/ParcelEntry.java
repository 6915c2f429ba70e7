package unnamed;

import android.os.Parcelable;

/** One entry of a saved translator state (TranslatorSavedState.entries). */
public interface ParcelEntry extends Parcelable {
}
