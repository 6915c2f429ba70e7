/*
 * Receives a finished translation string and hands it, with its languages, speaker and source
 * text, to either the bubble service or the main activity. Which one is fixed by the constructor
 * used, through processId 0 or 1. A remembered memory entry can stand in for an empty result.
 */
package unnamed;

import android.content.ContextWrapper;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

public final class TranslationCallback implements Function1 {
    public final int processId;
    public final ContextWrapper context;
    public final int modeId;
    /**
     * May be null; then a blank translation is passed on as it is.
     */
    public final MemoryEntry cached;
    public final Language sourceLanguage;
    public final Language targetLanguage;
    public final String sourceText;
    public final Speaker speaker;
    /**
     * Stored with the other fields but not read by invoke.
     */
    public final Integer score;

    /**
     * Here modeId is the bubble's session id, checked against sessionId.
     */
    public TranslationCallback(int modeId, ConversationBubbleService conversationBubbleService, MemoryEntry cached, Language sourceLanguage, Language targetLanguage, String sourceText, Speaker speaker, Integer score) {
        this.processId = 0;
        this.modeId = modeId;
        this.context = conversationBubbleService;
        this.cached = cached;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.sourceText = sourceText;
        this.speaker = speaker;
        this.score = score;
    }

    /**
     * Here modeId is the activity's conversation run, checked by deliverTranslation against the
     * dialog that is showing.
     */
    public TranslationCallback(MemoryEntry cached, MainActivity mainActivity, int modeId, Speaker speaker, String sourceText, Language sourceLanguage, Language targetLanguage, Integer score) {
        this.processId = 1;
        this.context = mainActivity;
        this.cached = cached;
        this.modeId = modeId;
        this.speaker = speaker;
        this.sourceText = sourceText;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.score = score;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        String translation = (String) input;
        // getClass rejects a null translation with NullPointerException before the blank test.
        translation.getClass();
        // A blank translation of a sentence said before falls back to the remembered one.
        if (translation.trim().isEmpty() && cached != null) {
            translation = cached.translatedText;
        }
        ContextWrapper context = this.context;
        switch (this.processId) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                int modeId = this.modeId;
                // For example, a callback built for session 3 whose translation arrives after a
                // restart to session 4 is dropped, and so is one arriving after the session ended.
                if (modeId == service.sessionId && service.sessionActive) {
                    ConversationBubbleService.deliverTranslation(modeId, sourceLanguage, targetLanguage, speaker, service, sourceText, translation);
                }
                // Returns null in both branches, so callers get no value back.
                return null;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                // Results for a dialog that is no longer showing are dropped there.
                MainActivity.deliverTranslation(modeId, sourceLanguage, targetLanguage, speaker, activity, sourceText, translation);
                return null;
            }
        }
    }
}
