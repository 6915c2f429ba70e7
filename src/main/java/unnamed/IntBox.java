package unnamed;

import java.io.Serializable;

/**
 * A mutable int that lambdas and tasks share by reference.
 */
public final class IntBox implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
