/*
 * Rejects every value: encode always throws what Checks4.unsupportedType builds for it.
 */
package unnamed;

public final class UnsupportedValueWriterPair implements ErrorHandler2 {

    public static final UnsupportedValueWriterPair INSTANCE = new UnsupportedValueWriterPair();

    static {
        // Runs once after INSTANCE is assigned; it registers three nested wrapHandles layers
        // around Counter(1), with indices 2 and 3.
        Class<Handles> type = Handles.class;
        Checks4.register(Checks4.wrapHandles(type, Checks4.withHandlesIndex(Checks4.wrapHandles(type, Checks4.withHandlesIndex(Checks4.wrapHandles(type, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Checks4.unsupportedType(obj);
    }
}
