package unnamed;

/**
 * After close, writes throw and flushes are ignored.
 */
public final class SinkWrapper implements qv {
    public final wg owner;
    public final pe sink;
    public boolean closed;

    public SinkWrapper(wg owner) {
        this.owner = owner;
        this.sink = new pe(owner.d.a());
    }

    @Override
    public final tx a() {
        return this.sink;
    }

    @Override
    public final void close() {
        // Close acts only once; repeated calls do nothing.
        boolean wasClosed = this.closed;
        if (!wasClosed) {
            this.closed = true;
            // Detach the forwarding timeout so the underlying one no longer applies.
            pe timeout = this.sink;
            tx none = tx.d;
            tx previous = timeout.e;
            timeout.e = none;
            previous.a();
            previous.b();
            this.owner.e = 3;
        }
    }

    @Override
    public final void f(long byteCount, Buffer2 buffer) {
        boolean open = !this.closed;
        if (open) {
            long size = buffer.size;
            long offset = 0;
            // Checks byteCount against the buffer size, starting at offset 0, before forwarding.
            Util2.checkBounds(size, offset, byteCount);
            this.owner.d.f(byteCount, buffer);
        } else {
            // Writing after close fails with "closed".
            Preconditions.throwIllegalState("closed");
        }
    }

    @Override
    public final void flush() {
        // A flush after close is silently skipped, unlike a write.
        boolean wasClosed = this.closed;
        if (!wasClosed) {
            this.owner.d.flush();
        }
    }
}
