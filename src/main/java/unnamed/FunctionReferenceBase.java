package unnamed;

/**
 * Base of a reference to a named function (Kotlin's FunctionReference): its arity, the receiver
 * it is bound to (null for a local function), and the owner class, name and JVM signature of the
 * function it refers to.
 */
public abstract class FunctionReferenceBase {
    public final int arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;

    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    /** A reference to a local function: no receiver and no owner class. */
    public FunctionReferenceBase(String name, String signature, int arity) {
        this(arity, null, null, name, signature);
    }

    @Override
    public String toString() {
        return "function " + this.name + " (Kotlin reflection is not available)";
    }
}
