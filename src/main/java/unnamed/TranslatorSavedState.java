/*
 * A parcelable snapshot of translator state: extras, an array of entries, a selected index and
 * settings. writeToParcel wraps numbered fields 1 to 4 inside one outer header that finishField
 * closes at the end. CREATOR is an IndexedParcelCreator with index 16.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TranslatorSavedState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TranslatorSavedState> CREATOR = new IndexedParcelCreator(16);
    public Bundle extras;
    public ParcelEntry[] entries;
    public int selectedIndex;
    public SettingsParcel settings;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int e = ParcelWriter.beginField(parcel, 20293);
        Bundle bundle = this.extras;
        // Field 1 is written only when extras is non-null, so a null bundle leaves that field out
        // of the parcel.
        if (bundle != null) {
            int e2 = ParcelWriter.beginField(parcel, 1);
            parcel.writeBundle(bundle);
            ParcelWriter.finishField(parcel, e2);
        }
        ParcelWriter.writeTypedArray(parcel, 2, this.entries, i);
        // Field 3 is given a fixed 4-byte header, which matches the single int written next.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.selectedIndex);
        ParcelWriter.writeParcelable(parcel, 4, this.settings, i);
        ParcelWriter.finishField(parcel, e);
    }
}
