package unnamed;

import android.view.View;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * A long click on the bubble (as accessibility services send it) turns the bubble off, as a long
 * press does.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final ConversationBubbleService service;

    public LongClickListener(ConversationBubbleService service) {
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View view) {
        service.disableBubble();
        return true;
    }
}
