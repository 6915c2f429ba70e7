/*
 * Singleton FailureHandler whose fail throws the exception that Encodings.newFailure builds from
 * its first argument. Loading the class registers an AnnotatedType binding nested four deep, with
 * positions 2, 3 and 4 around IndexedTag(1).
 */
package unnamed;

public final class RethrowingHandlerWithSecond implements FailureHandler {
    public static final RethrowingHandlerWithSecond INSTANCE = new RethrowingHandlerWithSecond();

    static {
        Encodings.register(Encodings.bind(AnnotatedType.class,
                Encodings.withPosition(Encodings.bind(AnnotatedType.class,
                        Encodings.withPosition(Encodings.bind(AnnotatedType.class,
                                Encodings.withPosition(Encodings.bind(AnnotatedType.class, new IndexedTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void fail(Object object, Object object2) {
        throw Encodings.newFailure(object);
    }
}
