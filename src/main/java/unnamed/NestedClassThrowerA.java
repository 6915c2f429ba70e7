/*
 * Provides one shared error handler whose throwError throws whatever Checks4.fail returns for the
 * value, ignoring the context. Loading the class first registers through Checks4 a value type made
 * of five ValueNode wraps around a ValueLeaf, with depths 2 through 5 set between the layers.
 */
package unnamed;

public final class NestedClassThrowerA implements ErrorHandler2 {
    public static final NestedClassThrowerA INSTANCE = new NestedClassThrowerA();

    // Builds the nested value type once when the class loads.
    static {
        Checks4.register(Checks4.wrapValue(ValueNode.class,
                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                        Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                        Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                                new ValueLeaf(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public void throwError(Object value, Object context) {
        throw Checks4.fail(value);
    }
}
