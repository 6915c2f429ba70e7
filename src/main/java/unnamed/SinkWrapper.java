/*
 * Sink handed out by an Http1ExchangeCodec that forwards writes and flushes to the codec's own
 * sink until it is closed. It exposes its own ForwardingStreamTimeout wrapped around the codec
 * sink's timeout.
 */
package unnamed;

public final class SinkWrapper implements StreamSink {
    public final Http1ExchangeCodec owner;
    public final ForwardingStreamTimeout sink;
    public boolean closed;

    public SinkWrapper(Http1ExchangeCodec owner) {
        this.owner = owner;
        this.sink = new ForwardingStreamTimeout(owner.sink.timeout());
    }

    @Override
    public final StreamTimeout timeout() {
        return this.sink;
    }

    @Override
    public final void close() {
        // Only the first close acts, ending with the codec's state set to 3; later calls do
        // nothing.
        boolean wasClosed = this.closed;
        if (!wasClosed) {
            this.closed = true;
            // Detach the forwarding timeout so the underlying one no longer applies.
            ForwardingStreamTimeout timeout = this.sink;
            StreamTimeout none = StreamTimeout.NONE;
            StreamTimeout previous = timeout.delegate;
            timeout.delegate = none;
            previous.clearDeadline();
            previous.clearTimeout();
            this.owner.state = 3;
        }
    }

    @Override
    public final void write(long byteCount, Buffer2 buffer) {
        boolean open = !this.closed;
        if (open) {
            long size = buffer.size;
            long offset = 0;
            // byteCount is checked against the buffer's size from offset 0 before anything is
            // forwarded. A write after close goes to throwIllegalState instead.
            Util2.checkBounds(size, offset, byteCount);
            this.owner.sink.write(byteCount, buffer);
        } else {
            Preconditions.throwIllegalState("closed");
        }
    }

    @Override
    public final void flush() {
        boolean wasClosed = this.closed;
        // A flush after close is skipped without error, unlike write.
        if (!wasClosed) {
            this.owner.sink.flush();
        }
    }
}
