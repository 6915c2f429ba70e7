package unnamed;

public final class OneClassThrower implements ErrorHandler2 {
    public static final OneClassThrower INSTANCE = new OneClassThrower();

    // Builds the nested value type once when the class loads.
    static {
        // Two wrapValue layers around one leaf; only the inner one gets withValueDepth 2.
        Checks4.register(Checks4.wrapValue(ValueNode.class,
                Checks4.withValueDepth(Checks4.wrapValue(ValueNode.class, new ValueLeaf(1)), 2)));
    }

    @Override
    public void throwError(Object value, Object context) {
        // Never returns normally; the context argument is ignored.
        throw Checks4.fail(value);
    }
}
