package unnamed;

public final class SingleClassThrower implements ErrorHandler2 {
    public static final SingleClassThrower INSTANCE = new SingleClassThrower();

    // Builds the value type once when the class loads.
    static {
        Checks4.register(Checks4.wrapValue(ValueNode.class, new ValueLeaf(1)));
    }

    @Override
    public void throwError(Object value, Object context) {
        // Always throws what Checks4.fail returns; the context argument is ignored.
        throw Checks4.fail(value);
    }
}
