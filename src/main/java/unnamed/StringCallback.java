package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * A bubble turn's models are missing and may not be downloaded now (Wi-Fi only, no Wi-Fi): the
 * session ends in the Error state and the notification names the pair, while the session is
 * current.
 */
public final class StringCallback implements Runnable {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final String message;
    public final int kind;

    public StringCallback(int sessionId, ConversationBubbleService service, String message, int kind) {
        this.sessionId = sessionId;
        this.service = service;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return;
        }
        service.speakerTracker.clearState();
        service.sessionActive = false;
        service.releaseSpeechSession();
        service.setBubbleState(BubbleState.Error);
        service.statusText = message;
        service.stopForegroundIfIdle();
    }
}
