/*
 * Saved state for a search view that stores the iconified flag after the superclass's state.
 * writeToParcel writes the super state and then the flag as a Boolean value, and the Parcel
 * constructor reads them back in that order, so the two methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchViewSavedState extends BaseSavedState {
    public static final Parcelable.Creator<SearchViewSavedState> CREATOR = new SavedStateCreator(1);
    public boolean isIconified;

    public SearchViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Unboxing throws NullPointerException if the stored value is null.
        this.isIconified = ((Boolean) source.readValue(null)).booleanValue();
    }

    @Override
    public final String toString() {
        return "SearchView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isIconified=" + this.isIconified + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(Boolean.valueOf(this.isIconified));
    }

    /**
     * isIconified stays false until it is assigned.
     */
    public SearchViewSavedState(Parcelable superState) {
        super(superState);
    }
}
