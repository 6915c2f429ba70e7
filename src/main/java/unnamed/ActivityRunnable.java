package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Posted on the activity's decor view. Kind 1 is the 45 s Studio Lab timeout of one audio run:
 * if that run is still the active one, recognition and decoding are stopped and whatever was
 * transcribed so far is taken as the result.
 */
public final class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int sessionId;
    public final int kind;

    public ActivityRunnable(MainActivity activity, int sessionId, int kind) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // A newer run or a destroyed activity makes this timeout stale.
        if (activity.destroyed || sessionId != activity.activeSessionId) {
            return;
        }
        activity.resetStudioSession(true, false);
        // A blank text makes onStudioLabResult fall back to the partial transcript and report the
        // timeout.
        activity.onStudioLabResult(sessionId, "", false, true);
    }
}
