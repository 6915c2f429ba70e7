/*
 * Reads an HTTP/2 header block as one stream even when it spans several CONTINUATION frames. read
 * serves bytes from the payload left in the current frame. When that runs out, it skips readEther
 * bytes and ends the stream if flag bit 4 (END_HEADERS) is set. Otherwise it reads the next frame
 * header, which must have type 9 and the same stream id.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationFrameSource implements ReadSource {
    public final BufferedReadSource source;
    /**
     * Payload length of the last frame header read.
     */
    public int length;
    public int flags;
    public int streamId;
    /**
     * Counts down the payload bytes still unread in the current frame.
     */
    public int bytesRead;
    public int readEther;

    public ContinuationFrameSource(BufferedReadSource source) {
        if (source == null) {
            throw new NullPointerException();
        } else {
            this.source = source;
        }
    }

    @Override
    public final StreamTimeout timeoutPolicy() {
        return this.source.timeoutPolicy();
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            int previousStreamId;
            int newStreamId;
            // skips empty continuation frames until one carries data
            do {
                int remaining = this.bytesRead;
                BufferedReadSource source = this.source;
                if (remaining != 0) {
                    // Never reads past the frame or more than 8192 bytes at once. For example,
                    // with byteCount 20000 and 3000 bytes left, it asks for 3000.
                    long read = source.read(Math.min(byteCount, Math.min(8192L, remaining)), sink);
                    if (read != -1L) {
                        this.bytesRead -= (int) read;
                        return read;
                    }
                    // The underlying source is exhausted.
                    return -1L;
                }
                // These bytes are consumed before the next header, and the count is cleared so
                // they are skipped only once.
                source.skip((long) this.readEther);
                this.readEther = 0;
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                previousStreamId = this.streamId;
                // A frame header is a 24-bit length, a type byte, a flags byte and a stream id
                // with its top bit masked off.
                this.length = this.bytesRead = Util2.readInt24(source);
                int type = source.readByte() & 255;
                this.flags = source.readByte() & 255;
                Logger logger = FrameReader.logger;
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(FrameFormatter.describe(true, this.streamId, this.length, type, this.flags));
                }

                newStreamId = this.streamId = source.readInt() & Integer.MAX_VALUE;
                if (type != 9) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }
            } while (newStreamId == previousStreamId);
            Preconditions.throwIoException("TYPE_CONTINUATION streamId changed");
            return 0L;
        } catch (Throwable thrown) {
            // Whatever is thrown leaves read unwrapped, including checked IOExceptions that the
            // signature does not declare.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing, so the shared underlying source stays open.
     */
    @Override
    public final void close() {
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
