/*
 * Passes each deadline and enter/exit call on to the delegate. The delegate field is public and
 * non-final, so it can be reassigned.
 */
package unnamed;

/**
 * A timeout that forwards to its delegate.
 */
public final class ForwardingStreamTimeout extends StreamTimeout {
    public StreamTimeout delegate;

    public ForwardingStreamTimeout(StreamTimeout delegate) {
        // getClass() acts as a null check: a null delegate throws NullPointerException here rather
        // than at first use.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final StreamTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final StreamTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final void enter() {
        this.delegate.enter();
    }

    @Override
    public final void exit() {
        this.delegate.exit();
    }
}
