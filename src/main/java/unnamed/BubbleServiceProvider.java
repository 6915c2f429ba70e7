/*
 * Builds, on each call, whatever a ConversationBubbleService needs for one fixed kind. Kinds 0 to
 * 8 create or fetch components such as recognizers, controllers, stores and the touch slop. Kinds
 * 9 to 11 change the language panel. Any other kind builds a TranslationStore. The same object
 * serves as a Message2 and an Action, and both routes lead to get.
 */
package unnamed;

import android.view.ViewConfiguration;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

public final class BubbleServiceProvider implements Message2, Action {
    public final int processId;
    public final ConversationBubbleService service;

    public BubbleServiceProvider(ConversationBubbleService conversationBubbleService, int processId) {
        this.processId = processId;
        this.service = conversationBubbleService;
    }

    /**
     * Kinds 9 to 11 are the language panel's button actions; run as an action, any kind does what
     * get does.
     */
    @Override // unnamed.Action
    public final Object invoke() {
        return get();
    }

    @Override // unnamed.Message2
    public final Object get() {
        // The kind is fixed at construction, so a provider always yields the same sort of value;
        // each call builds a fresh object except kind 2, which is left to
        // AudioFocusManager.Companion.getInstance.
        int kind = this.processId;
        Unit unit = Unit.INSTANCE;
        ConversationBubbleService conversationBubbleService = this.service;
        switch (kind) {
            case 0:
                return new SpeechRecognitionManager(conversationBubbleService);
            case 1:
                return new AsrModelManager(conversationBubbleService);
            case 2:
                return AudioFocusManager.Companion.getInstance(conversationBubbleService);
            case 3:
                // Cases 3 and 4 both take their model manager from secondaryHolder and their
                // audio session from getAudioFocus at the time get is called.
                return new WhisperController(conversationBubbleService, (AsrModelManager) conversationBubbleService.secondaryHolder.get(), conversationBubbleService.getAudioFocus());
            case 4:
                return new LiveBargeInController(conversationBubbleService, (AsrModelManager) conversationBubbleService.secondaryHolder.get(), conversationBubbleService.getAudioFocus());
            case 5:
                return new SpeechController(conversationBubbleService, conversationBubbleService.getAudioFocus());
            case 6:
                // The pipeline gets the service's main handler and its result pipeline as they are
                // when get runs.
                return new Pipeline(conversationBubbleService.mainHandler, conversationBubbleService.resultPipeline);
            case 7:
                return new CacheStore(conversationBubbleService);
            case 8:
                // Touch slop in pixels for this context's display, boxed so it fits the Object
                // return.
                return Integer.valueOf(ViewConfiguration.get(conversationBubbleService).getScaledTouchSlop());
            case 9:
                conversationBubbleService.removePanel();
                return unit;
            case 10:
                // panelTarget must be set before buildLanguagePanel, so the panel opens for the
                // source side; kind 11 does the same for the target side.
                conversationBubbleService.panelTarget = EndpointRole.Source;
                conversationBubbleService.buildLanguagePanel();
                return unit;
            case 11:
                conversationBubbleService.panelTarget = EndpointRole.Target;
                conversationBubbleService.buildLanguagePanel();
                return unit;
            // Every kind outside 0 to 11 ends here.
            default:
                return new TranslationStore(conversationBubbleService);
        }
    }
}
