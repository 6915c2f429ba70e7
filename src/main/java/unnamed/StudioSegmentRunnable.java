package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Runs on the UI thread after one Studio Lab chunk has been transcribed: the next chunk is
 * started, or, after the last one, the run is closed and its transcript is translated.
 */
public final class StudioSegmentRunnable implements Runnable {
    public final MainActivity activity;
    public final int sessionId;
    public final boolean hasMore;
    public final String transcript;

    public StudioSegmentRunnable(MainActivity activity, int sessionId, boolean hasMore, String transcript) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.hasMore = hasMore;
        this.transcript = transcript;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.destroyed || sessionId != activity.activeSessionId) {
            return;
        }
        if (hasMore) {
            activity.transcribeStudioSegment(sessionId);
            return;
        }
        // onStudioLabResult closes the run (timeout, chunk files, session id) before translating.
        activity.onStudioLabResult(sessionId, transcript, false, false);
    }
}
