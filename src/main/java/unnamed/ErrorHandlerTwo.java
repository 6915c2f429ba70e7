/*
 * Stateless singleton whose handle ignores its second argument and throws what
 * StringFormat.dartAbstract returns for the first. Class loading registers one Handles binding
 * with StringFormat.
 */
package unnamed;

public final class ErrorHandlerTwo implements ErrorHandler2 {
    public static final ErrorHandlerTwo INSTANCE = new ErrorHandlerTwo();

    @Override
    public final void handle(Object jClass, Object string) {
        throw StringFormat.dartAbstract(jClass);
    }

    static {
        // Built from the inside out: Counter(1) is wrapped by five bindHandles layers with
        // bindHandlesStep values 2, 3, 4 and 5 between them. That makes this chain two layers
        // deeper than the one ErrorHandlerThree registers.
        StringFormat.register(
                StringFormat.bindHandles(Handles.class,
                        StringFormat.bindHandlesStep(
                                StringFormat.bindHandles(Handles.class,
                                        StringFormat.bindHandlesStep(
                                                StringFormat.bindHandles(Handles.class,
                                                        StringFormat.bindHandlesStep(
                                                                StringFormat.bindHandles(Handles.class,
                                                                        StringFormat.bindHandlesStep(
                                                                                StringFormat.bindHandles(Handles.class,
                                                                                        new Counter(1)),
                                                                                2)),
                                                                3)),
                                                4)),
                                5))
        );
    }
}
