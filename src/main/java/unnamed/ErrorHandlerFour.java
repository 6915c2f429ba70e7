/*
 * Stateless singleton whose handle throws what StringFormat.dartAbstract builds for the class
 * argument; class loading registers one Counter-based Handles binding.
 */
package unnamed;

public final class ErrorHandlerFour implements ErrorHandler2 {
    public static final ErrorHandlerFour INSTANCE = new ErrorHandlerFour();

    @Override
    public final void handle(Object jClass, Object string) {
        throw StringFormat.dartAbstract(jClass);
    }

    static {
        StringFormat.register(
                StringFormat.bindHandles(Handles.class,
                        new Counter(1))
        );
    }
}
