/*
 * On class load, registers one StringFormat entry annotating AnnotatedType over ArgumentHolder(1).
 * handle throws StringFormat.asThrowable(obj) and ignores errorDescription.
 */
package unnamed;

public final class AnnotatedSingleThrower implements ErrorHandler2 {
    public static final AnnotatedSingleThrower INSTANCE = new AnnotatedSingleThrower();

    static {
        StringFormat.register(StringFormat.annotate(AnnotatedType.class, new ArgumentHolder(1)));
    }

    @Override
    public final void handle(Object obj, Object errorDescription) {
        throw StringFormat.asThrowable(obj);
    }
}
