/*
 * ErrorHandler2 that refuses every value: handle always throws, and context is ignored. Loading
 * the class first runs its static block, which builds one deep chain through Checks4 on
 * AnnotatedType.
 */
package unnamed;

public final class ThrowingDeserializer implements ErrorHandler2 {
    public static final ThrowingDeserializer INSTANCE = new ThrowingDeserializer();

    @Override
    public final void handle(Object value, Object context) {
        // The thrown object comes from Checks4.unsupported(value), so handle never returns
        // normally.
        throw Checks4.unsupported(value);
    }

    static {
        // Fourteen locals, all AnnotatedType.class, feed fifteen attachAnnotated calls. The
        // innermost wraps ArgumentHolder(1), each tagAnnotated adds the next number from 2 up to
        // 15 on the way out, and the outermost attach uses AnnotatedType.class directly before
        // Checks4.build runs on the whole.
        Class<AnnotatedType> cls = AnnotatedType.class;
        Class<AnnotatedType> cls2 = AnnotatedType.class;
        Class<AnnotatedType> cls3 = AnnotatedType.class;
        Class<AnnotatedType> cls4 = AnnotatedType.class;
        Class<AnnotatedType> cls5 = AnnotatedType.class;
        Class<AnnotatedType> cls6 = AnnotatedType.class;
        Class<AnnotatedType> cls7 = AnnotatedType.class;
        Class<AnnotatedType> cls8 = AnnotatedType.class;
        Class<AnnotatedType> cls9 = AnnotatedType.class;
        Class<AnnotatedType> cls10 = AnnotatedType.class;
        Class<AnnotatedType> cls11 = AnnotatedType.class;
        Class<AnnotatedType> cls12 = AnnotatedType.class;
        Class<AnnotatedType> cls13 = AnnotatedType.class;
        Class<AnnotatedType> cls14 = AnnotatedType.class;
        Checks4.build(Checks4.attachAnnotated(AnnotatedType.class,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls14,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls13,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls12,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls11,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls10,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls9,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls8,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls7,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls6,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls5,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls4,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls3,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls2,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls, new ArgumentHolder(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }
}
