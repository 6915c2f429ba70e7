package unnamed;

/**
 * A timeout that forwards to the delegate held in e.
 */
public final class pe extends tx {
    public tx e;

    public pe(tx delegate) {
        delegate.getClass();
        this.e = delegate;
    }

    @Override
    public final tx a() {
        return this.e.a();
    }

    @Override
    public final tx b() {
        return this.e.b();
    }

    @Override
    public final void h() {
        this.e.h();
    }

    @Override
    public final void k() {
        this.e.k();
    }
}
