package unnamed;

import android.content.ContextWrapper;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * Receives translated text; processId 0 serves the bubble service and 1 the main activity, fixed
 * by the constructor used.
 */
public final class TranslationCallback implements Function1 {
    public final int processId;
    public final ContextWrapper context;
    public final int modeId;
    public final TranslationListener onFailure;
    public final TranslationListener onSuccess;
    public final String sourceLanguage;
    public final String sourceText;
    public final int sideId;
    public final String targetLanguage;
    public final Speaker speaker;

    /**
     * Here modeId is checked against sessionId and sideId goes to applyCorrection.
     */
    public TranslationCallback(int modeId, ConversationBubbleService conversationBubbleService, String sourceText, String sourceLanguage, int sideId, String targetLanguage, TranslationListener onSuccess, TranslationListener onFailure, Speaker speaker) {
        this.processId = 0;
        this.modeId = modeId;
        this.context = conversationBubbleService;
        this.sourceText = sourceText;
        this.sourceLanguage = sourceLanguage;
        this.sideId = sideId;
        this.targetLanguage = targetLanguage;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.speaker = speaker;
    }

    /**
     * Here the roles swap: sideId is checked by isCurrentRequest and modeId goes to
     * applyCorrection.
     */
    public TranslationCallback(MainActivity mainActivity, String sourceText, String sourceLanguage, int modeId, String targetLanguage, int sideId, Speaker speaker, TranslationListener onSuccess, TranslationListener onFailure) {
        this.processId = 1;
        this.context = mainActivity;
        this.sourceText = sourceText;
        this.sourceLanguage = sourceLanguage;
        this.modeId = modeId;
        this.targetLanguage = targetLanguage;
        this.sideId = sideId;
        this.speaker = speaker;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        String targetLanguage = this.targetLanguage;
        String sourceLanguage = this.sourceLanguage;
        ContextWrapper context = this.context;
        switch (this.processId) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                String translation = (String) input;
                int version = ConversationBubbleService.VERSION;
                // getClass() serves as a null check; a null translation throws
                // NullPointerException here.
                translation.getClass();
                int sessionId = service.sessionId;
                ContentHub contentHub = service.contentHub;
                int modeId = this.modeId;
                // A translation arriving after the session changed or ended is dropped and reaches
                // no listener.
                if (modeId == sessionId && service.sessionActive) {
                    contentHub.getClass();
                    String sourceText = this.sourceText;
                    int corrections = ContentHub.countCorrections(sourceText, translation);
                    ValuePair corrected = ContentHub.applyCorrection(this.sideId, corrections, sourceLanguage, targetLanguage);
                    String text = (String) corrected.first;
                    // The notification is refreshed only when applyCorrection reports a change.
                    if ((Boolean) corrected.second) {
                        service.getString(R.string.bubble_notification_translation_self_corrected,
                                Integer.valueOf(corrections)).getClass();
                        service.updateNotification();
                    }
                    ConversationBubbleService.deliverTranslation(modeId, onSuccess, this.onFailure, speaker, service, sourceText, text);
                }
                return unit;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                String translation = (String) input;
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // Same null check as the bubble branch.
                translation.getClass();
                int sideId = this.sideId;
                // Results for a request that is no longer current are dropped.
                boolean current = MainActivity.isCurrentRequest(sideId, activity);
                ContentHub contentHub = activity.contentHub;
                if (current) {
                    contentHub.getClass();
                    String sourceText = this.sourceText;
                    int corrections = ContentHub.countCorrections(sourceText, translation);
                    ValuePair corrected = ContentHub.applyCorrection(this.modeId, corrections, sourceLanguage, targetLanguage);
                    String text = (String) corrected.first;
                    if ((Boolean) corrected.second) {
                        ConversationDialog dialog = activity.conversationDialog;
                        // Reaching here before conversationDialog is set throws
                        // UninitializedPropertyAccessException.
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("conversationDialog");
                            throw null;
                        }
                        // Shows how many corrections were made, only when applyCorrection reports
                        // a change.
                        dialog.showMessage(activity.formatString(R.string.conversation_translation_self_corrected, corrections));
                    }
                    MainActivity.deliverTranslation(sideId, onSuccess, this.onFailure, speaker, activity, sourceText, text);
                }
                return unit;
            }
        }
    }
}
