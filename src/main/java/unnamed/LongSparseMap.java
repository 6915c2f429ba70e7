/*
 * Maps long keys to values held in two parallel arrays sorted by key, so lookups binary-search the
 * first size slots. Slots holding the DELETED marker count as empty, and garbage says such slots
 * may exist. put either replaces an existing key, reuses a deleted slot at the insert point, or
 * shifts the tail right. put compacts only when the arrays are full, and it grows both arrays
 * together. toString compacts first and then prints in key order. clone copies both arrays.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class LongSparseMap implements Cloneable {
    /**
     * True when some of the first size slots may hold DELETED; it is cleared after each
     * compaction.
     */
    public boolean garbage;
    /**
     * The number of used slots at the front of keys and values, counting live and deleted entries.
     */
    public int size;
    public long[] keys = new long[0];
    public Object[] values = new Object[0];

    public final void put(long j, WeakReference<?> weak) {
        // A result of zero or more is the index of the key. A negative result is treated as the
        // complement of the insert point.
        int binarySearchLongs = ArrayUtils.binarySearchLongs(this.keys, this.size, j);
        if (binarySearchLongs >= 0) {
            this.values[binarySearchLongs] = weak;
            return;
        }
        // Example: with keys {3, 9} and j = 5, the search gives -2, and ~(-2) = 1 is the insert
        // point.
        int i = ~binarySearchLongs;
        int i2 = this.size;
        if (i < i2) {
            Object[] objArr = this.values;
            // A deleted slot at the insert point still keeps the sort order with the new key, so
            // it is reused without shifting.
            if (objArr[i] == SparseMarkers.DELETED) {
                this.keys[i] = j;
                objArr[i] = weak;
                return;
            }
        }
        // Compaction runs only when the arrays are full and deleted slots may free space. The
        // insert point is then searched again because the indices have moved.
        if (this.garbage && i2 >= this.keys.length) {
            long[] jArr = this.keys;
            Object[] objArr2 = this.values;
            int i3 = 0;
            for (int i4 = 0; i4 < i2; i4++) {
                Object obj = objArr2[i4];
                if (obj != SparseMarkers.DELETED) {
                    if (i4 != i3) {
                        jArr[i3] = jArr[i4];
                        objArr2[i3] = obj;
                        objArr2[i4] = null;
                    }
                    i3++;
                }
            }
            this.garbage = false;
            this.size = i3;
            i = ~ArrayUtils.binarySearchLongs(this.keys, i3, j);
        }
        int i5 = this.size;
        if (i5 >= this.keys.length) {
            // The size is computed in bytes at 8 per slot for size + 1 slots, rounded up to the
            // smallest value of 2^bits minus 12, then divided by 8. Example: size 1 gives 16
            // bytes, rounded to 20, so 2 slots; size 2 gives 24, rounded to 52, so 6 slots.
            int capacity = (i5 + 1) * 8;
            // grow to the next power-of-two allocation size minus header overhead
            for (int bits = 4; bits < 32; bits++) {
                int candidate = (1 << bits) - 12;
                if (capacity <= candidate) {
                    capacity = candidate;
                    break;
                }
            }
            int newLength = capacity / 8;
            this.keys = Arrays.copyOf(this.keys, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }
        // The entries from the insert point to the end move one slot right to open position i.
        // Keys move with System.arraycopy, and values move the same way through copyRange.
        int i6 = this.size - i;
        if (i6 != 0) {
            long[] jArr2 = this.keys;
            int i7 = i + 1;
            jArr2.getClass();
            System.arraycopy(jArr2, i, jArr2, i7, i6);
            Object[] objArr3 = this.values;
            Arrays2.copyRange(i7, i, this.size, objArr3, objArr3);
        }
        this.keys[i] = j;
        this.values[i] = weak;
        this.size++;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        clone.getClass();
        LongSparseMap longSparseMap = (LongSparseMap) clone;
        longSparseMap.keys = (long[]) this.keys.clone();
        longSparseMap.values = (Object[]) this.values.clone();
        return longSparseMap;
    }

    @Override
    public final String toString() {
        // Compacts first so that the first size slots are all live before printing.
        if (this.garbage) {
            int i = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != SparseMarkers.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.garbage = false;
            this.size = i2;
        }
        // An empty map prints {}. Otherwise entries print as key=value, separated by a comma and a
        // space, such as {3=x, 9=y}.
        if (this.size <= 0) {
            return "{}";
        }
        // The initial capacity guesses 28 characters per entry; the builder grows as needed.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int i4 = this.size;
        for (int i5 = 0; i5 < i4; i5++) {
            if (i5 > 0) {
                sb.append(", ");
            }
            if (i5 < 0 || i5 >= this.size) {
                ArgumentChecks.throwIllegalArgument(StringFormat.concat("Expected index to be within 0..size()-1, but was ", i5));
                return null;
            } else if (this.garbage) {
                long[] jArr2 = this.keys;
                Object[] objArr2 = this.values;
                int i6 = 0;
                for (int i7 = 0; i7 < this.size; i7++) {
                    Object obj2 = objArr2[i7];
                    if (obj2 != SparseMarkers.DELETED) {
                        if (i7 != i6) {
                            jArr2[i6] = jArr2[i7];
                            objArr2[i6] = obj2;
                            objArr2[i7] = null;
                        }
                        i6++;
                    }
                }
                this.garbage = false;
                this.size = i6;
                sb.append(this.keys[i5]);
                sb.append('=');
                if (i5 >= 0 && i5 < this.size) {
                    if (this.garbage) {
                        long[] jArr3 = this.keys;
                        Object[] objArr3 = this.values;
                        int i8 = 0;
                        for (int i9 = 0; i9 < this.size; i9++) {
                            Object obj3 = objArr3[i9];
                            if (obj3 != SparseMarkers.DELETED) {
                                if (i9 != i8) {
                                    jArr3[i8] = jArr3[i9];
                                    objArr3[i8] = obj3;
                                    objArr3[i9] = null;
                                }
                                i8++;
                            }
                        }
                        this.garbage = false;
                        this.size = i8;
                    }
                    Object obj4 = this.values[i5];
                    // A value that is the builder itself prints as (this Map) rather than being
                    // appended into itself.
                    if (obj4 != sb) {
                        sb.append(obj4);
                    } else {
                        sb.append("(this Map)");
                    }
                } else {
                    ArgumentChecks.throwIllegalArgument(StringFormat.concat("Expected index to be within 0..size()-1, but was ", i5));
                    return null;
                }
            } else {
                sb.append(this.keys[i5]);
                sb.append('=');
                if (i5 < 0 || i5 >= this.size) {
                    ArgumentChecks.throwIllegalArgument(StringFormat.concat("Expected index to be within 0..size()-1, but was ", i5));
                    return null;
                }
                Object obj5 = this.values[i5];
                if (obj5 != sb) {
                    sb.append(obj5);
                } else {
                    sb.append("(this Map)");
                }
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
