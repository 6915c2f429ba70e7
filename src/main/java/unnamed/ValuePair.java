package unnamed;

import java.io.Serializable;

/**
 * Two values held together (Kotlin's Pair): a language pair, a bubble position, a header name
 * and value, a phrase and its replacement.
 */
public final class ValuePair implements Serializable {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair pair = (ValuePair) other;
        return ArrayUtils.equalsNullSafe(this.first, pair.first) && ArrayUtils.equalsNullSafe(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
