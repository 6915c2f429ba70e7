/*
 * A shared handler that throws StringFormat.castError of its first argument. At class load it
 * builds a single Handles descriptor over Counter(1).
 */
package unnamed;

public final class ThrowingInvokerG implements ErrorHandler2 {

    public static final ThrowingInvokerG INSTANCE = new ThrowingInvokerG();

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw StringFormat.castError(obj);
    }

    static {
        StringFormat.build(StringFormat.descriptor(Handles.class, new Counter(1)));
    }
}
