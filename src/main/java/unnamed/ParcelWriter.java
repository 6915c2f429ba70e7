package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Writes SafeParcelable fields: each field is a header (field id in the low 16 bits, size in the
 * high 16 bits, or 0xFFFF and a separate size int) followed by its data. Null values are left out.
 * The named writers delegate to play-services-basement's SafeParcelWriter.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Opens a field of unknown size (the object itself for id 20293); returns its data start. */
    public static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel, int id) {
        return begin(parcel, id);
    }

    public static int beginField(Parcel parcel, int id) {
        return begin(parcel, id);
    }

    /** Closes the field opened at start by writing its size. */
    public static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finish(parcel, start);
    }

    public static void finishField(Parcel parcel, int start) {
        finish(parcel, start);
    }

    /** Writes the header of a field of known size; the caller writes its data next. */
    public static void header(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeIntHeader(Parcel parcel, int id, int size) {
        header(parcel, id, size);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        header(parcel, id, size);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(parcel, id, values, flags, false);
    }
}
