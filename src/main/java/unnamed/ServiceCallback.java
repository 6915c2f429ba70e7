package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

import kotlin.jvm.functions.Function1;

/**
 * Receives the translation models already on the device (asked for when the bubble service
 * starts) and notes their languages, which lets a session with restricted downloads translate
 * between them.
 */
public final class ServiceCallback implements Function1 {
    public final int kind;
    public final ConversationBubbleService service;

    public ServiceCallback(int kind, ConversationBubbleService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object models) {
        if (models instanceof Iterable) {
            for (Object model : (Iterable) models) {
                if (model instanceof Language) {
                    service.recentLanguageTags.add(((Language) model).modelId());
                } else if (model instanceof BaseTranslateKey) {
                    service.recentLanguageTags.add(((BaseTranslateKey) model).channelId);
                } else if (model != null) {
                    service.recentLanguageTags.add(model.toString());
                }
            }
        }
        return null;
    }
}
