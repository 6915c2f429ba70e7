/*
 * Singleton FailureHandler whose fail throws the exception that Encodings.newFailure builds from
 * its first argument. Loading the class registers an AnnotatedType binding nested three deep, with
 * positions 2 and 3.
 */
package unnamed;

public final class RethrowingHandler implements FailureHandler {
    public static final RethrowingHandler INSTANCE = new RethrowingHandler();

    static {
        Encodings.register(Encodings.bind(AnnotatedType.class,
                Encodings.withPosition(Encodings.bind(AnnotatedType.class,
                        Encodings.withPosition(Encodings.bind(AnnotatedType.class, new IndexedTag(1)), 2)), 3)));
    }

    @Override
    public final void fail(Object object, Object object2) {
        throw Encodings.newFailure(object);
    }
}
