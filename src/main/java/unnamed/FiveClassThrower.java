/*
 * Provides one shared error handler whose throwError throws whatever Checks4.fail returns for the
 * value and never looks at the context. Before the instance exists, loading the class registers
 * through Checks4 a value type made of six ValueNode wraps around a ValueLeaf, with depths 2
 * through 6 set between the layers.
 */
package unnamed;

public final class FiveClassThrower implements ErrorHandler2 {
    public static final FiveClassThrower INSTANCE = new FiveClassThrower();

    // Builds the nested value type once when the class loads.
    static {
        Checks4.register(Checks4.wrapValue(ValueNode.class,
                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                        Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                        Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class,
                                                        new ValueLeaf(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public void throwError(Object value, Object context) {
        throw Checks4.fail(value);
    }
}
