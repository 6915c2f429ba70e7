package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * The panel's swap button: it is built with the pair already reversed (the current target first),
 * saves it as the bubble's pair and redraws the panel.
 */
public final class SwapCallback implements Action {
    public final ConversationBubbleService service;
    public final Language source;
    public final Language target;
    public final int kind;

    public SwapCallback(ConversationBubbleService service, Language source, Language target, int kind) {
        this.service = service;
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        service.saveLanguagePair(source, target);
        service.buildLanguagePanel();
        return null;
    }
}
