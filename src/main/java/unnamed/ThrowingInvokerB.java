/*
 * A shared handler that throws StringFormat.castError of its first argument and ignores the
 * second. Its static block builds a chain of AnnotatedType field descriptors from
 * ArgumentHolder(1) with tags 2 to 4, and discards the result.
 */
package unnamed;

public final class ThrowingInvokerB implements ErrorHandler2 {

    public static final ThrowingInvokerB INSTANCE = new ThrowingInvokerB();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)), 4)));
    }
}
