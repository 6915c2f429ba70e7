/*
 * Rejects every value: encode always throws what Checks4.unsupportedType builds for it.
 */
package unnamed;

public final class UnsupportedValueWriter implements ErrorHandler2 {

    public static final UnsupportedValueWriter INSTANCE = new UnsupportedValueWriter();

    static {
        // Runs once after INSTANCE is assigned; it registers three nested wrapAnnotated layers
        // around ArgumentHolder(1), with indices 2 and 3.
        Class<AnnotatedType> type = AnnotatedType.class;
        Checks4.register(Checks4.wrapAnnotated(type, Checks4.withAnnotatedIndex(Checks4.wrapAnnotated(type, Checks4.withAnnotatedIndex(Checks4.wrapAnnotated(type, new ArgumentHolder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Checks4.unsupportedType(obj);
    }
}
