package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * Failures in the bubble's session, acted on only while the session is the one that asked. Kind 1
 * (two-argument constructor): the offline recognizer could not be prepared, so this session falls
 * back to the system recognizer and listens to Person A. Kinds 0 (the pair's models) and 2 (a
 * translation): the session ends in the Error state with the failure in the notification.
 */
public final class SessionCallback implements Function1 {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final int kind;

    public SessionCallback(int sessionId, ConversationBubbleService service) {
        this.sessionId = sessionId;
        this.service = service;
        this.kind = 1;
    }

    public SessionCallback(int sessionId, ConversationBubbleService service, int kind) {
        this.sessionId = sessionId;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object error) {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return null;
        }
        if (kind == 1) {
            service.localAsrPending = true;
            service.startListening(Speaker.PersonA, sessionId);
            return null;
        }
        String message = error instanceof Throwable ? ((Throwable) error).getLocalizedMessage() : null;
        service.speakerTracker.clearState();
        service.sessionActive = false;
        service.releaseSpeechSession();
        service.setBubbleState(BubbleState.Error);
        service.statusText = message != null ? message : service.getString(R.string.speech_error_generic);
        service.stopForegroundIfIdle();
        return null;
    }
}
