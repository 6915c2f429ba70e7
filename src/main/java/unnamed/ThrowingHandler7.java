/*
 * handle never returns normally: it throws whatever Checks4.rethrow gives for the first argument
 * and ignores the second. The two static blocks run once, in source order, when the class
 * initializes: the first registers a chain and the second builds one.
 */
package unnamed;

public final class ThrowingHandler7 implements ErrorHandler2 {
    public static final ThrowingHandler7 INSTANCE = new ThrowingHandler7();

    @Override
    public final void handle(Object throwable, Object argObj) {
        throw Checks4.rethrow(throwable);
    }

    static {
        // Four nested AnnotatedType binds around ArgumentHolder(1), with at indices 2 through 4.
        Class<AnnotatedType> type = AnnotatedType.class;
        Checks4.register(Checks4.bind(type,
                Checks4.at(Checks4.bind(type,
                        Checks4.at(Checks4.bind(type,
                                Checks4.at(Checks4.bind(type, new ArgumentHolder(1)), 2)), 3)), 4)));
    }

    static {
        // cls through cls6 all hold Handles.class, so all seven attachHandles levels use the same
        // class. The chain, with tagHandles indices 2 through 7 around Counter(1), goes to
        // Checks4.build rather than register.
        Class<Handles> cls = Handles.class;
        Class<Handles> cls2 = Handles.class;
        Class<Handles> cls3 = Handles.class;
        Class<Handles> cls4 = Handles.class;
        Class<Handles> cls5 = Handles.class;
        Class<Handles> cls6 = Handles.class;
        Checks4.build(Checks4.attachHandles(Handles.class,
                Checks4.tagHandles(Checks4.attachHandles(cls6,
                Checks4.tagHandles(Checks4.attachHandles(cls5,
                Checks4.tagHandles(Checks4.attachHandles(cls4,
                Checks4.tagHandles(Checks4.attachHandles(cls3,
                Checks4.tagHandles(Checks4.attachHandles(cls2,
                Checks4.tagHandles(Checks4.attachHandles(cls, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
