package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * A translation model of the conversation's pair is being downloaded: the dialog says so while
 * the turn is still the latest and the dialog is showing.
 */
public final class TurnSourceCallback implements Runnable {
    public final int turnId;
    public final MainActivity activity;
    public final Language source;
    public final int kind;

    public TurnSourceCallback(int turnId, MainActivity activity, Language source, int kind) {
        this.turnId = turnId;
        this.activity = activity;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SpeakerConversationView dialog = activity.conversationDialog;
        if (turnId != activity.activeTabIndex || activity.destroyed || dialog == null || !dialog.isDialogShowing()) {
            return;
        }
        dialog.showMessage(activity.formatString(R.string.action_downloading));
    }
}
