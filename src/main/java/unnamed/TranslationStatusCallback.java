/*
 * Reports where a translation request stands by recording a message under the pair key and
 * refreshing the visible status. Kinds 0 and 1 update the studio dialog, and only while
 * isActiveStudioDialog accepts the request id. Any other kind updates the main screen, gated by
 * isCurrentStudioRequest instead. Within each group, the lower kind shows a DownloadingState and
 * the higher one a PendingMessage with translating text. Every path returns kotlin.Unit, including
 * those that change nothing.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function0;

/**
 * Tells the user where a translation request stands, under the request's pair key. Kinds 0 and 1
 * belong to the studio (models downloading, models ready), kinds 2 and 3 to the main screen (the
 * same two steps). A step of a request that is no longer current changes nothing.
 */
public final class TranslationStatusCallback implements Function0 {
    public final MainActivity activity;
    public final String key;
    public final String label;
    public final int requestId;
    public final int kind;

    public TranslationStatusCallback(String label, MainActivity activity, String key, int requestId, int kind) {
        this.label = label;
        this.activity = activity;
        this.key = key;
        this.requestId = requestId;
        this.kind = kind;
    }

    /**
     * Same fields as the other constructor, taking the activity first; both argument orders build
     * identical callbacks.
     */
    public TranslationStatusCallback(MainActivity activity, String key, String label, int requestId, int kind) {
        this(label, activity, key, requestId, kind);
    }

    @Override
    public final Object invoke() {
        MainActivity host = this.activity;
        // Any kind other than 0 or 1 falls to the main-screen branch, and there every kind but 2
        // is handled as models ready.
        switch (this.kind) {
            case 0:
            case 1: {
                if (!MainActivity.isActiveStudioDialog(this.requestId, host)) {
                    return kotlin.Unit.INSTANCE;
                }
                StudioViewBuilder studio = host.studioLabDialog;
                if (studio == null) {
                    // If this call returns, the throw null still ends the path, so studio is known
                    // to be non-null below.
                    ArrayUtils.throwUninitialized("studioLabDialog");
                    throw null;
                }
                if (this.kind == 0) {
                    ConversationMessage message = new DownloadingState(this.label);
                    host.messageByKey.put(this.key, message);
                    StudioViewBuilder.setStatus$default(studio, message.statusText(host), false, 6);
                } else {
                    host.messageByKey.put(this.key, new PendingMessage(this.label));
                    StudioViewBuilder.setStatus$default(studio, host.formatString(R.string.studio_lab_translating), false, 6);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Drops steps of an older request by id, so a late download callback cannot
                // overwrite the status of a newer request.
                if (!MainActivity.isCurrentStudioRequest(this.requestId, host)) {
                    return kotlin.Unit.INSTANCE;
                }
                if (this.kind == 2) {
                    // addConversationMessage takes the downloading state directly, while the ready
                    // step below stores the pending message in messageByKey and sets the
                    // translation text and status itself.
                    host.addConversationMessage(this.key, new DownloadingState(this.label), true);
                } else {
                    host.messageByKey.put(this.key, new PendingMessage(this.label));
                    String translating = host.formatString(R.string.status_translating);
                    host.setTranslationText(translating, false);
                    host.updateStatus(new TapStatus(translating));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
