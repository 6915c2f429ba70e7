/*
 * Holds one key and a replaceable value for NodeMap. Its equals and hashCode follow the Map.Entry
 * contract by comparing key and value, so a MapNode can equal an entry of a different class.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * One entry of a NodeMap.
 */
public final class MapNode implements Map.Entry {
    public final Object key;
    public Object value;

    public MapNode(Object key) {
        this.key = key;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        // The previous value is returned, so NodeMap.put reports the old mapping, or null for a
        // node it just created.
        Object old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return Objects.equals(this.key, entry.getKey()) && Objects.equals(this.value, entry.getValue());
    }

    @Override
    public final int hashCode() {
        // Null key or value hashes as 0, so a node with both null hashes to 0.
        return Objects.hashCode(this.key) ^ Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
