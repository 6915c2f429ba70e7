package unnamed;

public final class c80 implements xo {
    public static final c80 a = new c80();

    // Builds the annotated field descriptors; the results are not kept.
    static {
        Checks4.t(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, Checks4.p(Checks4.m(n50.class, new d50(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw Checks4.f(value);
    }
}
