package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Copies an animator's value into the view state it animates, then redraws. On a TriStateSwitch:
 * kind 0 the processing phase, 1 the thumb position, 2 the accent color, 3 the pulse, 4 the press
 * scale. On the activity: kind 5 the pulsing scale of the microphone button.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public AnimationUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (kind == 5) {
            ImageView mic = ((MainActivity) owner).micInnerButton;
            if (mic != null) {
                float scale = ((Number) value).floatValue();
                mic.setScaleX(scale);
                mic.setScaleY(scale);
            }
            return;
        }
        TriStateSwitch view = (TriStateSwitch) owner;
        switch (kind) {
            case 0:
                view.processingPhase = ((Number) value).floatValue();
                break;
            case 1:
                view.thumbPosition = ((Number) value).floatValue();
                break;
            case 2:
                view.accentColor = ((Number) value).intValue();
                break;
            case 3:
                view.pulseProgress = ((Number) value).floatValue();
                break;
            default:
                view.scale = ((Number) value).floatValue();
                break;
        }
        view.invalidate();
    }
}
