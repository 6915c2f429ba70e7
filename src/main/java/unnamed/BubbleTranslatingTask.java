package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.R;

/**
 * The models of a bubble turn's pair are on the device and its translation runs: the bubble
 * shows Translating and the notification the pair, while the session is current.
 */
public final class BubbleTranslatingTask implements Runnable {
    public final int sessionId;
    public final ConversationBubbleService service;
    public final MemoryEntry cached;
    public final Language source;
    public final Language target;

    public BubbleTranslatingTask(int sessionId, ConversationBubbleService service, MemoryEntry cached, Language source, Language target) {
        this.sessionId = sessionId;
        this.service = service;
        this.cached = cached;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        if (sessionId != service.sessionId || !service.sessionActive) {
            return;
        }
        // Both languages now have their models, which lets later restricted sessions translate.
        service.recentLanguageTags.add(source.modelId());
        service.recentLanguageTags.add(target.modelId());
        service.setBubbleState(BubbleState.Translating);
        service.statusText = service.getString(R.string.language_pair_label, source.displayName(service), target.displayName(service));
        service.refreshNotification();
    }
}
