/*
 * Shared ErrorHandler2 singleton whose accept ignores its second argument and throws what
 * Checks4.errorFor makes from the first. INSTANCE is built before the static block runs.
 */
package unnamed;

public final class ErrorThrowingConsumer3 implements ErrorHandler2 {
    public static final ErrorThrowingConsumer3 INSTANCE = new ErrorThrowingConsumer3();

    // Descriptor setup for field properties 1 to 3; the result is discarded.
    static {
        Checks4.build(Checks4.withFieldProperty(FieldPropertyType.class,
                Checks4.nextFieldProperty(Checks4.withFieldProperty(FieldPropertyType.class,
                        Checks4.nextFieldProperty(Checks4.withFieldProperty(FieldPropertyType.class, new FieldProperty(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Checks4.errorFor(obj);
    }
}
