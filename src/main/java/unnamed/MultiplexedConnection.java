package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An HTTP/2 connection as its push tasks see it.
 */
public final class MultiplexedConnection {
    /**
     * Decides about streams the server pushes.
     */
    public interface PushHandler {
        boolean onData(int streamId, Buffer2 source, int byteCount, boolean last);
    }

    public final PushHandler pushHandler;
    public final Http2Stream.FrameWriter frameWriter;
    /**
     * Ids of pushed streams not handled yet.
     */
    public final Set pendingPushStreams = new LinkedHashSet();

    public MultiplexedConnection(PushHandler pushHandler, Http2Stream.FrameWriter frameWriter) {
        this.pushHandler = pushHandler;
        this.frameWriter = frameWriter;
    }
}
