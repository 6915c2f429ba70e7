/*
 * A shared handler that throws StringFormat.castError of its first argument and ignores the
 * second. Its static block builds a chain of Handles descriptors from Counter(1) with tags 2, 4, 5
 * and 6, and discards the result.
 */
package unnamed;

public final class ThrowingInvokerF implements ErrorHandler2 {

    public static final ThrowingInvokerF INSTANCE = new ThrowingInvokerF();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, new Counter(1)), 2)), 4)), 5)), 6)));
    }
}
