/*
 * ErrorHandler2 whose handle always throws Checks4.unsupported(value). Its static block builds two
 * nested attachHandles levels on Handles around Counter(1), tagged 2.
 */
package unnamed;

public final class ThrowingTransformer implements ErrorHandler2 {
    public static final ThrowingTransformer INSTANCE = new ThrowingTransformer();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        Class<Handles> cls = Handles.class;
        Checks4.build(Checks4.attachHandles(Handles.class,
                Checks4.tagHandles(Checks4.attachHandles(cls, new Counter(1)), 2)));
    }
}
