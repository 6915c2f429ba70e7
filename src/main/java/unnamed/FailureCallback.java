package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Called when a model of the pair is missing and Wi-Fi-only downloads have no Wi-Fi: the pair's
 * message becomes an error, in the studio or on the main screen (by constructor).
 */
public final class FailureCallback implements Function0 {
    public final MainActivity activity;
    public final String key;
    public final String label;
    public final int requestId;
    public final boolean studio;

    /** For the studio; kind is always 0. */
    public FailureCallback(String label, MainActivity activity, String key, int requestId, int kind) {
        this.label = label;
        this.activity = activity;
        this.key = key;
        this.requestId = requestId;
        this.studio = true;
    }

    /** For the main screen. */
    public FailureCallback(MainActivity activity, String key, String label, int requestId) {
        this.activity = activity;
        this.key = key;
        this.label = label;
        this.requestId = requestId;
        this.studio = false;
    }

    @Override
    public final Object invoke() {
        MainActivity host = this.activity;
        if (this.studio) {
            if (!MainActivity.isActiveStudioDialog(this.requestId, host)) {
                return kotlin.Unit.INSTANCE;
            }
            StudioViewBuilder dialog = host.studioLabDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            ConversationMessage message = new ErrorMessage(this.label);
            host.messageByKey.put(this.key, message);
            StudioViewBuilder.setStatus$default(dialog, message.statusText(host), true, 4);
        } else if (MainActivity.isCurrentStudioRequest(this.requestId, host)) {
            host.addConversationMessage(this.key, new ErrorMessage(this.label), true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
