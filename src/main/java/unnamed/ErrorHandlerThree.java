/*
 * Stateless singleton whose handle throws what StringFormat.dartAbstract builds for the class
 * argument. Its static block registers a Handles chain: Counter(1) inside three bindHandles
 * layers, with steps 2 and 3 between them.
 */
package unnamed;

public final class ErrorHandlerThree implements ErrorHandler2 {
    public static final ErrorHandlerThree INSTANCE = new ErrorHandlerThree();

    @Override
    public final void handle(Object jClass, Object string) {
        throw StringFormat.dartAbstract(jClass);
    }

    static {
        StringFormat.register(
                StringFormat.bindHandles(Handles.class,
                        StringFormat.bindHandlesStep(
                                StringFormat.bindHandles(Handles.class,
                                        StringFormat.bindHandlesStep(
                                                StringFormat.bindHandles(Handles.class,
                                                        new Counter(1)),
                                                2)),
                                3))
        );
    }
}
