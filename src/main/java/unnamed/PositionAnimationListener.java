package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Ends the edge-snap animation: the bubble is put exactly on its edge and that position saved. A
 * cancelled snap (a newer one replaced it) saves nothing.
 */
public final class PositionAnimationListener extends AnimatorListenerAdapter {
    public final WindowManager.LayoutParams params;
    public final int targetX;
    public final ConversationBubbleService service;
    public boolean cancelled;

    public PositionAnimationListener(WindowManager.LayoutParams params, int targetX, ConversationBubbleService service) {
        this.params = params;
        this.targetX = targetX;
        this.service = service;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (service.valueAnimator == animation) {
            service.valueAnimator = null;
        }
        if (cancelled) {
            return;
        }
        params.x = targetX;
        service.updateBubbleLayout(params);
        service.savePosition(targetX, params.y);
    }
}
