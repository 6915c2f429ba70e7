package unnamed;

/** Throws the ClassCastException for a value that is not of a required Kotlin type. */
public final class TypeCastChecks {
    private TypeCastChecks() {
    }

    public static void throwCastError(Object value, String typeName) {
        String name = value == null ? "null" : value.getClass().getName();
        ClassCastException exception = new ClassCastException(name + " cannot be cast to " + typeName);
        ArrayUtils.trimStackTrace(exception, TypeCastChecks.class.getName());
        throw exception;
    }
}
