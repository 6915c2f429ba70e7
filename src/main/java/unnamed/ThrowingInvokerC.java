/*
 * A shared handler whose invoke throws the error built by StringFormat.castError from the first
 * argument. At class load it builds an AnnotatedType field-descriptor chain from
 * ArgumentHolder(1), with tags 2 to 4, and discards the result.
 */
package unnamed;

public final class ThrowingInvokerC implements ErrorHandler2 {

    public static final ThrowingInvokerC INSTANCE = new ThrowingInvokerC();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, StringFormat.nextFieldTag(StringFormat.fieldDescriptor(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)), 4)));
    }
}
