package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

import kotlin.jvm.functions.Function1;

/**
 * Failures of the bubble's speech side, acted on only while the session is current. With the
 * partial text (four arguments): the live translation of a partial failed, so the kept partial
 * translation is dropped and the final text is translated afresh. Without it: recovering the turn
 * in the pair's languages failed, so the turn is dropped like an empty one and the same speaker
 * is listened to again.
 */
public final class SpeechErrorCallback implements Function1 {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final Speaker speaker;
    public final String text;

    public SpeechErrorCallback(int sessionId, ConversationBubbleService service, Speaker speaker, String text) {
        this.sessionId = sessionId;
        this.service = service;
        this.speaker = speaker;
        this.text = text;
    }

    public SpeechErrorCallback(int sessionId, Speaker speaker, ConversationBubbleService service) {
        this.sessionId = sessionId;
        this.service = service;
        this.speaker = speaker;
        this.text = null;
    }

    @Override
    public final Object invoke(Object error) {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return null;
        }
        if (text != null) {
            service.getTranslationSession().clearCurrentUtterance();
            return null;
        }
        service.contentHub.clearHistory();
        service.modeController.startNanos = 0L;
        service.currentSpeaker = null;
        service.speakerTracker.clearState();
        service.waitForSpeech(speaker, sessionId);
        return null;
    }
}
