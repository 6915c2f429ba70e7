package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads saved states back from a parcel: kind 0 a base state (only an empty one can be read),
 * kind 1 a search view state.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        if (this.kind == 1) {
            return new SearchViewSavedState(source, loader);
        }
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY_STATE;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return this.kind == 1 ? new SearchViewSavedState[size] : new BaseSavedState[size];
    }
}
