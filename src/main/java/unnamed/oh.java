package unnamed;

/**
 * One HTTP/2 stream: its id, the connection that writes its frames and its flow-control window.
 */
public final class oh {
    /**
     * Writes the frames of a connection.
     */
    public interface FrameWriter {
        void s(int streamId, boolean outFinished, i4 buffer, long byteCount);

        void flush();

        void resetStream(int streamId, int errorCode);
    }

    public final int a;
    public final FrameWriter b;
    /**
     * Bytes written so far and the window limit they may reach.
     */
    public long e;
    public long f;
    public final Http2DataSink j;
    public final tx l = new tx();
    /**
     * Error code; 0 while the stream has none.
     */
    public int m;
    /**
     * Whether the reading side was closed by the app, and whether the peer finished sending.
     */
    public boolean sourceClosed;
    public boolean sourceFinished;

    public oh(int id, FrameWriter writer, long initialWindow, boolean outFinished) {
        this.a = id;
        this.b = writer;
        this.f = initialWindow;
        this.j = new Http2DataSink(this, outFinished);
    }

    /**
     * Cancels the stream (code 8) when the app closed the reading side before the peer finished
     * and the writing side is done.
     */
    public final void a() {
        boolean cancel;
        synchronized (this) {
            cancel = !this.sourceFinished && this.sourceClosed && (this.j.finished || this.j.closed) && this.m == 0;
            if (cancel) {
                this.m = 8;
                notifyAll();
            }
        }
        if (cancel) {
            this.b.resetStream(this.a, 8);
        }
    }

    /**
     * Throws when the sink may no longer be written.
     */
    public final void b() {
        if (this.j.closed) {
            Preconditions.throwIllegalState("stream closed");
        } else if (this.j.finished) {
            Preconditions.throwIllegalState("stream finished");
        } else if (this.m != 0) {
            throw new IllegalStateException("stream was reset: " + this.m);
        }
    }

    /**
     * Grows the window by delta and wakes writers waiting for it.
     */
    public final synchronized void addBytesToWriteWindow(long delta) {
        this.f += delta;
        if (delta > 0) {
            notifyAll();
        }
    }
}
