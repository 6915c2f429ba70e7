/*
 * Draws the thumb as three filled circles sharing one centre, largest first, each painting over
 * the middle of the one before, so only a band of each outer colour stays visible. All three
 * colours go through one anti-aliased Paint, whose alpha is scaled by the drawable's alpha on
 * every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round thumb of ThemedSeekBar: a disc in the surface colour with a ring of ringWidth in the
 * primary colour and a thin outline of outlineWidth around it.
 */
public final class ThumbDrawable extends Drawable {
    public final int size;
    public final float ringWidth;
    public final float outlineWidth;
    public final int primaryColor;
    public final int surfaceColor;
    public final int outlineColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int thumbAlpha = 255;

    public ThumbDrawable(int size, float ringWidth, float outlineWidth, int primaryColor, int surfaceColor, int outlineColor) {
        this.size = size;
        this.ringWidth = ringWidth;
        this.outlineWidth = outlineWidth;
        this.primaryColor = primaryColor;
        this.surfaceColor = surfaceColor;
        this.outlineColor = outlineColor;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Taking the smaller side keeps the thumb round in non-square bounds: 40 by 30 gives
        // radius 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0F;
        // Empty bounds draw nothing.
        if (radius <= 0.0F) {
            return;
        }
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        applyColor(paint, this.outlineColor);
        canvas.drawCircle(cx, cy, radius, paint);
        applyColor(paint, this.primaryColor);
        // Clamping at 0 keeps a radius from going negative when the widths exceed it; radius 12,
        // outline 1 and ring 3 give circles of 12, 11 and 8.
        canvas.drawCircle(cx, cy, Math.max(0.0F, radius - this.outlineWidth), paint);
        applyColor(paint, this.surfaceColor);
        canvas.drawCircle(cx, cy, Math.max(0.0F, radius - this.outlineWidth - this.ringWidth), paint);
    }

    private void applyColor(Paint paint, int color) {
        paint.setColor(color);
        // setColor also sets alpha, so this must come after it; colour alpha 200 and thumb alpha
        // 128 give 200 * 128 / 255 = 100.
        paint.setAlpha(Color.alpha(color) * this.thumbAlpha / 255);
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The paint is left alone here; the value is applied to each colour when the thumb is next
        // drawn.
        this.thumbAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // The anti-aliased edge and the corners outside the disc are transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
