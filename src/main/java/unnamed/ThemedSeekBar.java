/*
 * SeekBar that draws its own track, rebuilds its thumb from theme colors scaled by screen density,
 * and reports a formatted value to accessibility services. The constructor removes the platform
 * background, tints and tick marks. It pads both sides by half the thumb size. onDraw paints a
 * faint full-width track and, above the minimum, a stronger fill from the leading edge, honoring
 * RTL. Color setters redraw only when the color changes, and rebuild the thumb for the three
 * colors it uses. Accessibility setters push the new state through updateAccessibilityState.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ThemedSeekBar extends SeekBar {
    /**
     * When non-null, overrides the accessibility node's content description.
     */
    public CharSequence accessibilityLabel;
    /**
     * Maps progress, boxed as an Integer, to the CharSequence reported as the value; when null,
     * the raw progress number is used on API 30 and up.
     */
    public Function1 accessibilityValueFormatter;
    public final float density;
    /**
     * Unfilled track color, drawn at 22% alpha when enabled and 10% when disabled.
     */
    public int onSurfaceVariantColor;
    public int outlineVariantColor;
    /**
     * Fills the progress segment at 78% alpha when enabled and 28% when disabled, and is also
     * handed to the thumb.
     */
    public int primaryColor;
    /**
     * Passed to ThumbDrawable together with the primary and outline variant colors.
     */
    public int surfaceColor;
    /**
     * 42 dp in pixels, for example 126 at density 3.
     */
    public final int thumbSizePx;
    /**
     * 9 dp line width for both track layers.
     */
    public final float trackStrokeWidth;

    public final Paint trackPaint;

    /**
     * 56 dp floor that onMeasure enforces on the measured height.
     */
    public final int minHeightPx;

    /**
     * Half the thumb size on each side, so a 126 px thumb gives 63 px of padding.
     */
    public final int horizontalPadding;

    public ThemedSeekBar(MainActivity activity) {
        super(activity, null, android.R.attr.seekBarStyle);
        // Default colors are opaque ARGB ints; they are negative because the alpha byte is 0xFF.
        this.primaryColor = -14319196;
        this.surfaceColor = -15063501;
        this.outlineVariantColor = -13746093;
        this.onSurfaceVariantColor = -7035976;
        this.density = this.getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; stroke style with round caps gives the track rounded
        // ends.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.trackPaint = paint;
        this.minHeightPx = Dimens.roundToInt(56.0F * density);
        this.thumbSizePx = Dimens.roundToInt(42.0F * density);
        this.horizontalPadding = this.thumbSizePx / 2;
        this.trackStrokeWidth = 9.0F * density;
        this.setMinimumHeight(this.minHeightPx);
        this.setMinimumWidth(Dimens.roundToInt((82.0F * density)));
        // Split track is off, so the track is not cut around the thumb.
        this.setSplitTrack(false);
        this.setBackground(null);
        this.setProgressDrawable(new ProgressDrawable(Dimens.roundToInt(trackStrokeWidth)));
        // Clearing every tint leaves all coloring to the custom drawables and onDraw.
        this.setProgressTintList(null);
        this.setProgressBackgroundTintList(null);
        this.setSecondaryProgressTintList(null);
        this.setThumbTintList(null);
        this.setTickMark(null);
        this.setTickMarkTintList(null);
        this.setPadding(this.horizontalPadding, 0, this.horizontalPadding, 0);
        // Must run after the size and padding fields are set, since updateThumb reads thumbSizePx
        // and horizontalPadding.
        this.updateThumb();
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES.
        this.setImportantForAccessibility(1);

        this.setFocusable(true);
    }


    public final CharSequence getAccessibilityValue() {
        Function1 formatter = this.accessibilityValueFormatter;
        return formatter != null ? (CharSequence) formatter.invoke(this.getProgress()) : null;
    }

    public final void updateAccessibilityState() {
        // State description exists only from API 30; without a formatter it falls back to the
        // progress as decimal text, such as "40".
        if (Build.VERSION.SDK_INT >= 30) {
            CharSequence value = this.getAccessibilityValue();
            this.setStateDescription(value != null ? value : (CharSequence) String.valueOf(this.getProgress()));
        }

        if (this.isAttachedToWindow()) {
            // 2048 is TYPE_WINDOW_CONTENT_CHANGED; it is sent only while the view is attached to a
            // window.
            this.sendAccessibilityEvent(2048);
        }

    }


    public final void updateThumb() {
        float density = this.density;
        int p = this.primaryColor;
        int s = this.surfaceColor;
        int o = this.outlineVariantColor;
        int size = this.thumbSizePx;
        // A new ThumbDrawable is created on every call from the size, 5 dp and 1 dp lengths and
        // the primary, surface and outline colors, so color changes take effect.
        this.setThumb(new ThumbDrawable(size, 5.0F * density, 1.0F * density, p, s, o));
        // The offset matches the side padding, letting the thumb reach into it at both ends.
        this.setThumbOffset(this.horizontalPadding);
        this.invalidate();
    }


    public final CharSequence getAccessibilityLabel() {
        return this.accessibilityLabel;
    }

    public final Function1 getAccessibilityValueFormatter() {
        return this.accessibilityValueFormatter;
    }

    public final int getOnSurfaceVariantColor() {
        return this.onSurfaceVariantColor;
    }

    public final int getOutlineVariantColor() {
        return this.outlineVariantColor;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getSurfaceColor() {
        return this.surfaceColor;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        float startX = (float) this.getPaddingLeft();
        float endX = (float) this.getWidth() - (float) this.getPaddingRight();
        // A view narrower than its padding collapses the track to a point instead of reversing it.
        if (endX < startX) {
            endX = startX;
        }
        float centerY = (float) this.getHeight() / 2.0F;

        int span = this.getMax() - this.getMin();
        Integer positiveSpan;
        if (span > 0) {
            positiveSpan = span;
        } else {
            positiveSpan = null;
        }

        // A max not above min would divide by zero, so the range falls back to 1.
        int range = positiveSpan != null ? positiveSpan : 1;
        // Fraction of the range covered: progress 30 with min 0 and max 120 gives 0.25, clamped to
        // 0..1.
        float progress = MathUtils.clamp((float) (this.getProgress() - this.getMin()) / (float) range, 0.0F, 1.0F);
        boolean rtl;
        if (this.getLayoutDirection() == 1) {
            rtl = true;
        } else {
            rtl = false;
        }

        // The filled part always starts at the leading edge
        float anchorX;
        if (rtl) {
            anchorX = endX;
        } else {
            anchorX = startX;
        }

        float progressX;
        if (rtl) {
            // In RTL the fill grows leftward from endX; with startX 63, endX 463 and 0.25,
            // progressX is 363 in RTL and 163 in LTR.
            progressX = endX - (endX - startX) * progress;
        } else {
            progressX = (endX - startX) * progress + startX;
        }

        Paint track = this.trackPaint;
        // The shader is cleared so only the solid color set below applies.
        track.setShader(null);
        track.setStrokeWidth(this.trackStrokeWidth);
        int color = this.onSurfaceVariantColor;
        float alpha;
        if (this.isEnabled()) {
            alpha = 0.22F;
        } else {
            alpha = 0.1F;
        }

        float clampedAlpha = MathUtils.clamp(alpha, 0.0F, 1.0F);
        // Alpha 0.22 becomes round(56.1) = 56 of 255, keeping the color's RGB channels.
        track.setColor(Color.argb(Dimens.roundToInt(clampedAlpha * 255.0F), (int) Color.red(color), (int) Color.green(color), (int) Color.blue(color)));
        canvas.drawLine(startX, centerY, endX, centerY, track);
        // At zero progress the fill is skipped, where a round-capped zero-length line would still
        // leave a dot at the leading edge.
        if (progress > 0.0F) {
            color = this.primaryColor;
            if (this.isEnabled()) {
                alpha = 0.78F;
            } else {
                alpha = 0.28F;
            }

            clampedAlpha = MathUtils.clamp(alpha, 0.0F, 1.0F);
            track.setColor(Color.argb(Dimens.roundToInt(clampedAlpha * 255.0F), (int) Color.red(color), (int) Color.green(color), (int) Color.blue(color)));
            canvas.drawLine(anchorX, centerY, progressX, centerY, track);
        }

        // The superclass draws last, so the thumb is painted over the custom track.
        super.onDraw(canvas);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reported under the platform SeekBar class name, so services treat it as that control.
        info.setClassName((CharSequence) "android.widget.SeekBar");
        CharSequence itemLabel = this.accessibilityLabel;
        if (itemLabel != null) {
            info.setContentDescription(itemLabel);
        }

        CharSequence value = this.getAccessibilityValue();
        // Before API 30 there is no state description, so the value goes into the node text and is
        // appended to a non-blank label, as in "Speed, 1.5x".
        if (Build.VERSION.SDK_INT >= 30) {
            info.setStateDescription(value != null ? value : (CharSequence) String.valueOf(this.getProgress()));
        } else if (value != null) {
            info.setText(value);
            info.setContentDescription(itemLabel != null && !TextUtil.isBlank(itemLabel) ? (CharSequence) (itemLabel + ", " + value) : value);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the larger of 56 dp and the suggested minimum, fitted to the parent's spec by
        // resolveSize; width stays as the superclass measured it.
        int minHeight = Math.max(this.minHeightPx, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(this.getMeasuredWidth(), View.resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    public final void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        CharSequence value = this.getAccessibilityValue();
        if (value != null) {
            List texts = event.getText();
            // The value is added to the event text only when no equal entry is already there, so
            // it is not read twice.
            if (!texts.isEmpty()) {

                for (Object item : texts) {
                    if (ArrayUtils.equalsNullSafe((CharSequence) item, value)) {
                        return;
                    }
                }
            }

            event.getText().add(value);
        }

    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // onDraw picks the fill direction from the layout direction, so a change needs a redraw.
        this.invalidate();
    }

    public final void setAccessibilityLabel(CharSequence label) {
        this.accessibilityLabel = label;
        // Also set as the content description, so the label reaches services that read the view
        // directly.
        this.setContentDescription(label);
        this.updateAccessibilityState();
    }

    public final void setAccessibilityValueFormatter(Function1 formatter) {
        this.accessibilityValueFormatter = formatter;
        this.updateAccessibilityState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Redraw and accessibility update happen only when the enabled state actually flips, since
        // the track alphas depend on it.
        if (this.isEnabled() == enabled) {
            super.setEnabled(enabled);
        } else {
            super.setEnabled(enabled);
            this.invalidate();
            this.updateAccessibilityState();
        }
    }

    public final void setOnSurfaceVariantColor(int value) {
        if (this.onSurfaceVariantColor == value) {
            return;
        }
        this.onSurfaceVariantColor = value;
        // This color only affects the track drawn in onDraw, so the thumb is kept.
        this.invalidate();
    }

    public final void setOutlineVariantColor(int value) {
        if (this.outlineVariantColor == value) {
            return;
        }
        this.outlineVariantColor = value;
        // The thumb embeds this color, so it is rebuilt before the redraw.
        this.updateThumb();
        this.invalidate();
    }

    public final void setPrimaryColor(int value) {
        if (this.primaryColor == value) {
            return;
        }
        this.primaryColor = value;
        this.updateThumb();
        this.invalidate();
    }

    public final void setSurfaceColor(int value) {
        if (this.surfaceColor == value) {
            return;
        }
        this.surfaceColor = value;
        this.updateThumb();
        this.invalidate();
    }
}
