package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Progress drawable of ThemedSeekBar. The bar paints its own track in onDraw, so this one draws
 * nothing; it only gives the SeekBar the track height to lay out with.
 */
public final class ProgressDrawable extends Drawable {
    public final int trackHeight;

    public ProgressDrawable(int trackHeight) {
        this.trackHeight = trackHeight;
    }

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.trackHeight;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
