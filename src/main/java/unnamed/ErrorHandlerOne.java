/*
 * Stateless singleton whose handle ignores its second argument and throws what
 * StringFormat.dartAbstract builds from the first. Loading the class runs the static block, which
 * registers one nested AnnotatedType binding with StringFormat.
 */
package unnamed;

public final class ErrorHandlerOne implements ErrorHandler2 {
    public static final ErrorHandlerOne INSTANCE = new ErrorHandlerOne();

    @Override
    public final void handle(Object jClass, Object string) {
        throw StringFormat.dartAbstract(jClass);
    }

    static {
        // Built from the inside out: ArgumentHolder(1) is wrapped by five bindAnnotatedType
        // layers, with bindAnnotatedStep values 2, 3, 4 and 5 between them, so 5 is the outermost
        // step.
        StringFormat.register(
                StringFormat.bindAnnotatedType(AnnotatedType.class,
                        StringFormat.bindAnnotatedStep(
                                StringFormat.bindAnnotatedType(AnnotatedType.class,
                                        StringFormat.bindAnnotatedStep(
                                                StringFormat.bindAnnotatedType(AnnotatedType.class,
                                                        StringFormat.bindAnnotatedStep(
                                                                StringFormat.bindAnnotatedType(AnnotatedType.class,
                                                                        StringFormat.bindAnnotatedStep(
                                                                                StringFormat.bindAnnotatedType(AnnotatedType.class,
                                                                                        new ArgumentHolder(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5))
        );
    }
}
