/*
 * Runs the read loop of an HTTP/2 session. The first frame must be accepted as a preface, further
 * frames are read until the reader reports no more, and then the session is closed with a code
 * pair that reflects how reading ended.
 */
package unnamed;

import java.io.IOException;

public final class Http2ConnectionTask implements Action {
    public final Http2Session listener;
    public final Http2FrameReader reader;

    public Http2ConnectionTask(Http2Session session, Http2FrameReader frameReader) {
        this.listener = session;
        this.reader = frameReader;
    }

    @Override
    public final Object run() {
        Http2Session session = this.listener;
        Http2FrameReader frameReader = this.reader;
        try {
            // The first call passes true and must succeed; otherwise the exception thrown here
            // ends the task through the IOException branch.
            if (!frameReader.nextFrame(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            do {
            } while (frameReader.nextFrame(false, this));
        } catch (IOException e) {
            session.close(2, 2, e);
            Util2.closeQuietly(frameReader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            session.close(3, 3, null);
            Util2.closeQuietly(frameReader);
            throw th;
        }
        session.close(1, 9, null);
        Util2.closeQuietly(frameReader);
        return Unit.INSTANCE;
    }
}
