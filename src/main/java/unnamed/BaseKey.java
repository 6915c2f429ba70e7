package unnamed;

/**
 * Identifies a downloadable model by its key string. Two keys are equal when they are of the same
 * class and have the same key string.
 */
public abstract class BaseKey {

    /** The key under which the model is stored and looked up. */
    public abstract String toKeyString();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        return toKeyString().equals(((BaseKey) other).toKeyString());
    }

    @Override
    public int hashCode() {
        return toKeyString().hashCode();
    }
}
