package unnamed;

/**
 * Base of a bound function reference: its arity, the bound receiver, and the class, name and JVM
 * signature of the member it refers to.
 */
public abstract class qf {
    public final int a;
    public final Object b;
    public final Class owner;
    public final String name;
    public final String signature;

    public qf(int arity, Object receiver, Class owner, String name, String signature) {
        this.a = arity;
        this.b = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "function " + this.name + " (Kotlin reflection is not available)";
    }
}
