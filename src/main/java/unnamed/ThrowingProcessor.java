/*
 * An error handler whose accept throws the Throwable that Checks4.toThrowable gives for its first
 * argument. The static block registers one nested descriptor when the class loads.
 */
package unnamed;

public final class ThrowingProcessor implements ErrorHandler2 {

    public static final ThrowingProcessor INSTANCE = new ThrowingProcessor();

    static {
        // Three AnnotatedType layers around a Counter(1), joined by nest with levels 2 and 3 from
        // the inside out.
        Checks4.register(
            Checks4.typeOf(
                AnnotatedType.class,
                Checks4.nest(
                    Checks4.typeOf(
                        AnnotatedType.class,
                        Checks4.nest(
                            Checks4.typeOf(
                                AnnotatedType.class,
                                new Counter(1)
                            ),
                            2
                        )
                    ),
                    3
                )
            )
        );
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object obj, Object obj2) {
        throw Checks4.toThrowable(obj);
    }
}
