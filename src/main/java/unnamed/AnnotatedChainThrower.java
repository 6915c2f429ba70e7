/*
 * On class load, registers one StringFormat entry built by nesting annotate over AnnotatedType and
 * wrapAnnotated three levels deep around ArgumentHolder(1). handle then throws the result of
 * StringFormat.asThrowable(obj).
 */
package unnamed;

public final class AnnotatedChainThrower implements ErrorHandler2 {
    public static final AnnotatedChainThrower INSTANCE = new AnnotatedChainThrower();

    static {
        StringFormat.register(StringFormat.annotate(AnnotatedType.class, StringFormat.wrapAnnotated(StringFormat.annotate(AnnotatedType.class, StringFormat.wrapAnnotated(StringFormat.annotate(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object errorDescription) {
        // errorDescription is ignored, so handle never returns normally.
        throw StringFormat.asThrowable(obj);
    }
}
