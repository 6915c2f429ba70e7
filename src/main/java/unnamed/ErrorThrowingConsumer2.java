/*
 * One shared ErrorHandler2 instance whose accept throws the result of Checks4.errorFor on its
 * first argument, so it never returns normally and never reads the second. Because the field comes
 * first in the source, INSTANCE exists before the static block runs at class initialization.
 */
package unnamed;

public final class ErrorThrowingConsumer2 implements ErrorHandler2 {
    public static final ErrorThrowingConsumer2 INSTANCE = new ErrorThrowingConsumer2();

    // Descriptor setup for properties 1 to 6; the result is discarded.
    static {
        Checks4.build(Checks4.withProperty(PropertyType.class,
                Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                        Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                                Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                                        Checks4.nextProperty(Checks4.withProperty(PropertyType.class,
                                                Checks4.nextProperty(Checks4.withProperty(PropertyType.class, new Property(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw Checks4.errorFor(obj);
    }
}
