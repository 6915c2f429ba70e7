package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * A conversation turn's translation failed: Live stops (with its keep-alive service) and the
 * dialog shows the failure, while the turn's dialog is current.
 */
public final class RunCallback implements Function1 {
    public final MainActivity activity;
    public final int runId;
    public final int kind;

    public RunCallback(MainActivity activity, int runId, int kind) {
        this.activity = activity;
        this.runId = runId;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object error) {
        if (!MainActivity.isActiveConversationDialog(runId, activity)) {
            return null;
        }
        activity.getPlaybackState().release();
        activity.stopKeepAliveService();
        String reason = error instanceof Throwable ? ((Throwable) error).getLocalizedMessage() : null;
        String message = activity.formatString(R.string.status_error_translation_failed);
        activity.conversationDialog.showStatus(reason != null ? message + " " + reason : message);
        return null;
    }
}
