/*
 * An immutable record of nine values that writes itself to an Android Parcel in the safe-parcel
 * layout, each field under its own id from 1 to 9. The int and long fields come first, then two
 * strings, then two more ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelRecord extends AbstractSafeParcelable {
    /**
     * Parcel readers find this class's factory through the static CREATOR field, as Parcelable
     * requires.
     */
    public static final Parcelable.Creator<ParcelRecord> CREATOR = new IndexedParcelCreator(8);
    public final int type;
    public final int flags;
    public final int priority;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final String description;
    public final int status;
    public final int count;

    public ParcelRecord(int type, int flags, int priority, long start, long end, String label, String description, int status, int count) {
        this.type = type;
        this.flags = flags;
        this.priority = priority;
        this.startTime = start;
        this.endTime = end;
        this.label = label;
        this.description = description;
        this.status = status;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2 = this.type;
        int i3 = this.flags;
        int i4 = this.priority;
        long j = this.startTime;
        long j2 = this.endTime;
        // begin opens an object header and returns its position, and finish closes the header at
        // that position. Every field must therefore be written between the two calls.
        int e = ParcelWriter.begin(parcel, 20293);
        // Each int or long field gets a header with its id and byte size, 4 or 8, before the
        // value; writeString writes its own header for the strings.
        ParcelWriter.header(parcel, 1, 4);
        parcel.writeInt(i2);
        ParcelWriter.header(parcel, 2, 4);
        parcel.writeInt(i3);
        ParcelWriter.header(parcel, 3, 4);
        parcel.writeInt(i4);
        ParcelWriter.header(parcel, 4, 8);
        parcel.writeLong(j);
        ParcelWriter.header(parcel, 5, 8);
        parcel.writeLong(j2);
        ParcelWriter.writeString(parcel, 6, this.label);
        ParcelWriter.writeString(parcel, 7, this.description);
        ParcelWriter.header(parcel, 8, 4);
        parcel.writeInt(this.status);
        ParcelWriter.header(parcel, 9, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finish(parcel, e);
    }
}
