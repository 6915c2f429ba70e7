package unnamed;

/**
 * Thrown where a value reaches a branch that cannot take it: an engine or profile type no branch
 * handles, or a late-initialized property read before it was set.
 */
public final class UnknownModelTypeException extends RuntimeException {
    public UnknownModelTypeException() {
        super();
    }

    public UnknownModelTypeException(String message) {
        super(message);
    }
}
