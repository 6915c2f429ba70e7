/*
 * Singleton FailureHandler that throws Encodings.newFailure of its first argument; class loading
 * registers one AnnotatedType binding tagged IndexedTag(1).
 */
package unnamed;

public final class RethrowingHandlerSimple implements FailureHandler {
    public static final RethrowingHandlerSimple INSTANCE = new RethrowingHandlerSimple();

    static {
        Encodings.register(Encodings.bind(AnnotatedType.class, new IndexedTag(1)));
    }

    @Override
    public final void fail(Object object, Object object2) {
        throw Encodings.newFailure(object);
    }
}
