/*
 * A single shared ErrorHandler2 whose accept never completes normally: it throws whatever
 * Checks4.errorFor builds from the first argument and ignores the second. Class initialization
 * creates INSTANCE first and then runs the descriptor block, each once.
 */
package unnamed;

public final class ErrorThrowingConsumer implements ErrorHandler2 {
    public static final ErrorThrowingConsumer INSTANCE = new ErrorThrowingConsumer();

    // Descriptor setup for properties 1 to 5; the result is discarded.
    static {
        Checks4.build(Checks4.withProperty(PropertyType.class,
                Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                        Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                                Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                                        Checks4.nextProperty(Checks4.withProperty(PropertyType.class, new Property(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Checks4.errorFor(obj);
    }
}
