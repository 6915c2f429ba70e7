/*
 * Carries an activity result, made of a status code, a request code and an optional result Intent,
 * as a safe-parcelable value whose three fields are written inside one header block.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ActivityResultData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActivityResultData> CREATOR = new IndexedParcelCreator(4);
    public final Intent data;
    public final int requestCode;
    public final int statusCode;

    public ActivityResultData(int statusCode, int requestCode, Intent data) {
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed back to finishHeader after the last field, so every
        // field write has to happen between these two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Ids 1, 2 and 3 tag the status code, request code and Intent in that order, and each int
        // is preceded by a header giving its id and a size of 4 bytes.
        ParcelWriter.writeIntHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeIntHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
