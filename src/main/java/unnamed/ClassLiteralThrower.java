package unnamed;

public final class ClassLiteralThrower implements ErrorHandler2 {
    public static final ClassLiteralThrower INSTANCE = new ClassLiteralThrower();

    // Builds the value type once when the class loads.
    static {
        Checks4.register(Checks4.wrapValue(ValueNode.class, new ValueLeaf(1)));
    }

    @Override
    public void throwError(Object value, Object context) {
        // Always throws what Checks4.fail returns; context is never read.
        throw Checks4.fail(value);
    }
}
