/*
 * A shared handler that throws StringFormat.castError of its first argument. At class load it
 * builds an AnnotatedType field-descriptor chain from ArgumentHolder(1) with the single tag 2.
 */
package unnamed;

public final class ThrowingInvokerE implements ErrorHandler2 {

    public static final ThrowingInvokerE INSTANCE = new ThrowingInvokerE();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, new ArgumentHolder(1)), 2)));
    }
}
