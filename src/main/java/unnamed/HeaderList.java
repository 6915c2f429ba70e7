/*
 * Stores header name/value pairs flat in one array, with each name at an even index and its value
 * right after it. get searches names from the end, ignoring case. iterator returns a snapshot of
 * ValuePair objects. toString masks the values of names that Util2.isSensitive flags. newBuilder
 * copies every entry into a fresh HeaderListBuilder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class HeaderList implements Iterable, BackendIteratorBase {
    /**
     * size is length / 2, so a trailing unpaired name would be left out of size, iteration and
     * toString.
     */
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public final String get(String name) {
        // Fails on a null name before any search begins.
        name.getClass();
        String[] array = this.namesAndValues;
        int length = array.length - 2;
        // Scans name slots from the last one down, two at a time, and stops at the bound from
        // lastElement. With 6 entries and a bound of 0, it checks indexes 4, 2 and 0.
        int last = ProgressionMath.lastElement(length, 0, -2);
        if (last <= length) {
            // search from the end so the last matching header wins
            while (!name.equalsIgnoreCase(array[length])) {
                if (length != last) {
                    length -= 2;
                } else {
                    return null;
                }
            }
            // The matching value sits right after the name.
            return array[length + 1];
        }
        return null;
    }

    public final String name(int index) {
        return this.namesAndValues[index * 2];
    }

    public final HeaderListBuilder newBuilder() {
        HeaderListBuilder headerBuilder = new HeaderListBuilder();
        ArrayList builder = headerBuilder.entries;
        builder.getClass();
        String[] array = this.namesAndValues;
        array.getClass();
        List asList = Arrays.asList(array);
        asList.getClass();
        // The elements are copied into the builder's own list, so later changes to the builder
        // leave this list alone.
        builder.addAll(asList);
        return headerBuilder;
    }

    public final String value(int i) {
        return this.namesAndValues[(i * 2) + 1];
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof HeaderList) {
            String[] array = ((HeaderList) other).namesAndValues;
            // Equality compares the exact contents, so both the order of headers and the case of
            // names matter.
            if (Arrays.equals(this.namesAndValues, array)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final Iterator iterator() {
        int size = size();
        // Builds a fresh array of pairs on each call, so the iterator reflects the headers as they
        // were at that moment.
        ValuePair[] pairs = new ValuePair[size];
        for (int i = 0; i < size; i++) {
            pairs[i] = new ValuePair(name(i), value(i));
        }
        return new MultiModeIterator(pairs);
    }

    public final int size() {
        return this.namesAndValues.length / 2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int size = this.size();

        for (int i = 0; i < size; ++i) {
            String name = this.name(i);
            String value = this.value(i);
            builder.append(name);
            builder.append(": ");
            if (Util2.isSensitive(name)) {
                // Masking affects only this text, while value(i) still returns the real value.
                value = "██";
            }

            builder.append(value);
            builder.append("\n");
        }

        return builder.toString();
    }
}
