/*
 * Rejects every value: encode always throws what Checks4.unsupportedType builds for it.
 */
package unnamed;

public final class UnsupportedValueWriterTail implements ErrorHandler2 {

    public static final UnsupportedValueWriterTail INSTANCE = new UnsupportedValueWriterTail();

    static {
        // Runs once after INSTANCE is assigned; it registers two wrapAnnotated layers around
        // ArgumentHolder(1), with index 2.
        Class<AnnotatedType> type = AnnotatedType.class;
        Checks4.register(Checks4.wrapAnnotated(type, Checks4.withAnnotatedIndex(Checks4.wrapAnnotated(type, new ArgumentHolder(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Checks4.unsupportedType(obj);
    }
}
