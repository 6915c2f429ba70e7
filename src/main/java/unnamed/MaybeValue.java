/*
 * of turns null into the shared ABSENT instance, so presence is simply value != null. get throws
 * IllegalStateException when nothing is held.
 */
package unnamed;

/**
 * A value that may be absent.
 */
public final class MaybeValue {
    public static final MaybeValue ABSENT = new MaybeValue(null);
    public final Object value;

    private MaybeValue(Object value) {
        this.value = value;
    }

    public static MaybeValue of(Object value) {
        return value == null ? ABSENT : new MaybeValue(value);
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public final Object get() {
        if (this.value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return this.value;
    }
}
