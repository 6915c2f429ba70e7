/*
 * ErrorHandler2 whose handle always throws Checks4.unsupported(value). Its static block builds two
 * attachAnnotated levels on AnnotatedType around ArgumentHolder(1), tagged 2.
 */
package unnamed;

public final class ThrowingEncoder implements ErrorHandler2 {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        Class<AnnotatedType> cls = AnnotatedType.class;
        Checks4.build(Checks4.attachAnnotated(AnnotatedType.class,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls, new ArgumentHolder(1)), 2)));
    }
}
