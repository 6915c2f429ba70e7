/*
 * Handles touches on a floating bubble and keeps all gesture state in fields of
 * ConversationBubbleService. A press schedules a long-press task. Moving past the slop value from
 * the LazyValue cancels that task and drags the bubble, clamped by the service. Releasing a drag
 * snaps the bubble to the nearer side edge, animating when it must move. A quick release counts
 * taps: a second tap inside the double-tap window opens the language panel, and a lone tap
 * schedules a delayed task.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

public final class BubbleTouchListener implements View.OnTouchListener {
    public final ConversationBubbleService service;

    public BubbleTouchListener(ConversationBubbleService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LazyValue slopProvider = this.service.auxiliaryHolder;
        event.getClass();
        long longPressTimeout = this.service.longPressTimeout;
        WindowManager.LayoutParams params = this.service.bubbleParams;
        // Without layout params the bubble has no window position, so the event is left unhandled.
        if (params == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            // ACTION_DOWN: touchSlop and dragStartY store the bubble's window position at the
            // press, and MOVE adds the finger delta to them. lastTapTime times the press for the
            // long-press test on release.
            case 0: {
                this.service.dragging = false;
                this.service.panelOpen = false;
                this.service.dragStartRawX = event.getRawX();
                this.service.dragStartRawY = event.getRawY();
                this.service.touchSlop = params.x;
                this.service.dragStartY = params.y;
                this.service.lastTapTime = SystemClock.uptimeMillis();
                ConversationBubbleService conversationBubbleService = this.service;
                // The long-press task (DelayedTask kind 0) runs after longPressTimeout unless UP,
                // CANCEL or a drag removes it first.
                DelayedTask hideBubbleRunnable = new DelayedTask(conversationBubbleService, 0);
                conversationBubbleService.hideBubbleRunnable = hideBubbleRunnable;
                View it = conversationBubbleService.bubbleView;
                if (it != null) {
                    it.postDelayed(hideBubbleRunnable, longPressTimeout);
                }
                // Returning true claims the gesture, so MOVE and UP are delivered here.
                return true;
            }
            // ACTION_CANCEL is handled exactly like ACTION_UP, so a cancelled short press can
            // still count as a tap.
            case 3:
            case 1: {
                Runnable runnable = this.service.hideBubbleRunnable;
                if (runnable != null) {
                    View it = this.service.bubbleView;
                    if (it != null) {
                        it.removeCallbacks(runnable);
                    }
                }

                // Press duration, compared with longPressTimeout below.
                long uptimeMillis = SystemClock.uptimeMillis() - this.service.lastTapTime;
                if (this.service.dragging) {
                    ValuePair clamped = this.service.clampBubblePosition(params.x, params.y);
                    int intValue = ((Number) clamped.first).intValue();
                    int intValue2 = ((Number) clamped.second).intValue();
                    params.x = intValue;
                    params.y = intValue2;
                    this.service.updateBubbleLayout(params);
                    View view = this.service.bubbleView;
                    if (view != null) {
                        View bubble = view;
                        DisplayMetrics metrics = this.service.getResources().getDisplayMetrics();
                        int width = bubble.getWidth();
                        Integer measuredWidth = width;
                        if (width <= 0) {
                            measuredWidth = null;
                        }
                        Integer knownWidth = measuredWidth;
                        // An unmeasured view (width 0) is treated as 92dp wide; the snap margin is
                        // 12dp.
                        int dp = knownWidth != null ? knownWidth.intValue() : this.service.dp(92);
                        int dp2 = this.service.dp(12);
                        int targetX = params.x;
                        // Example: on a 1080px screen with a bubble 276 wide, x 300 gives center
                        // 438, which is left of 540, so the target is the margin. x 700 gives
                        // center 838, so the target is 1080 - 276 - margin.
                        int center = (targetX + (dp / 2));
                        int screenWidth = metrics.widthPixels;
                        // Snap to the nearest horizontal screen edge
                        int targetX2 = (center >= (screenWidth / 2) ? screenWidth - dp - dp2 : dp2);
                        // If the bubble is already at the edge, its position is saved at once.
                        // Otherwise the animation listeners apply each x and handle the end at
                        // targetX2.
                        if (targetX == targetX2) {
                            this.service.savePosition(targetX, params.y);
                        } else {
                            ValueAnimator existing = this.service.valueAnimator;
                            // A running snap animation is cancelled, so two animators never write
                            // params.x at once.
                            if (existing != null) {
                                existing.cancel();
                            }
                            ValueAnimator animator = ValueAnimator.ofInt(targetX, targetX2);
                            animator.setDuration(180L);
                            animator.addUpdateListener(new PositionUpdateListener(params, this.service));
                            animator.addListener(new PositionAnimationListener(params, targetX2, this.service));
                            animator.start();
                            this.service.valueAnimator = animator;
                        }
                    }
                } else if (this.service.panelOpen || uptimeMillis >= longPressTimeout) {
                    if (!this.service.panelOpen) {
                        this.service.disableBubble();
                    }
                } else {
                    long now = SystemClock.uptimeMillis();
                    long lastTouchTimestamp = this.service.lastUpdateTime;
                    long doubleTapWindow = this.service.doubleTapTimeout;
                    int i = this.service.dragStartX;
                    // dragStartX holds the running tap count. A tap within doubleTapTimeout of the
                    // previous one adds one; otherwise the count restarts at 1. For example, taps
                    // at 1000 and 1200 ms with a 300 ms window give a count of 2.
                    int tapCount = (now - lastTouchTimestamp < doubleTapWindow ? i + 1 : 1);
                    this.service.lastUpdateTime = now;
                    this.service.dragStartX = tapCount;
                    // A second tap within the double-tap window opens the language panel
                    if (tapCount >= 2) {
                        // The single-tap task left by the first tap is removed, so it does not
                        // also run.
                        Runnable showBubbleRunnable = this.service.showBubbleRunnable;
                        if (showBubbleRunnable != null) {
                            View bubble = this.service.bubbleView;
                            if (bubble != null) {
                                bubble.removeCallbacks(showBubbleRunnable);
                            }
                        }
                        View it = this.service.bubbleView;
                        if (it != null) {
                            it.performHapticFeedback((int)3);
                        }
                        this.service.openLanguagePanel();
                        // Counters and flags are reset, so the next tap starts a new sequence.
                        this.service.dragStartX = 0;
                        this.service.lastUpdateTime = 0L;
                        this.service.dragging = false;
                        this.service.panelOpen = false;
                        return true;
                    }
                    // First tap: DelayedTask kind 1 is scheduled after the double-tap window, and
                    // a second tap before then removes it.
                    if (this.service.dragStartX == 1) {
                        ConversationBubbleService conversationBubbleService2 = this.service;
                        DelayedTask showBubbleRunnable2 = new DelayedTask(conversationBubbleService2, 1);
                        conversationBubbleService2.showBubbleRunnable = showBubbleRunnable2;
                        View it = conversationBubbleService2.bubbleView;
                        if (it != null) {
                            it.postDelayed(showBubbleRunnable2, doubleTapWindow);
                        }
                    }
                }

                // Both flags are cleared at the end of every non-double-tap release.
                this.service.dragging = false;
                this.service.panelOpen = false;
                return true;
            }
            // ACTION_MOVE: displacement is measured from the raw press point, so it does not
            // depend on the bubble moving under the finger.
            case 2: {
                int dx = (int)(event.getRawX() - this.service.dragStartRawX);
                int dy = (int)(event.getRawY() - this.service.dragStartRawY);
                // A drag begins once either axis moves more than the slop value; at that point the
                // long-press task is cancelled.
                if (!this.service.dragging && (Math.abs(dx) > ((Number) slopProvider.get()).intValue()
                        || Math.abs(dy) > ((Number) slopProvider.get()).intValue())) {
                    this.service.dragging = true;
                    Runnable runnable = this.service.hideBubbleRunnable;
                    if (runnable != null) {
                        View it = this.service.bubbleView;
                        if (it != null) {
                            it.removeCallbacks(runnable);
                        }
                    }
                }

                if (!this.service.dragging) {
                    return true;
                }

                // The new position is the press-time window position plus the finger delta,
                // clamped by the service.
                ValuePair clamped2 = this.service.clampBubblePosition(this.service.touchSlop + dx, this.service.dragStartY + dy);
                int intValue3 = ((Number) clamped2.first).intValue();
                int intValue4 = ((Number) clamped2.second).intValue();
                params.x = intValue3;
                params.y = intValue4;
                this.service.updateBubbleLayout(params);
                return true;
            }
            // Other actions, such as extra pointers, are not handled.
            default: {
                return false;
            }
        }
    }
}
