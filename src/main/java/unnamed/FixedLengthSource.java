package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends Source {
    public final Connection connection;
    public long bytesRemaining;

    /**
     * A zero-length body is complete at once, before any read.
     */
    public FixedLengthSource(Connection connection, long length) {
        super(connection);
        this.connection = connection;
        this.bytesRemaining = length;
        if (length == 0) {
            responseBodyComplete();
        }
    }

    @Override
    public final long read(long byteCount, Buffer2 buffer2) {
        String message;
        try {
            if (!this.closed) {
                long remaining = this.bytesRemaining;
                if (remaining == 0) {
                    return -1L;
                }
                // Capped at 8192 and at what remains, so a read never passes the body end. With
                // 10000 bytes left, the first read gets at most 8192, then at most 1808.
                long bytesRead = super.read(Math.min(remaining, 8192L), buffer2);
                if (bytesRead != -1) {
                    long left = this.bytesRemaining - bytesRead;
                    this.bytesRemaining = left;
                    if (left == 0) {
                        responseBodyComplete();
                    }
                    return bytesRead;
                }
                // The stream ended before the declared length. The connection takes no new
                // exchanges, and the body is completed before the error is thrown.
                this.connection.carrier.noNewExchanges();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                responseBodyComplete();
                throw protocolException;
            }
            message = "closed";
            Preconditions.throwIllegalState(message);
            return 0L;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Unread bytes get one time-bounded discard. An IOException counts as not discarded, and
        // the connection then takes no new exchanges. Closed is set either way.
        if (this.bytesRemaining != 0) {
            // Discard the unread rest of the body within 100 ms
            boolean discarded = false;
            try {
                discarded = Util2.discard(this, 100);
            } catch (Throwable th) {
                if (!(th instanceof IOException)) {
                    throw rethrow(th);
                }
            }
            if (!discarded) {
                this.connection.carrier.noNewExchanges();
                responseBodyComplete();
            }
        }
        this.closed = true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
