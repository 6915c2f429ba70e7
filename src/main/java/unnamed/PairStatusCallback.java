package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * A conversation turn's translation waits for a model of its pair to download: the pair's status
 * becomes pending and the dialog says it is downloading, while the turn's dialog is current.
 * {@link PairErrorCallback} shares the fields and the check and applies an error instead.
 */
public class PairStatusCallback implements Runnable {
    public final String pairLabel;
    public final MainActivity activity;
    public final String key;
    public final int runId;
    public final int kind;

    public PairStatusCallback(String pairLabel, MainActivity activity, String key, int runId, int kind) {
        this.pairLabel = pairLabel;
        this.activity = activity;
        this.key = key;
        this.runId = runId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (MainActivity.isActiveConversationDialog(runId, activity)) {
            apply();
        }
    }

    /** Runs only while the turn's dialog is current. */
    protected void apply() {
        activity.messageByKey.put(key, new PendingMessage(pairLabel));
        activity.conversationDialog.showMessage(activity.formatString(R.string.action_downloading));
    }
}
