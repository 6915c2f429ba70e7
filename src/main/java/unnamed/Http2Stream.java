package unnamed;

/**
 * One HTTP/2 stream: its id, the connection that writes its frames and its flow-control window.
 */
public final class Http2Stream {
    /**
     * Writes the frames of a connection.
     */
    public interface FrameWriter {
        void writeData(int streamId, boolean outFinished, StreamBuffer buffer, long byteCount);

        void flush();

        void resetStream(int streamId, int errorCode);
    }

    public final int id;
    public final FrameWriter writer;
    /**
     * Bytes written so far and the window limit they may reach.
     */
    public long writeBytesTotal;
    public long writeBytesMaximum;
    public final Http2DataSink sink;
    public final StreamTimeout writeTimeout = new StreamTimeout();
    /**
     * Error code; 0 while the stream has none.
     */
    public int errorCode;
    /**
     * Whether the reading side was closed by the app, and whether the peer finished sending.
     */
    public boolean sourceClosed;
    public boolean sourceFinished;

    public Http2Stream(int id, FrameWriter writer, long initialWindow, boolean outFinished) {
        this.id = id;
        this.writer = writer;
        this.writeBytesMaximum = initialWindow;
        this.sink = new Http2DataSink(this, outFinished);
    }

    /**
     * Cancels the stream (code 8) when the app closed the reading side before the peer finished
     * and the writing side is done.
     */
    public final void cancelStreamIfNecessary() {
        boolean cancel;
        synchronized (this) {
            cancel = !this.sourceFinished && this.sourceClosed && (this.sink.finished || this.sink.closed) && this.errorCode == 0;
            if (cancel) {
                this.errorCode = 8;
                notifyAll();
            }
        }
        if (cancel) {
            this.writer.resetStream(this.id, 8);
        }
    }

    /**
     * Throws when the sink may no longer be written.
     */
    public final void checkOutNotClosed() {
        if (this.sink.closed) {
            Preconditions.throwIllegalState("stream closed");
        } else if (this.sink.finished) {
            Preconditions.throwIllegalState("stream finished");
        } else if (this.errorCode != 0) {
            throw new IllegalStateException("stream was reset: " + this.errorCode);
        }
    }

    /**
     * Grows the window by delta and wakes writers waiting for it.
     */
    public final synchronized void addBytesToWriteWindow(long delta) {
        this.writeBytesMaximum += delta;
        if (delta > 0) {
            notifyAll();
        }
    }
}
