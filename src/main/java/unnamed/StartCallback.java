package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Two uses in the bubble's session. (service, id): the cancel action stored with the session's
 * task slot; when another owner cancels the slot, this session stops. (id, service): the offline
 * recognizer is ready, so Person A's turn starts listening.
 */
public final class StartCallback implements Action {
    public final ConversationBubbleService service;
    public final int sessionId;
    public final int kind;

    public StartCallback(ConversationBubbleService service, int sessionId) {
        this.service = service;
        this.sessionId = sessionId;
        this.kind = 0;
    }

    public StartCallback(int sessionId, ConversationBubbleService service) {
        this.service = service;
        this.sessionId = sessionId;
        this.kind = 1;
    }

    @Override
    public final Object invoke() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return null;
        }
        if (kind == 0) {
            service.stopConversation();
        } else {
            service.startListening(Speaker.PersonA, sessionId);
        }
        return null;
    }
}
