/*
 * Rebuilds objects from a SafeParcelable parcel. createFromParcel reads the object header to learn
 * where the object ends, then reads field headers until that end, routing each field id into a
 * local or a state field. Last, it checks that reading stopped exactly at the end. newArray
 * chooses the array type by the same kind, so arrays match the objects created, and any kind other
 * than 4 or 8 is treated as TranslatorSavedState.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator for the SafeParcelables that ParcelWriter writes; kind selects the type:
 * 4 ActivityResultData, 8 ParcelRecord, 16 TranslatorSavedState. Unknown field ids are skipped.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, and every loop below compares
        // dataPosition() against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        switch (this.kind) {
            case 4: {
                // Fields missing from the parcel keep these defaults: status 0, request 0 and a
                // null Intent.
                int statusCode = 0;
                int requestCode = 0;
                Intent data = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            statusCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            requestCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                            break;
                        default:
                            // Skipping moves past the field's stated size, so the headers of later
                            // fields are read at the right position.
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                // Fails when the reads did not stop exactly at end, for example after an overrun
                // caused by a wrong field size.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ActivityResultData(statusCode, requestCode, data);
            }
            case 8: {
                // Both arrays are indexed directly by field id, so ints needs slots up to 9 and
                // longs up to 5, and the lower slots stay unused. For example, field 9 is stored
                // in ints[9] and passed as the last constructor argument.
                int[] ints = new int[10];
                long[] longs = new long[6];
                String label = null;
                String description = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int id = SafeParcelReader.getFieldId(header);
                    switch (id) {
                        case 1:
                        case 2:
                        case 3:
                        case 8:
                        case 9:
                            ints[id] = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                        case 5:
                            longs[id] = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            label = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            description = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 through 9 in order, with ids 6 and 7 being the two
                // strings.
                return new ParcelRecord(ints[1], ints[2], ints[3], longs[4], longs[5], label, description,
                        ints[8], ints[9]);
            }
            default: {
                // Starting from a default state lets fields absent from the parcel keep their
                // initial values.
                TranslatorSavedState state = new TranslatorSavedState();
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            state.extras = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 3:
                            state.selectedIndex = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            // Fields 2 (entries) and 4 (settings): their types declare no creator
                            // to read them back with.
                            SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return state;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The cases must match those in createFromParcel so that each kind gets an array of its
        // own type.
        switch (this.kind) {
            case 4:
                return new ActivityResultData[size];
            case 8:
                return new ParcelRecord[size];
            default:
                return new TranslatorSavedState[size];
        }
    }
}
