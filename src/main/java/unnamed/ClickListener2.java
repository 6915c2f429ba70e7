package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Clicks on dialog and panel chrome. Kind 0: the bubble's dimmed area closes its language panel;
 * kind 5: the conversation's Live row toggles its switch; kind 7: a close button dismisses its
 * dialog; every other kind (close, stop and swap buttons) runs its callback.
 */
public final class ClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ConversationBubbleService) this.target).removePanel();
                return;
            case 5: {
                TriStateSwitch toggle = ((SpeakerConversationView) this.target).liveToggle;
                if (toggle != null) {
                    toggle.performClick();
                }
                return;
            }
            case 7:
                ((Dialog) this.target).dismiss();
                return;
            default:
                TranslationClient.deliver(this.target, null);
        }
    }
}
