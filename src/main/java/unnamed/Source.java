package unnamed;

import java.io.IOException;

/**
 * A response body read from a connection: reads go to the connection's source, a failed read
 * leaves the connection to no new exchanges, and responseBodyComplete marks the body done once.
 */
public abstract class Source implements ReadSource {
    public final Connection owner;
    public boolean closed;
    public boolean completed;

    public Source(Connection connection) {
        this.owner = connection;
    }

    @Override
    public StreamTimeout timeoutPolicy() {
        return this.owner.source.timeoutPolicy();
    }

    @Override
    public long read(long byteCount, Buffer2 buffer) throws IOException {
        try {
            return this.owner.source.read(byteCount, buffer);
        } catch (IOException e) {
            this.owner.carrier.noNewExchanges();
            responseBodyComplete();
            throw e;
        }
    }

    /** The body has been read to its end (or abandoned); later calls change nothing. */
    public final void responseBodyComplete() {
        this.completed = true;
    }
}
