package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * The next turn of a Live conversation, posted after a short pause: listens to the given speaker,
 * if the dialog that scheduled it is still the one showing and Live still runs.
 */
public final class TurnEndTask implements Runnable {
    public final int dialogId;
    public final Speaker speaker;
    public final MainActivity activity;

    public TurnEndTask(int dialogId, Speaker speaker, MainActivity activity) {
        this.dialogId = dialogId;
        this.speaker = speaker;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity owner = activity;
        if (owner.scheduledCheck == this) {
            owner.scheduledCheck = null;
        }
        SpeakerConversationView dialog = owner.conversationDialog;
        if (owner.destroyed || dialogId != owner.activeDialogId || dialog == null || !dialog.isDialogShowing()) {
            return;
        }
        if (owner.autoConversation && owner.backgroundServiceAllowed) {
            owner.applyState(new ConversationState(speaker));
        }
    }
}
