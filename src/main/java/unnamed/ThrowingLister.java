/*
 * ErrorHandler2 whose handle always throws Checks4.unsupported(value); its static block builds one
 * attachAnnotated level on AnnotatedType around ArgumentHolder(1).
 */
package unnamed;

public final class ThrowingLister implements ErrorHandler2 {
    public static final ThrowingLister INSTANCE = new ThrowingLister();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        Checks4.build(Checks4.attachAnnotated(AnnotatedType.class, new ArgumentHolder(1)));
    }
}
