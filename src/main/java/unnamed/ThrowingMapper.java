/*
 * ErrorHandler2 whose handle always throws what Checks4.unsupported makes of the value. The class
 * initializer feeds one nested AnnotatedType chain to Checks4.build.
 */
package unnamed;

public final class ThrowingMapper implements ErrorHandler2 {
    public static final ThrowingMapper INSTANCE = new ThrowingMapper();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        // The chain has six attachAnnotated levels over ArgumentHolder(1), tagged 2 to 6 from the
        // inside out; the five cls locals all name AnnotatedType.class.
        Class<AnnotatedType> cls = AnnotatedType.class;
        Class<AnnotatedType> cls2 = AnnotatedType.class;
        Class<AnnotatedType> cls3 = AnnotatedType.class;
        Class<AnnotatedType> cls4 = AnnotatedType.class;
        Class<AnnotatedType> cls5 = AnnotatedType.class;
        Checks4.build(Checks4.attachAnnotated(AnnotatedType.class,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls5,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls4,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls3,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls2,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls, new ArgumentHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
