package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Clears a dialog holder when its dialog goes away, unless a newer dialog has replaced it
 * meanwhile. For the conversation dialog the speaker and wave bars go too and the dismiss action
 * runs (it ends the conversation); the studio's holder is only cleared.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SpeakerConversationView conversation;
    public final StudioViewBuilder studio;
    public final Dialog dialog;
    public final Object onDismiss;

    public DialogDismissListener(SpeakerConversationView conversation, Dialog dialog, Object onDismiss) {
        this.conversation = conversation;
        this.studio = null;
        this.dialog = dialog;
        this.onDismiss = onDismiss;
    }

    public DialogDismissListener(StudioViewBuilder studio, Dialog dialog, int kind) {
        this.conversation = null;
        this.studio = studio;
        this.dialog = dialog;
        this.onDismiss = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (studio != null) {
            if (studio.dialog == dialog) {
                studio.dialog = null;
            }
            return;
        }
        if (conversation.dialog != dialog) {
            return;
        }
        conversation.dialog = null;
        conversation.currentSpeaker = null;
        conversation.animatedViews.clear();
        TranslationClient.deliver(onDismiss, null);
    }
}
