/*
 * Turns a translation result into a transcript update for one conversation bubble, as a
 * one-argument function. The constructor that is used fixes kind. Kind 0 passes the received
 * string, the stored original text and the config through ContentHub.buildMatch. Kind 1 ignores
 * its argument. Both branches end in ConversationBubbleService.translateTranscript with the stored
 * bubble id, service and speaker, and return Unit.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

import kotlin.jvm.functions.Function1;

public final class BubbleTranslationCallback implements Function1 {
    /**
     * Set only by the constructors, to 0 or 1; any other value would also take the default branch.
     */
    public final int kind;
    public final ConversationBubbleService service;
    public final ModelConfig session;
    public final String text;
    public final int bubbleId;
    public final Speaker speaker;

    public BubbleTranslationCallback(ConversationBubbleService conversationBubbleService, ModelConfig voiceModelConfig, String string, int n, Speaker speaker) {
        this.kind = 0;
        this.service = conversationBubbleService;
        this.session = voiceModelConfig;
        this.text = string;
        this.bubbleId = n;
        this.speaker = speaker;
    }

    @Override
    public final Object invoke(Object result) {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        ModelConfig voiceModelConfig = this.session;
        switch (n) {
            case 0: {
                // The argument is cast to String, so a result of any other type throws
                // ClassCastException here.
                String translated = (String) result;
                ConversationBubbleService conversationBubbleService = this.service;
                // The match's text, success flag and score go to the transcript unchanged.
                DownloadResult resolved = ContentHub.buildMatch(voiceModelConfig, this.text, translated);
                String resolvedText = resolved.text;
                boolean success = resolved.success;
                int code = resolved.status;
                ConversationBubbleService.translateTranscript(this.bubbleId, conversationBubbleService, this.speaker, resolvedText, success, code);
                return unit;
            }
            // Kind 1 always reports failure with the config's score and the untranslated
            // text.
            default: {
                int code = voiceModelConfig.score;
                ConversationBubbleService.translateTranscript(this.bubbleId, this.service, this.speaker, this.text, false, code);
                return unit;
            }
        }
    }

    /**
     * The parameters come in a different order than in the first constructor; this one selects the
     * failure branch.
     */
    public BubbleTranslationCallback(String string, ModelConfig voiceModelConfig, int n, ConversationBubbleService conversationBubbleService, Speaker speaker) {
        this.kind = 1;
        this.text = string;
        this.session = voiceModelConfig;
        this.bubbleId = n;
        this.service = conversationBubbleService;
        this.speaker = speaker;
    }
}
