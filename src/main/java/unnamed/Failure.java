/*
 * An availability result holding the Throwable thrown when recognition started; equality and
 * hashing follow that error.
 */
package unnamed;

/** Starting recognition threw; error holds what was thrown. */
public final class Failure extends Availability {
    public final Throwable error;

    public Failure(Throwable error) {
        // Dereferencing rejects a null error at once, so equals and hashCode never meet null.
        error.getClass();
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof Failure && this.error.equals(((Failure) other).error));
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(error=" + this.error + ")";
    }
}
