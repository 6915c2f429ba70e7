/*
 * Stores entries in insertion order in two parallel arrays, pairing the key at index i with the
 * value at index i, and finds keys by linear scan. put replaces a value in place or appends a new
 * entry, doubling both arrays when full, and removeAt closes the gap. keySet wraps this map in a
 * MapViewSet, while entrySet returns a read-only copy.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Set;

/**
 * A small map on two parallel arrays; its key set is a MapViewSet.
 */
public final class KeyMap extends AbstractMap {
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int size;

    public final int indexOfKey(Object key) {
        for (int i = 0; i < this.size; i++) {
            // Null keys are allowed and match only a stored null.
            if (key == null ? this.keys[i] == null : key.equals(this.keys[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = this.values[index];
            this.values[index] = value;
            return old;
        }
        if (this.size == this.keys.length) {
            // Capacity doubles from 4 to 8, 16 and so on, and both arrays grow together so their
            // indexes stay paired.
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public final Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? this.values[index] : null;
    }

    public final void removeAt(int index) {
        int moved = this.size - index - 1;
        System.arraycopy(this.keys, index + 1, this.keys, index, moved);
        System.arraycopy(this.values, index + 1, this.values, index, moved);
        this.size--;
        // Clearing the vacated last slot drops the map's reference to the removed key and value.
        this.keys[this.size] = null;
        this.values[this.size] = null;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Set keySet() {
        return new MapViewSet(this, 2);
    }

    @Override
    public final Set entrySet() {
        java.util.LinkedHashMap copy = new java.util.LinkedHashMap();
        for (int i = 0; i < this.size; i++) {
            copy.put(this.keys[i], this.values[i]);
        }
        return java.util.Collections.unmodifiableMap(copy).entrySet();
    }
}
