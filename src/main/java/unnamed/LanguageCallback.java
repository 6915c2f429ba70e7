package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * The bubble's translation models of the pair are ready: both languages are noted as downloaded
 * and the first turn begins in the source language, if the session is still the one that asked.
 */
public final class LanguageCallback implements Runnable {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final Language source;
    public final Language target;
    public final int kind;

    public LanguageCallback(int sessionId, ConversationBubbleService service, Language source, Language target, int kind) {
        this.sessionId = sessionId;
        this.service = service;
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return;
        }
        service.recentLanguageTags.add(source.modelId());
        service.recentLanguageTags.add(target.modelId());
        service.beginTurn(source, sessionId);
    }
}
