package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * A conversation turn's pair has its models and the translation runs: the pair's status becomes
 * plain (nothing pending) and the dialog says it is translating, while the turn's dialog is
 * current.
 */
public final class TranslationResultCallback implements Runnable {
    public final MainActivity activity;
    public final String key;
    public final String pairLabel;
    public final MemoryEntry cached;
    public final Language source;
    public final Language target;
    public final int runId;

    public TranslationResultCallback(MainActivity activity, String key, String pairLabel, MemoryEntry cached, Language source, Language target, int runId) {
        this.activity = activity;
        this.key = key;
        this.pairLabel = pairLabel;
        this.cached = cached;
        this.source = source;
        this.target = target;
        this.runId = runId;
    }

    @Override
    public final void run() {
        if (!MainActivity.isActiveConversationDialog(runId, activity)) {
            return;
        }
        activity.messageByKey.put(key, new PendingMessage(pairLabel));
        activity.conversationDialog.showMessage(activity.formatString(R.string.status_translating));
    }
}
