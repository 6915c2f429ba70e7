/*
 * On each animation frame, copies the animated value into the window params' x and has the service
 * relayout the bubble, so the bubble slides sideways.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Moves the bubble's window along with the edge-snap animation.
 */
public final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final ConversationBubbleService service;

    public PositionUpdateListener(WindowManager.LayoutParams params, ConversationBubbleService service) {
        this.params = params;
        this.service = service;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is read as a Number and truncated to whole pixels.
        params.x = ((Number) animation.getAnimatedValue()).intValue();
        service.updateBubbleLayout(params);
    }
}
