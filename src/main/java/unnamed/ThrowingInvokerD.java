/*
 * A singleton handler that throws StringFormat.castError of the first argument and never uses the
 * second. Its static block builds an AnnotatedType field-descriptor chain from ArgumentHolder(1)
 * with tags 2 to 4, and discards the result.
 */
package unnamed;

public final class ThrowingInvokerD implements ErrorHandler2 {

    public static final ThrowingInvokerD INSTANCE = new ThrowingInvokerD();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)), 4)));
    }
}
