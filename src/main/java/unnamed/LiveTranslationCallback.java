package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Receives the translation of a partial result in conversation mode and shows it, as a
 * provisional text, in the speaker's translation bubble while the conversation dialog is showing.
 */
public final class LiveTranslationCallback implements Function1 {
    public final MainActivity activity;
    public final Speaker speaker;

    public LiveTranslationCallback(MainActivity activity, Speaker speaker) {
        this.activity = activity;
        this.speaker = speaker;
    }

    @Override
    public final Object invoke(Object translation) {
        SpeakerConversationView dialog = this.activity.conversationDialog;
        if (this.activity.destroyed || dialog == null || !dialog.isDialogShowing() || translation == null) {
            return null;
        }
        String text = translation.toString();
        if (text.trim().isEmpty()) {
            return null;
        }
        dialog.getTranslationText(this.speaker).setText(text);
        // Provisional until the final result replaces it (setSpeakerTexts uses the primary colour).
        dialog.getTranslationText(this.speaker).setTextColor(dialog.getSecondaryTextColor());
        return null;
    }
}
