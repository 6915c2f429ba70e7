package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * The offline recognizer is prepared for a conversation turn: the dialog shows that the models
 * are ready, continuous when the pair has two languages (both are then heard at once), while the
 * turn is still the latest and the dialog is showing.
 */
public final class LocalAsrCallback implements Action {
    public final int turnId;
    public final MainActivity activity;

    public LocalAsrCallback(int turnId, MainActivity activity) {
        this.turnId = turnId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SpeakerConversationView dialog = activity.conversationDialog;
        if (turnId != activity.activeTabIndex || activity.destroyed || dialog == null || !dialog.isDialogShowing()) {
            return null;
        }
        boolean continuous = !activity.getSourceLanguage().code.equals(activity.getTargetLanguage().code);
        dialog.showModelsReady(continuous);
        return null;
    }
}
