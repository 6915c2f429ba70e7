package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.R;

/**
 * The spoken translation of a turn in the bubble's session: (service, id, speaker, kind) runs when
 * playback starts and shows it in the notification; (id, speaker, service) runs when it has ended,
 * and passes the turn to the other speaker after a short pause. Both only while the session is
 * current.
 */
public final class SpeakCallback implements Action {
    public final ConversationBubbleService service;
    public final int sessionId;
    public final Speaker speaker;
    public final int kind;

    public SpeakCallback(ConversationBubbleService service, int sessionId, Speaker speaker, int kind) {
        this.service = service;
        this.sessionId = sessionId;
        this.speaker = speaker;
        this.kind = kind;
    }

    public SpeakCallback(int sessionId, Speaker speaker, ConversationBubbleService service) {
        this.service = service;
        this.sessionId = sessionId;
        this.speaker = speaker;
        this.kind = 1;
    }

    @Override
    public final Object invoke() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return null;
        }
        if (kind == 0) {
            Language target = (Language) service.languagesForSpeaker(speaker).second;
            service.statusText = service.getString(R.string.conversation_speaking_translation, target.displayName(service));
            service.refreshNotification();
            return null;
        }
        Speaker next = speaker == Speaker.PersonA ? Speaker.PersonB : Speaker.PersonA;
        service.scheduleNextTurn(next, 220L, sessionId);
        return null;
    }
}
