/*
 * A shared, stateless handler whose invoke always throws the error that StringFormat.castError
 * makes from the first argument; the second argument is ignored. Loading the class runs
 * StringFormat.build on a chain of Handles descriptors that starts from Counter(1) and is linked
 * with tags 2 through 7, and the result is discarded.
 */
package unnamed;

public final class ThrowingInvokerA implements ErrorHandler2 {

    public static final ThrowingInvokerA INSTANCE = new ThrowingInvokerA();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, StringFormat.nextTag(StringFormat.descriptor(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
