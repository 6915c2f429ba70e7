/*
 * Discards skipBytes bytes of a stream's buffered input, sends a stream reset with code 9 for
 * streamId, and drops the stream from the connection's pending push set.
 */
package unnamed;

import java.io.IOException;

public final class SkipStreamTask extends ScheduledTask {
    public final MultiplexedConnection session;
    public final int streamId;
    public final Buffer2 input;
    public final int skipBytes;

    public SkipStreamTask(final String name, final MultiplexedConnection session, final int streamId, final Buffer2 input, final int skipBytes, final boolean finished) {
        super(name, true);
        this.session = session;
        this.streamId = streamId;
        this.input = input;
        this.skipBytes = skipBytes;
    }

    @Override
    public final long execute() {
        try {
            // getClass() on a null pushHandler throws NullPointerException before anything is
            // skipped.
            this.session.pushHandler.getClass();
            this.input.skip(this.skipBytes);
            this.session.frameWriter.resetStream(this.streamId, 9);
            final MultiplexedConnection connection = this.session;
            // The removal holds the connection's monitor. An IOException from skipping or writing
            // is swallowed and skips the removal.
            synchronized (connection) {
                this.session.pendingPushStreams.remove(this.streamId);
            }
        } catch (IOException ignored) {}
        return -1L;
    }
}
