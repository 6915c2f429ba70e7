package unnamed;

public final class ThrowingHandler7 implements ErrorHandler2 {
    public static final ThrowingHandler7 INSTANCE = new ThrowingHandler7();

    @Override
    public final void handle(Object throwable, Object argObj) {
        // Always throws the value returned by rethrow, so this never returns normally.
        throw Checks4.rethrow(throwable);
    }

    static {
        // Runs once at class load, nesting AnnotatedType bindings at indices 1 through 4.
        Class<AnnotatedType> type = AnnotatedType.class;
        Checks4.register(Checks4.bind(type,
                Checks4.at(Checks4.bind(type,
                        Checks4.at(Checks4.bind(type,
                                Checks4.at(Checks4.bind(type, new ArgumentHolder(1)), 2)), 3)), 4)));
    }
}
