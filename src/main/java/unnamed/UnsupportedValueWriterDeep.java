/*
 * Rejects every value: encode always throws what Checks4.unsupportedType builds for it.
 */
package unnamed;

public final class UnsupportedValueWriterDeep implements ErrorHandler2 {

    public static final UnsupportedValueWriterDeep INSTANCE = new UnsupportedValueWriterDeep();

    static {
        // Runs once after INSTANCE is assigned; it registers four nested wrapHandles layers around
        // Counter(1), with indices 2, 3 and 4.
        Class<Handles> type = Handles.class;
        Checks4.register(Checks4.wrapHandles(type, Checks4.withHandlesIndex(Checks4.wrapHandles(type, Checks4.withHandlesIndex(Checks4.wrapHandles(type, Checks4.withHandlesIndex(Checks4.wrapHandles(type, new Counter(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Checks4.unsupportedType(obj);
    }
}
