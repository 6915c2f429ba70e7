/*
 * An ErrorHandler2 singleton whose handle throws what Checks4.f gives for the value, so it never
 * returns normally, whatever the second argument.
 */
package unnamed;

public final class ThrowOnAnnotatedChain7 implements ErrorHandler2 {
    public static final ThrowOnAnnotatedChain7 INSTANCE = new ThrowOnAnnotatedChain7();

    // Builds the annotated field descriptors; the results are not kept.
    static {
        // Seven Checks4.m layers nest around ArgumentHolder(1), with Checks4.p levels 2 to 7
        // rising from the inside out; this runs once, when the class loads.
        Checks4.t(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, Checks4.p(Checks4.m(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.f(value);
    }
}
