/*
 * An error handler whose accept throws the Throwable that Checks4.toThrowable returns for its
 * first argument, so it never returns normally. Loading the class first registers one nested
 * argument-type descriptor with Checks4.
 */
package unnamed;

public final class ThrowingReader implements ErrorHandler2 {

    public static final ThrowingReader INSTANCE = new ThrowingReader();

    static {
        // The descriptor is five argumentTypeOf(ArgumentType.class, ...) layers around an
        // ArgumentHolder(1), joined by nestArgument with levels 2, 4, 5 and 6 from the innermost
        // layer outward.
        Checks4.register(
            Checks4.argumentTypeOf(
                ArgumentType.class,
                Checks4.nestArgument(
                    Checks4.argumentTypeOf(
                        ArgumentType.class,
                        Checks4.nestArgument(
                            Checks4.argumentTypeOf(
                                ArgumentType.class,
                                Checks4.nestArgument(
                                    Checks4.argumentTypeOf(
                                        ArgumentType.class,
                                        Checks4.nestArgument(
                                            Checks4.argumentTypeOf(
                                                ArgumentType.class,
                                                new ArgumentHolder(1)
                                            ),
                                            2
                                        )
                                    ),
                                    4
                                )
                            ),
                            5
                        )
                    ),
                    6
                )
            )
        );
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object obj, Object obj2) {
        // obj2 plays no part in what is thrown.
        throw Checks4.toThrowable(obj);
    }
}
