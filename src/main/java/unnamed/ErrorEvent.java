package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.R;

/**
 * A translation model of the bubble's pair is being downloaded: the bubble shows it is working and
 * the notification says which pair waits for its models (given as a label, or built from the
 * source language's turn), while the session is still the one that asked.
 */
public final class ErrorEvent implements Runnable {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final Language language;
    public final String message;
    public final int kind;

    public ErrorEvent(int sessionId, ConversationBubbleService service, Language language) {
        this.sessionId = sessionId;
        this.service = service;
        this.language = language;
        this.message = null;
        this.kind = 0;
    }

    public ErrorEvent(int sessionId, ConversationBubbleService service, String message, int kind) {
        this.sessionId = sessionId;
        this.service = service;
        this.language = null;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return;
        }
        service.setBubbleState(BubbleState.Translating);
        String label = message;
        if (label == null) {
            ValuePair pair = service.resolveLanguagePair();
            label = service.getString(R.string.language_pair_label,
                    ((Language) pair.first).displayName(service), ((Language) pair.second).displayName(service));
        }
        service.statusText = label;
        service.refreshNotification();
    }
}
