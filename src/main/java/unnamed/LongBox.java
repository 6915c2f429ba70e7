package unnamed;

import java.io.Serializable;

/**
 * A mutable long that lambdas and tasks share by reference.
 */
public final class LongBox implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
