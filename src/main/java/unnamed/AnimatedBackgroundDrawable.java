/*
 * Each draw fills the bounds with the gradient and paints two radial glows whose centres circle on
 * small ellipses driven by a single phase. start() runs an endless linear animator that writes
 * that phase and invalidates; stop() cancels the animator and drops it. Alpha and the color filter
 * act on both paints.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.fenleren.worldvoicetranslate.R;

/**
 * The main screen's background: a dark vertical gradient with two soft glows (blue and orange)
 * that drift slowly around while the animation runs.
 */
public final class AnimatedBackgroundDrawable extends Drawable implements Animatable {
    /**
     * One full drift cycle lasts 18 s; the animator repeats forever, so the glows come back to
     * their starting points every 18 s.
     */
    public static final long CYCLE_MS = 18000L;
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int topColor;
    public final int bottomColor;
    public final int blueGlow;
    public final int orangeGlow;
    public ValueAnimator animator;
    // 0..1 position in the drift cycle.
    public float phase;
    public int alpha = 255;

    public AnimatedBackgroundDrawable(Context context) {
        this.topColor = context.getColor(R.color.wvt_panel_top);
        // Unlike the other colors, the bottom of the gradient is fixed in code rather than read
        // from resources.
        this.bottomColor = Color.rgb(3, 8, 14);
        this.blueGlow = context.getColor(R.color.wvt_blue);
        this.orangeGlow = context.getColor(R.color.wvt_orange);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // The shader is rebuilt on every draw, so it always spans the current top and bottom
        // edges.
        this.basePaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, this.topColor, this.bottomColor, Shader.TileMode.CLAMP));
        this.basePaint.setAlpha(this.alpha);
        canvas.drawRect(bounds, this.basePaint);
        // Phase 0..1 maps to one full turn. At phase 0.25 (angle π/2) the blue glow sits at 25% of
        // the width and 28% of the height, and the orange glow at 70% and 75%.
        double angle = this.phase * 2.0 * Math.PI;
        // Sized from the larger side: for 1080×2400 bounds the blue radius is 1320 px and the
        // orange radius (×0.8) is 1056 px.
        float radius = Math.max(bounds.width(), bounds.height()) * 0.55f;
        drawGlow(canvas, bounds.left + bounds.width() * (0.25f + 0.12f * (float) Math.cos(angle)),
                bounds.top + bounds.height() * (0.2f + 0.08f * (float) Math.sin(angle)), radius, this.blueGlow, 38);
        drawGlow(canvas, bounds.left + bounds.width() * (0.8f - 0.1f * (float) Math.sin(angle)),
                bounds.top + bounds.height() * (0.75f + 0.08f * (float) Math.cos(angle)), radius * 0.8f, this.orangeGlow, 26);
    }

    private void drawGlow(Canvas canvas, float x, float y, float radius, int color, int glowAlpha) {
        // The glow's centre alpha is scaled by the drawable's alpha with integer division, for
        // example 38 × 128 / 255 = 19.
        int center = Color.argb(glowAlpha * this.alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
        // The gradient fades to the same color at alpha 0, so the glow has no visible edge.
        this.glowPaint.setShader(new RadialGradient(x, y, radius, center, Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)), Shader.TileMode.CLAMP));
        canvas.drawCircle(x, y, radius, this.glowPaint);
    }

    @Override
    public final void start() {
        // Calling start while the animator runs does nothing, so a second animator is never
        // stacked on the first.
        if (isRunning()) {
            return;
        }
        ValueAnimator drift = ValueAnimator.ofFloat(0.0f, 1.0f);
        drift.setDuration(CYCLE_MS);
        drift.setRepeatCount(ValueAnimator.INFINITE);
        drift.setInterpolator(new LinearInterpolator());
        drift.addUpdateListener(animation -> {
            this.phase = (Float) animation.getAnimatedValue();
            invalidateSelf();
        });
        drift.start();
        this.animator = drift;
    }

    @Override
    public final void stop() {
        ValueAnimator drift = this.animator;
        // The field is cleared before the cancel, so isRunning reports false from here on.
        this.animator = null;
        if (drift != null) {
            drift.cancel();
        }
    }

    @Override
    public final boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.basePaint.setColorFilter(colorFilter);
        this.glowPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
