/*
 * Immutable set backed by two arrays: elements keeps the members in iteration order for copying
 * and list views, while hashTable is an open-addressed table that is probed linearly for
 * membership. The hash code is computed by the caller and passed in, and size says how many
 * leading entries of elements are members. The shared empty instance uses the empty array for both
 * arrays.
 */
package unnamed;

import java.util.Iterator;

public final class HashedImmutableSet extends ImmutableSetBase {
    public static final HashedImmutableSet EMPTY_SET;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public final transient Object[] elements;
    public final transient int hashCodeValue;
    public final transient Object[] hashTable;
    public final transient int hashMask;
    public final transient int size;

    static {
        HashedImmutableSet hashedImmutableSet = new HashedImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
        EMPTY_SET = hashedImmutableSet;
    }

    public HashedImmutableSet(int hashCodeValue, int hashMask, int size, Object[] elements, Object[] hashTable) {
        super(1);
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        Object[] source = this.elements;
        int count = this.size;
        // target must hold at least size slots from index 0, which matches the zero offset
        // reported below.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final int elementCount() {
        return this.size;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null is never a member, and an empty table also answers false without probing.
        if (obj != null) {
            Object[] table = this.hashTable;
            int length = table.length;
            if (length != 0) {
                // Probing starts at the smeared hash masked by hashMask and steps to the next slot
                // on each mismatch, so with mask 7 and smear 13 it checks slots 5, 6, 7 and then
                // 0. It stops only at a match or a null slot, so the table must keep at least one
                // null entry.
                int smear = Hashing.smear(obj.hashCode());
                while (true) {
                    int index = smear & this.hashMask;
                    Object candidate = table[index];
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(obj)) {
                        return true;
                    }
                    smear = index + 1;
                }
            }
        }
        return false;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final ReadOnlyIterator listIteratorAtStart() {
        return asList().listIterator(0);
    }

    @Override
    public final FixedList createAsList() {
        Object[] source = this.elements;
        return FixedList.ofArray(this.size, source);
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
