/*
 * Paints a solid base colour over the bounds, then a transparent, glow, transparent gradient on
 * top whose position follows a 4.2 s cycle. start records the start time and posts the drawable as
 * its own Runnable. Each run redraws and reposts itself one frame later until stop clears running
 * and unschedules it. setVisible ties this loop to visibility, and alpha and colour filter apply
 * to both paints.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.fenleren.worldvoicetranslate.R;

/**
 * Background of the Settings dialog: the app's dark surface with a soft diagonal band of light
 * that sweeps across it every few seconds while started.
 */
public final class ShimmerDrawable extends Drawable implements Animatable, Runnable {
    private static final long PERIOD_MS = 4200L;
    private static final long FRAME_MS = 33L;

    public final int baseColor;
    public final int glowColor;
    public final Paint basePaint = new Paint();
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean running;
    public long startTime;

    public ShimmerDrawable(Context context) {
        this.baseColor = context.getColor(R.color.wvt_panel_top);
        int accent = context.getColor(R.color.wvt_blue);
        // About 10% of the accent colour.
        this.glowColor = (accent & 0x00FFFFFF) | 0x1A000000;
        this.basePaint.setColor(this.baseColor);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, this.basePaint);
        int width = bounds.width();
        int height = bounds.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Phase is the fraction of the current cycle, in [0, 1). While stopped, the band rests at
        // a fixed 0.35 so a static frame still shows it.
        float phase = this.running ? ((SystemClock.uptimeMillis() - this.startTime) % PERIOD_MS) / (float) PERIOD_MS : 0.35F;
        float band = Math.max(width, height) * 0.6F;
        // x sweeps from one band-width left of the bounds to one band-width past the right edge,
        // so the band enters and leaves fully. For example, width 1000 and height 500 give band
        // 600, and phase 0.5 gives x = -600 + 2200 * 0.5 = 500, the centre.
        float x = bounds.left - band + (width + 2 * band) * phase;
        // Both ends of the gradient keep the glow's RGB with alpha zero, and CLAMP keeps
        // everything beyond them transparent.
        LinearGradient gradient = new LinearGradient(x - band / 2, bounds.top, x + band / 2, bounds.top + height * 0.4F,
                new int[]{this.glowColor & 0x00FFFFFF, this.glowColor, this.glowColor & 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        this.glowPaint.setShader(gradient);
        canvas.drawRect(bounds, this.glowPaint);
    }

    @Override
    public final void start() {
        // Returning here avoids posting a second frame loop.
        if (this.running) {
            return;
        }
        this.running = true;
        this.startTime = SystemClock.uptimeMillis();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        invalidateSelf();
    }

    @Override
    public final void stop() {
        this.running = false;
        unscheduleSelf(this);
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final void run() {
        if (!this.running) {
            return;
        }
        invalidateSelf();
        // The frame loop repeats every 33 ms, roughly 30 frames per second.
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // A hidden drawable stops, so no frames are posted while it is not shown.
        if (!visible) {
            stop();
        } else if (restart || changed) {
            start();
        }
        return changed;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.basePaint.setAlpha(alpha);
        this.glowPaint.setAlpha(alpha);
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
