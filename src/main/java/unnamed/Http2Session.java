package unnamed;

import java.io.IOException;

/**
 * An HTTP/2 connection as its reader task sees it: it is closed with an error code for the
 * connection and one for its streams.
 */
public final class Http2Session {
    public boolean closed;
    public int connectionCode;
    public int streamCode;
    public IOException cause;

    public final synchronized void close(int connectionCode, int streamCode, IOException cause) {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.connectionCode = connectionCode;
        this.streamCode = streamCode;
        this.cause = cause;
        notifyAll();
    }
}
