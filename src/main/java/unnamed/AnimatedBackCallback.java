/*
 * Adapts the API 34 predictive back callback to a BackDispatchInput: the gesture's start and moves
 * become progress events, completion becomes a back dispatch, and a cancel becomes a cancel
 * dispatch.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * Passes the predictive back animation callbacks (API 34) to the handler.
 */
@SuppressLint("NewApi")
public final class AnimatedBackCallback implements OnBackAnimationCallback {
    public final BackDispatchInput input;

    public AnimatedBackCallback(BackDispatchInput input) {
        this.input = input;
    }

    /**
     * Copies touch x, touch y, progress and swipe edge into a GestureEvent, so the handler only
     * sees that type.
     */
    private static GestureEvent toEvent(BackEvent event) {
        return new GestureEvent(event.getTouchX(), event.getTouchY(), event.getProgress(), event.getSwipeEdge());
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        // The start is sent as an ordinary progress event; the handler gets no separate start
        // call.
        this.input.dispatchProgress(toEvent(backEvent));
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        this.input.dispatchProgress(toEvent(backEvent));
    }

    @Override
    public final void onBackInvoked() {
        this.input.dispatchBack();
    }

    @Override
    public final void onBackCancelled() {
        // A cancelled gesture reaches dispatchCancelled and never dispatchBack.
        this.input.dispatchCancelled();
    }
}
