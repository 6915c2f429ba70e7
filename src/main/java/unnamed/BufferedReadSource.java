/*
 * Pulls bytes from the stream into an internal Buffer2 only when a read needs more than is
 * buffered, then serves the read from that buffer. request reads in chunks of at most 8192 bytes
 * and stops at exactly the count asked for. require turns a stream that ends too early into an
 * EOFException for the fixed-size reads.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an input stream through a buffer, with the big-endian helpers frame readers need.
 */
public final class BufferedReadSource implements ReadSource {
    public final InputStream input;
    public final StreamTimeout timeout;
    public final Buffer2 buffer = new Buffer2();

    public BufferedReadSource(InputStream input, StreamTimeout timeout) {
        this.input = input;
        this.timeout = timeout;
    }

    @Override
    public final StreamTimeout timeoutPolicy() {
        return this.timeout;
    }

    /**
     * Fills the buffer until it holds byteCount bytes; false when the stream ends first.
     */
    public final boolean request(long byteCount) throws IOException {
        byte[] chunk = new byte[8192];
        while (this.buffer.size < byteCount) {
            // Asks only for the shortfall, so the stream is not read ahead. For example, 4 wanted
            // with 1 buffered reads at most 3 bytes.
            int read = this.input.read(chunk, 0, (int) Math.min(chunk.length, byteCount - this.buffer.size));
            if (read == -1) {
                return false;
            }
            this.buffer.write(chunk, 0, read);
        }
        return true;
    }

    private void require(long byteCount) throws IOException {
        if (!request(byteCount)) {
            throw new EOFException();
        }
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) throws IOException {
        // request(1) fetches a single byte, so with an empty buffer this read returns at most 1
        // byte; -1 means the stream has ended.
        if (this.buffer.size == 0 && !request(1)) {
            return -1L;
        }
        return this.buffer.read(byteCount, sink);
    }

    public final byte readByte() throws IOException {
        require(1);
        return this.buffer.readByte();
    }

    public final int readInt() throws IOException {
        require(4);
        return this.buffer.readInt();
    }

    public final void skip(long byteCount) throws IOException {
        while (byteCount > 0) {
            if (this.buffer.size == 0) {
                // request(1) fetches one byte, so unbuffered bytes are skipped one stream read at
                // a time; a stream that ends first throws EOFException.
                require(1);
            }
            long count = Math.min(byteCount, this.buffer.size);
            this.buffer.skip(count);
            byteCount -= count;
        }
    }

    @Override
    public final void close() throws IOException {
        this.buffer.clear();
        this.input.close();
    }
}
