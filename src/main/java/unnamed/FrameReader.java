package unnamed;

import java.util.logging.Logger;

/**
 * Logger of the HTTP/2 frame reader.
 */
public abstract class FrameReader {
    public static final Logger logger = Logger.getLogger("okhttp3.internal.http2.Http2");
}
