package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads HTTP/2 frames from a source, one per call.
 */
public final class Http2FrameReader implements Closeable {
    public final BufferedReadSource source;
    public int lastType = -1;
    public int lastStreamId;

    public Http2FrameReader(BufferedReadSource source) {
        this.source = source;
    }

    /**
     * Reads the next frame and skips its payload; false at the end of the stream. With
     * requireSettings the frame must be SETTINGS.
     */
    public final boolean nextFrame(boolean requireSettings, Object handler) throws IOException {
        if (!this.source.request(9)) {
            return false;
        }
        int length = Util2.readInt24(this.source);
        if (length > 16384) {
            throw new IOException("FRAME_SIZE_ERROR: " + length);
        }
        int type = this.source.readByte() & 255;
        this.source.readByte();
        this.lastStreamId = this.source.readInt() & Integer.MAX_VALUE;
        if (requireSettings && type != 4) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        this.lastType = type;
        this.source.skip(length);
        return true;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }
}
