/*
 * Draws a custom tri-state switch view and moves it between OFF, ON and PROCESSING, mapping each
 * state to a knob position of 0, 1 or 0.5 and to one of three accent colours. setNanoState is the
 * single entry point for state changes: it starts thumb, colour and pulse animators, or snaps the
 * fields when the view is not laid out and attached, and then refreshes the looping phase animator
 * and the accessibility state. onDraw reads only the shared fields thumbPosition, accentColor,
 * pulseProgress, processingPhase and scale, so any animator that writes them is reflected on the
 * next invalidate. Taps go from onTouchEvent to performClick, then toggle and the
 * OnCheckedChangeListener; PROCESSING blocks touches, clicks and the pressed state.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * A custom-drawn tri-state switch with OFF, ON, and PROCESSING states.
 * The knob moves continuously between three positions, and an optional
 * ambient mode keeps the wave motion alive even while the switch
 * rests in OFF or ON.
 */
public final class TriStateSwitch extends View implements Checkable {

    /**
     * Accent colour for each state: setNanoState animates accentColor toward one of these three,
     * and onDetachedFromWindow snaps to one of them.
     */
    private static final int COLOR_ACCENT_ON = 0xFF20E3FF;
    private static final int COLOR_ACCENT_OFF = 0xFFFFA83D;
    private static final int COLOR_ACCENT_PROCESSING = 0xFF8D63FF;
    /**
     * Same value as COLOR_ACCENT_OFF; used only for the small indicator dot on the knob, whatever
     * the state.
     */
    private static final int COLOR_INDICATOR = 0xFFFFA83D;

    private static final long COLOR_ANIM_DURATION_MS = 260L;
    private static final long PULSE_ANIM_DURATION_MS = 560L;
    /**
     * Thumb travel is the longest animation, so the colour (260 ms) and the pulse (560 ms) settle
     * before the knob stops moving.
     */
    private static final long THUMB_ANIM_DURATION_MS = 650L;
    /**
     * Length of one 0→1 sweep of processingPhase; the phase animator repeats it without end while
     * it runs.
     */
    private static final long PROCESSING_CYCLE_MS = 1450L;

    /**
     * Canvas scale applied in onDraw while the view is pressed; 1 is the resting scale.
     */
    private static final float PRESSED_SCALE = 0.965f;
    private static final float KNOB_STROKE_WIDTH_DP = 1.25f;
    private static final float STATE_LABEL_COMPACT_SP = 10f;
    private static final float STATE_LABEL_EXPANDED_SP = 13f;
    /**
     * Width of the thumb-position window over which a state label fades between fully transparent
     * and fully opaque.
     */
    private static final float STATE_LABEL_ALPHA_SPAN = 0.35f;

    /**
     * Clamps alpha to 0..1, scales it to 0..255 and keeps the RGB channels of color; for example,
     * alpha 0.5 gives 127.5, which Dimens.roundToInt turns into the final alpha byte, and alpha 2
     * is treated as 1, giving 255.
     */
    public static int withAlpha(int color, float alpha) {
        int value = Dimens.roundToInt(MathUtils.clamp(alpha, 0f, 1f) * 255f);
        return Color.argb(value, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Pixels per dp, read once in the constructor; every dp size in onDraw and onMeasure is
     * multiplied by it.
     */
    public final float density;
    /**
     * Density times the user font scale, so the label sizes given in sp follow both screen density
     * and the system text size.
     */
    public final float textScale;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Ten reusable paths: up to two waves times five bands each, indexed as waveIndex * 5 + band +
     * 2, which spans 0 to 9.
     */
    public final Path[] wavePaths = new Path[10];
    public final Path leftCrossPath = new Path();
    public final Path rightCrossPath = new Path();
    public final RectF bounds = new RectF();

    public final PathInterpolator pathInterpolator =
            new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    /**
     * Shapes thumb travel only; colour, pulse and press animations use pathInterpolator instead.
     */
    public final SpringInterpolator thumbInterpolator = new SpringInterpolator();

    /**
     * Current logical state; change it only through setNanoState so that animators, accessibility
     * and drawing stay in sync.
     */
    public @NonNull SwitchState nanoState = SwitchState.OFF;
    public @NonNull SwitchVariant variant = SwitchVariant.COMPACT;

    /**
     * Spoken state texts; they reach the platform only on API 30 and later, through
     * setStateDescription.
     */
    public @NonNull CharSequence onStateDescription = "On";
    public @NonNull CharSequence offStateDescription = "Off";
    public @NonNull CharSequence processingStateDescription = "Processing";

    public @Nullable OnCheckedChangeListener onCheckedChangeListener;
    public @Nullable ValueAnimator thumbAnimator;
    public @Nullable ValueAnimator colorAnimator;
    public @Nullable ValueAnimator pulseAnimator;
    public @Nullable ValueAnimator processingAnimator;
    public @Nullable ValueAnimator pressAnimator;

    /**
     * When true, the phase animator also runs in OFF and ON, so waves keep moving while the switch
     * is at rest.
     */
    public boolean ambientMotion;
    public @Nullable CharSequence accessibilityLabel;
    /**
     * Knob position in 0..1, where 0 is OFF, 0.5 is PROCESSING and 1 is ON; onDraw clamps it and
     * mirrors it for RTL.
     */
    public float thumbPosition;
    public int accentColor = COLOR_ACCENT_OFF;
    /**
     * 0 at the start of a state change and 1 at rest; onDraw turns it into sin(pulseProgress·π),
     * which peaks halfway through the pulse.
     */
    public float pulseProgress = 1f;
    /**
     * Position within the current 0..1 processing cycle; reset to 0 whenever the phase animator
     * stops.
     */
    public float processingPhase;
    /**
     * Scale about the view centre, moved between 1 and PRESSED_SCALE by animateScale.
     */
    public float scale = 1f;

    public TriStateSwitch(@NonNull MainActivity activity) {
        super(activity, null, 0);
        // Density and font scale are captured once, so a configuration change only takes effect on
        // a newly built view.
        density = getResources().getDisplayMetrics().density;
        textScale = density * getResources().getConfiguration().fontScale;

        // Paths are created up front and reset in onDraw, so drawing each frame does not allocate
        // new Path objects.
        for (int index = 0; index < wavePaths.length; index++) {
            wavePaths[index] = new Path();
        }

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        setClickable(true);
        setFocusable(true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // A polite live region lets accessibility services announce state changes without the view
        // needing focus.
        setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        setBackground(null);
        // 48 dp minimum height, the same value onMeasure uses as its height floor.
        setMinimumHeight(Dimens.roundToInt(48f * density));
        // Not yet attached here, so this sets the state description but sends no accessibility
        // event.
        updateStateDescription();
    }

    // -- Animation helpers --------------------------------------------------

    public final void animateScale(float targetScale) {
        // Cancels any running press animation first, so a quick press-and-release starts again
        // from the current scale instead of two animators fighting over it.
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }

        // Before layout or while detached there is nothing visible to animate, so the scale is set
        // directly and a redraw is requested.
        if (!isLaidOut() || !isAttachedToWindow()) {
            scale = targetScale;
            invalidate();
            return;
        }

        // The 90 ms animation starts from the current scale, so reversing midway continues
        // smoothly from where the knob is.
        pressAnimator = ValueAnimator.ofFloat(scale, targetScale).setDuration(90L);
        pressAnimator.setInterpolator(pathInterpolator);
        pressAnimator.addUpdateListener(new AnimationUpdateListener(this, 4));
        pressAnimator.start();
    }

    @Override
    public @NonNull CharSequence getAccessibilityClassName() {
        // Reports the platform Switch class so accessibility services announce and handle this
        // view as a switch.
        return Switch.class.getName();
    }

    public final @Nullable CharSequence getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public final boolean getAmbientMotion() {
        return ambientMotion;
    }

    public final @NonNull SwitchState getNanoState() {
        return nanoState;
    }

    public final @NonNull CharSequence getOffStateDescription() {
        return offStateDescription;
    }

    public final @Nullable OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public final @NonNull CharSequence getOnStateDescription() {
        return onStateDescription;
    }

    public final @NonNull CharSequence getProcessingStateDescription() {
        return processingStateDescription;
    }

    public final @NonNull SwitchVariant getVariant() {
        return variant;
    }

    /**
     * Only ON counts as checked; PROCESSING reports false, just like OFF.
     */
    public final boolean isChecked() {
        return nanoState == SwitchState.ON;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the phase loop if ambient motion or PROCESSING calls for it, because detaching
        // cancelled it.
        updateProcessingAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Every animator is cancelled and dropped, then the fields are snapped to the resting
        // values for nanoState, so a later reattach draws the final state rather than a
        // half-finished transition.
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (processingAnimator != null) {
            processingAnimator.cancel();
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }

        thumbAnimator = null;
        colorAnimator = null;
        pulseAnimator = null;
        processingAnimator = null;
        pressAnimator = null;
        float thumbTarget;
        switch (nanoState) {
            case OFF -> thumbTarget = 0f;
            case ON -> thumbTarget = 1f;
            case PROCESSING -> thumbTarget = 0.5f;
            default -> {
                // Unreachable for the three enum values; it keeps the switch exhaustive and leaves
                // the method without touching the remaining fields.
                Preconditions.throwAssertionError();
                return;
            }
        }
        thumbPosition = thumbTarget;

        int accentTarget;
        switch (nanoState) {
            case OFF -> accentTarget = COLOR_ACCENT_OFF;
            case ON -> accentTarget = COLOR_ACCENT_ON;
            case PROCESSING -> accentTarget = COLOR_ACCENT_PROCESSING;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }
        accentColor = accentTarget;
        // pulseProgress 1 means no pulse, and scale 1 clears any press shrink left by a cancelled
        // press animation.
        pulseProgress = 1f;
        processingPhase = 0f;
        scale = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        // A zero-sized view has nothing to draw, and later divisions by the size would have no
        // meaning.
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // -- Track scale ------------------------------------------------------
        int saveCount = canvas.save();
        // Scaling about the view centre makes the press shrink uniform; the save count lets the
        // single restoreToCount at the end undo both this scale and the optional alpha layer.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        if (!isEnabled()) {
            // 45% opacity while disabled
            canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), Dimens.roundToInt(114.75f));
        }

        // -- Dimensions & state -----------------------------------------------------
        float padding = (variant == SwitchVariant.COMPACT ? 5f : 2f) * density;
        // Vertical padding is taken off both top and bottom, with a 1 px floor; for example, a 96
        // px tall compact view at density 2 has 10 px padding and a 76 px track height.
        float height = getHeight() - padding * 2f;
        if (height < 1f) {
            height = 1f;
        }

        canvas.translate(0f, padding);
        float width = getWidth();
        boolean isProcessing = nanoState == SwitchState.PROCESSING;
        // Waves animate only while the view is enabled and the phase animator could be running,
        // which happens in ambient mode or in PROCESSING.
        boolean isAnimated = isEnabled() && (ambientMotion || nanoState == SwitchState.PROCESSING);
        float wavePulse = (float) Math.sin(pulseProgress * Math.PI);
        wavePulse = (wavePulse < 0f) ? 0f : wavePulse;
        // While animated, the pulse adds up to 0.14 of a cycle on top of the running phase and
        // wraps around; for example, phase 0.95 and pulse 1 give 1.09 % 1 = 0.09. At rest,
        // waveProgress simply follows the pulse.
        float waveProgress = isAnimated
                ? ((processingPhase + pulseProgress * 0.14f) % 1f)
                : pulseProgress;
        // When animated, activation stays at least 0.82 and reaches 1.2 at the pulse peak;
        // otherwise it is the bare pulse, which is about 0 at rest, so the dots are skipped.
        float activation = isAnimated ? (0.82f + wavePulse * 0.38f) : wavePulse;

        // -- Thumb geometry -----------------------------------------------------
        float trackPad = (variant == SwitchVariant.COMPACT ? 3f : 4f) * density;
        // The inset is capped at 12% of the height so that short views keep a usable knob; in the
        // 76 px example, a 6 px inset stays below the 9.12 px cap.
        float trackPadV = trackPad;
        float maxPadding = height * 0.12f;
        if (trackPadV > maxPadding) {
            trackPadV = maxPadding;
        }

        // Half the track height is both the corner radius and the vertical centre line;
        // thumbHeight is used as the knob's half-size, so 38 − 6 gives a 32 px knob radius in the
        // example.
        float trackHeight = height / 2f;
        float thumbHeight = trackHeight - trackPadV;
        if (thumbHeight < 1f) {
            thumbHeight = 1f;
        }

        // The knob centre travels from thumbStart to thumbLimit; with a 164 px wide view, this is
        // 38 to 126 px, an 88 px range, which is clamped to 0 when the view is too narrow.
        float thumbStart = thumbHeight + trackPadV;
        float thumbEnd = width - trackPadV;
        float thumbLimit = thumbEnd - thumbHeight;
        float thumbRange = thumbLimit - thumbStart;
        float travelRange = thumbRange < 0f ? 0f : thumbRange;

        float clampedPosition = MathUtils.clamp(thumbPosition, 0f, 1f);
        float thumbT = clampedPosition;
        // In RTL the position is mirrored, so OFF rests at the right edge and ON at the left edge.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            thumbT = 1f - thumbT;
        }

        // Outside PROCESSING, the knob stretches wider and flatter midway through its travel, up
        // to 1.16 at position 0.5; in PROCESSING it stays round but breathes ±5% with the phase.
        float squish = isProcessing
                ? 1f
                : 1f + (float) Math.sin(clampedPosition * Math.PI) * 0.16f;

        float squash = isProcessing
                ? 1f + 0.05f * (float) Math.sin(processingPhase * 2.0 * Math.PI)
                : 1f;

        float thumbHalfWidth = thumbHeight * squish * squash;
        float thumbHalfHeight = (thumbHeight / squish) * squash;
        float rawThumbCenter = thumbStart + travelRange * thumbT;
        // The knob centre is clamped so that the stretched oval stays inside the track; if the
        // oval is wider than the track, it is simply centred.
        float minCenter = trackPadV + thumbHalfWidth;
        float maxCenter = thumbEnd - thumbHalfWidth;
        float clampedCenter;
        if (minCenter > maxCenter) {
            clampedCenter = width / 2f;
        } else {
            clampedCenter = MathUtils.clamp(rawThumbCenter, minCenter, maxCenter);
        }

        // The wave end points are the two resting knob centres, swapped in RTL so that they follow
        // the mirrored travel.
        float waveStartX = (getLayoutDirection() == LAYOUT_DIRECTION_RTL) ? thumbLimit : thumbStart;
        float waveEndX = (getLayoutDirection() == LAYOUT_DIRECTION_RTL) ? thumbStart : thumbLimit;

        bounds.set(0f, 0f, width, height);
        fillPaint.setStyle(Paint.Style.FILL);
        // A new gradient is built every frame because it depends on the current width.
        fillPaint.setShader(new LinearGradient(
                0f, 0f, width, 0f,
                new int[]{0xFF05070C, 0xFF111B27, 0xFF05070C},
                null,
                Shader.TileMode.CLAMP
        ));
        canvas.drawRoundRect(bounds, trackHeight, trackHeight, fillPaint);

        gradientPaint.setStyle(Paint.Style.FILL);
        // The accent glow is about twice as strong in PROCESSING, and it fades to transparent at
        // both ends of the track.
        int glowAlpha = withAlpha(accentColor, isProcessing ? 0.17f : 0.09f);
        gradientPaint.setShader(new LinearGradient(
                0f, 0f, width, 0f,
                new int[]{0x00000000, glowAlpha, 0x00000000},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        ));
        canvas.drawRoundRect(bounds, trackHeight, trackHeight, gradientPaint);

        // Outline gradient colours for each state, ordered from the start edge to the end edge.
        int[] grooveColors;
        switch (nanoState) {
            case OFF -> grooveColors = new int[]{
                    withAlpha(0xFF465260, 0.42f),
                    withAlpha(0xFF2B3440, 0.62f),
                    withAlpha(COLOR_ACCENT_OFF, 0.24f)};
            case ON -> grooveColors = new int[]{
                    withAlpha(COLOR_ACCENT_ON, 0.95f),
                    withAlpha(0xFF6B7CFF, 0.70f),
                    withAlpha(COLOR_ACCENT_OFF, 0.90f)};
            case PROCESSING -> grooveColors = new int[]{
                    withAlpha(0xFF4A2AA8, 0.55f),
                    withAlpha(0xFFB76CFF, 0.95f),
                    withAlpha(0xFF5D34E8, 0.60f)};
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        // In RTL the three outline colours are reversed, so {a, b, c} becomes {c, b, a} and the
        // gradient follows the mirrored layout.
        if ((getLayoutDirection() == LAYOUT_DIRECTION_RTL) && (grooveColors.length != 0)) {
            int[] mirrored = new int[grooveColors.length];
            int last = grooveColors.length - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    mirrored[last - index] = grooveColors[index];
                    if (index == last) {
                        break;
                    }
                    index++;
                }
            }
            grooveColors = mirrored;
        }

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.35f * density);
        strokePaint.setShader(new LinearGradient(
                0f, 0f, width, 0f,
                grooveColors,
                null,
                Shader.TileMode.CLAMP
        ));
        canvas.drawRoundRect(bounds, trackHeight, trackHeight, strokePaint);
        // The shader is cleared so that later uses of strokePaint do not inherit the outline
        // gradient.
        strokePaint.setShader(null);

        // PROCESSING draws two waves, one from each end, meeting at the centred knob; the other
        // states draw one wave.
        int waveCount = isProcessing ? 2 : 1;
        for (int waveIndex = 0; waveIndex < waveCount; waveIndex++) {
            float originX;
            switch (nanoState) {
                // OFF waves start from the far end (the ON rest point) and ON waves from the OFF
                // rest point, so the wave always runs across the track toward the knob.
                case OFF -> originX = waveEndX;
                case ON -> originX = waveStartX;
                case PROCESSING -> {
                    originX = (waveIndex == 0) ? waveStartX : waveEndX;
                }
                default -> {
                    Preconditions.throwAssertionError();
                    return;
                }
            }

            // Five bands, offset above and below the centre line by 5.2% of the height each, with
            // each band's wobble shifted in phase by 0.8 radians.
            for (int band = -2; band < 3; band++) {
                float bandOffset = band * height * 0.052f;
                float waveAmplitude = (float) Math.sin(
                        waveProgress * 2f * Math.PI
                                + band * 0.8f
                                + waveIndex * 1.7f
                ) * height * 0.043f;

                Path wavePath = wavePaths[waveIndex * 5 + band + 2];
                wavePath.reset();
                wavePath.moveTo(originX, trackHeight + bandOffset);
                // The cubic curve runs from the origin to the knob centre; its control points at
                // 34% and 70% of the span are pushed in opposite directions, which makes an
                // S-shaped ripple.
                wavePath.cubicTo(
                        originX + (clampedCenter - originX) * 0.34f,
                        trackHeight + bandOffset + waveAmplitude,
                        originX + (clampedCenter - originX) * 0.70f,
                        trackHeight - bandOffset - waveAmplitude,
                        clampedCenter,
                        trackHeight
                );

                trackPaint.setStyle(Paint.Style.STROKE);
                trackPaint.setStrokeCap(Paint.Cap.ROUND);
                // The middle band is the thickest, at 1.09 dp, and the outer bands are the
                // thinnest, at 0.65 dp.
                trackPaint.setStrokeWidth(density * (0.65f + (2 - Math.abs(band)) * 0.22f));
                float alpha = (isProcessing ? 0.18f : 0.085f) + activation * 0.035f;
                trackPaint.setColor(withAlpha(accentColor, alpha));
                trackPaint.setShader(null);
                canvas.drawPath(wavePath, trackPaint);
            }

            if (activation > 0.01f) {
                int dotCount = isProcessing ? 8 : 7;
                for (int dotIndex = 0; dotIndex < dotCount; dotIndex++) {
                    // The dots are spread evenly along the wave and shifted by waveProgress, so
                    // they travel from the origin to the knob and wrap; brightness follows
                    // sin(progress·π), so each dot fades in and fades out at the two ends.
                    float dotProgress = (dotIndex / (float) dotCount + waveProgress) % 1f;
                    float dotWave = (float) Math.sin(dotProgress * Math.PI);
                    float dotBrightness = dotWave < 0f ? 0f : dotWave;
                    float dotX = originX + (clampedCenter - originX) * dotProgress;
                    float dotY = trackHeight + (float) Math.sin(
                            waveProgress * 2f * Math.PI + dotIndex * 1.91f + waveIndex * 0.65f
                    ) * height * 0.12f * dotBrightness;

                    glowPaint.setStyle(Paint.Style.FILL);
                    glowPaint.setShader(null);
                    glowPaint.setColor(withAlpha(accentColor, activation * (0.10f + dotBrightness * 0.60f)));
                    canvas.drawCircle(dotX, dotY, density * (0.8f + dotBrightness * 1.7f), glowPaint);
                }
            }
        }

        // -- State emphasis ------------------------------------------------
        float emphasis = (nanoState == SwitchState.OFF) ? 0.34f : 1.0f;
        // Three rings, 7, 5 and 3 dp beyond the knob, with alpha rising toward the innermost ring
        // and scaled down to 34% in OFF.
        for (int haloIndex = 0; haloIndex < 3; haloIndex++) {
            float haloRadius = (7 - haloIndex * 2) * density;
            glowPaint.setStyle(Paint.Style.FILL);
            glowPaint.setShader(null);
            glowPaint.setColor(withAlpha(accentColor, emphasis * (0.025f + haloIndex * 0.018f)));
            bounds.set(
                    clampedCenter - thumbHalfWidth - haloRadius,
                    trackHeight - thumbHalfHeight - haloRadius,
                    clampedCenter + thumbHalfWidth + haloRadius,
                    trackHeight + thumbHalfHeight + haloRadius
            );
            canvas.drawOval(bounds, glowPaint);
        }

        // -- Thumb body ------------------------------------------------------
        knobPaint.setStyle(Paint.Style.FILL);
        // The radial fill runs from a pale centre through the accent colour to the dark track
        // colour at 1.28 times the knob radius, and it is much fainter in OFF.
        knobPaint.setShader(new RadialGradient(
                clampedCenter, trackHeight,
                thumbHeight * 1.28f,
                new int[]{
                        withAlpha(0xFFFFFFFF, (nanoState == SwitchState.OFF) ? 0.035f : 0.24f),
                        withAlpha(accentColor, (nanoState == SwitchState.OFF) ? 0.18f : 0.90f),
                        0xFF05070C
                },
                null,
                Shader.TileMode.CLAMP
        ));
        bounds.set(
                clampedCenter - thumbHalfWidth,
                trackHeight - thumbHalfHeight,
                clampedCenter + thumbHalfWidth,
                trackHeight + thumbHalfHeight
        );
        canvas.drawOval(bounds, knobPaint);
        knobPaint.setShader(null);

        knobPaint.setStyle(Paint.Style.STROKE);
        knobPaint.setStrokeWidth(KNOB_STROKE_WIDTH_DP * density);
        knobPaint.setColor(withAlpha(accentColor, (nanoState == SwitchState.OFF) ? 0.30f : 0.92f));
        canvas.drawOval(bounds, knobPaint);

        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeWidth(1.5f * density);
        glowPaint.setShader(null);
        glowPaint.setColor(withAlpha(
                0xFFFFFFFF,
                (nanoState == SwitchState.OFF) ? 0.11f : 0.72f
        ));

        // A 72° highlight arc set inside the knob at 83% of its size; its start angle follows
        // waveProgress, so it circles while the waves move and rests at 325° when waveProgress is
        // 1.
        bounds.set(
                clampedCenter - thumbHalfWidth * 0.83f,
                trackHeight - thumbHalfHeight * 0.83f,
                clampedCenter + thumbHalfWidth * 0.83f,
                trackHeight + thumbHalfHeight * 0.83f
        );
        canvas.drawArc(bounds, waveProgress * 360f - 35f, 72f, false, glowPaint);

        // Varies between 0.78 and 1.0 with the processing phase; outside PROCESSING it is fixed at
        // 1.
        float sparkle = isProcessing
                ? 0.78f + 0.22f * ((float) Math.sin(processingPhase * 2f * Math.PI) + 1f) / 2f
                : 1f;

        // The glyph stroke scales with the knob but stays between 1.15 and 1.8 dp; a 32 px knob at
        // density 2 gives 2.4 px, which lies inside the 2.3 to 3.6 px bounds.
        float tickRadius = MathUtils.clamp(
                thumbHeight * 0.075f,
                density * 1.15f,
                density * 1.8f
        );

        // -- Tick mark -------------------------------------------------------------
        leftCrossPath.reset();
        // Both polylines are placed relative to the knob centre in units of thumbHeight: the left
        // one rises from the lower left to a peak and drops back toward the centre, the right one
        // starts near the centre, rises to a mirrored peak and drops to the lower right, with a
        // small gap left between them.
        float tickHalfWidth = thumbHeight * 0.54f;
        float tickTop = trackHeight - thumbHeight * 0.30f;
        float tickBottom = trackHeight + thumbHeight * 0.42f;
        float tickDip = trackHeight + thumbHeight * 0.16f;
        float tickHighY = trackHeight - thumbHeight * 0.42f;
        leftCrossPath.moveTo(clampedCenter - tickHalfWidth, tickBottom);
        leftCrossPath.lineTo(clampedCenter - tickHalfWidth, tickTop);
        leftCrossPath.lineTo(clampedCenter - thumbHeight * 0.42f, tickHighY);
        leftCrossPath.lineTo(clampedCenter - thumbHeight * 0.34f, tickHighY);
        leftCrossPath.lineTo(clampedCenter - thumbHeight * 0.07f, tickDip);

        rightCrossPath.reset();
        rightCrossPath.moveTo(clampedCenter + thumbHeight * 0.08f, trackHeight + thumbHeight * 0.02f);
        rightCrossPath.lineTo(clampedCenter + thumbHeight * 0.34f, tickHighY);
        rightCrossPath.lineTo(clampedCenter + thumbHeight * 0.42f, tickHighY);
        rightCrossPath.lineTo(clampedCenter + tickHalfWidth, tickTop);
        rightCrossPath.lineTo(clampedCenter + tickHalfWidth, tickBottom);

        // Each half is drawn in three passes by drawGlowPath, using the state's alpha levels.
        drawGlowPath(canvas, leftCrossPath, tickRadius, sparkle, wavePulse);
        drawGlowPath(canvas, rightCrossPath, tickRadius, sparkle, wavePulse);

        // The indicator dot sits on the right peak of the glyph, at 0.38 of the knob radius to the
        // right of the centre.
        float dotX = clampedCenter + thumbHeight * 0.38f;
        float dotY = tickHighY;
        float indicatorAlpha;
        switch (nanoState) {
            case OFF -> indicatorAlpha = 0.24f;
            case ON -> indicatorAlpha = 0.95f;
            case PROCESSING -> indicatorAlpha = 0.52f * sparkle;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setShader(null);
        // Three stacked circles — a wide faint halo, an indicator-coloured core and a small white
        // centre — all scaled by the state's indicator alpha.
        glowPaint.setColor(withAlpha(COLOR_INDICATOR, indicatorAlpha * 0.16f));
        canvas.drawCircle(dotX, dotY, tickRadius * 2.5f, glowPaint);
        glowPaint.setColor(withAlpha(COLOR_INDICATOR, indicatorAlpha));
        canvas.drawCircle(dotX, dotY, tickRadius * 0.72f, glowPaint);
        glowPaint.setColor(withAlpha(0xFFFFFFFF, indicatorAlpha * 0.88f));
        canvas.drawCircle(dotX, dotY, tickRadius * 0.30f, glowPaint);

        // -- ON / OFF / active state labels ---------------------------------
        String stateLabel;
        // PROCESSING shows three bullet characters in place of a word.
        switch (nanoState) {
            case OFF -> stateLabel = "OFF";
            case ON -> stateLabel = "ON";
            case PROCESSING -> stateLabel = "\u2022\u2022\u2022";
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        boolean showLabel = nanoState != SwitchState.OFF;
        // Active labels sit at the start edge, the OFF label at the end edge
        boolean drawOnLeft = (getLayoutDirection() != LAYOUT_DIRECTION_RTL) == showLabel;
        float labelInset = (variant == SwitchVariant.COMPACT ? 11f : 17f) * density;
        float labelAlpha;
        switch (nanoState) {
            case OFF -> {
                // Each label is fully visible at its resting position and fades over
                // STATE_LABEL_ALPHA_SPAN as the knob moves away; for example, OFF at position
                // 0.525 gives alpha 0.5, ON at 0.475 gives 0.5, and PROCESSING at 0.33 gives 1 −
                // 0.17 / 0.34 = 0.5.
                float offFade = (0.7f - clampedPosition) / STATE_LABEL_ALPHA_SPAN;
                labelAlpha = MathUtils.clamp(offFade, 0f, 1f);
            }
            case ON -> {
                float onFade = (clampedPosition - 0.3f) / STATE_LABEL_ALPHA_SPAN;
                labelAlpha = MathUtils.clamp(onFade, 0f, 1f);
            }
            case PROCESSING -> {
                float processingFade = 1f - Math.abs(clampedPosition - 0.5f) / 0.34f;
                labelAlpha = MathUtils.clamp(processingFade, 0f, 1f);
            }
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        textPaint.setShader(null);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((variant == SwitchVariant.COMPACT ? STATE_LABEL_COMPACT_SP : STATE_LABEL_EXPANDED_SP) * textScale);
        // The alignment matches the edge, so the inset is measured from the edge the label is
        // attached to.
        textPaint.setTextAlign(drawOnLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);

        int labelColor;
        switch (nanoState) {
            case OFF -> labelColor = 0xFF8A949F;
            case ON -> labelColor = 0xFFBDF7FF;
            case PROCESSING -> labelColor = 0xFFD6C8FF;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        textPaint.setColor(withAlpha(labelColor, labelAlpha));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float labelX = drawOnLeft ? labelInset : width - labelInset;
        // Subtracting half of ascent plus descent centres the glyphs on the track line; for
        // example, ascent −20 and descent 5 place the baseline 7.5 px below the centre.
        float labelY = trackHeight - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(stateLabel, labelX, labelY, textPaint);

        // Restores the scale, the optional disabled alpha layer and the padding translate in one
        // step.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Strokes one glyph path three times, using the state's alpha levels: a wide soft halo with
     * round joins, an accent-coloured middle stroke with square ends, and a thin white core drawn
     * last so that it sits on top.
     */
    public final void drawGlowPath(@NonNull Canvas canvas,
                                   @NonNull Path path,
                                   float tickRadius,
                                   float sparkle,
                                   float wavePulse) {
        float haloAlpha;
        switch (nanoState) {
            case OFF -> haloAlpha = 0.025f;
            // In ON the halo brightens with the pulse; in PROCESSING all three alpha levels follow
            // sparkle.
            case ON -> haloAlpha = 0.16f + wavePulse * 0.08f;
            case PROCESSING -> haloAlpha = 0.13f * sparkle;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        float midAlpha;
        switch (nanoState) {
            case OFF -> midAlpha = 0.20f;
            case ON -> midAlpha = 0.84f;
            case PROCESSING -> midAlpha = 0.76f * sparkle;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        float coreAlpha;
        switch (nanoState) {
            case OFF -> coreAlpha = 0.34f;
            case ON -> coreAlpha = 0.96f;
            case PROCESSING -> coreAlpha = 0.76f + 0.18f * sparkle;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        // The 4.6, 2.25 and 1 times tickRadius widths nest each pass inside the previous one.
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeWidth(tickRadius * 4.6f);
        glowPaint.setShader(null);
        glowPaint.setColor(withAlpha(accentColor, haloAlpha));
        canvas.drawPath(path, glowPaint);

        // The miter join and square cap set here stay on glowPaint after the call; the later uses
        // of glowPaint in onDraw set their own style.
        glowPaint.setStrokeJoin(Paint.Join.MITER);
        glowPaint.setStrokeCap(Paint.Cap.SQUARE);
        glowPaint.setStrokeWidth(tickRadius * 2.25f);
        glowPaint.setColor(withAlpha(accentColor, midAlpha));
        canvas.drawPath(path, glowPaint);

        glowPaint.setStrokeWidth(tickRadius);
        glowPaint.setColor(withAlpha(0xFFFFFFFF, coreAlpha));
        canvas.drawPath(path, glowPaint);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
        info.setCheckable(true);
        info.setChecked(isChecked());
        // The switch is reported as disabled during PROCESSING because onTouchEvent and
        // performClick both refuse input in that state.
        info.setEnabled(isEnabled() && nanoState != SwitchState.PROCESSING);
        info.setClickable(info.isEnabled());

        CharSequence description = accessibilityLabel;
        if (description != null) {
            info.setContentDescription(description);
        }

        // The click action is removed as well, so accessibility services offer no activation that
        // performClick would then ignore.
        if (!info.isEnabled()) {
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }

        // setStateDescription exists only from API 30, so older systems get just the checked flag
        // and the content description.
        if (Build.VERSION.SDK_INT >= 30) {
            CharSequence stateDescription;
            switch (nanoState) {
                case OFF -> stateDescription = offStateDescription;
                case ON -> stateDescription = onStateDescription;
                case PROCESSING -> stateDescription = processingStateDescription;
                default -> {
                    Preconditions.throwAssertionError();
                    return;
                }
            }

            info.setStateDescription(stateDescription);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The minimum width depends on the variant (82 or 112 dp) and the minimum height is 48 dp;
        // resolveSize then lets EXACTLY or AT_MOST specs from the parent override these values.
        int minWidth = variant == SwitchVariant.COMPACT
                ? Dimens.roundToInt(82f * density)
                : Dimens.roundToInt(112f * density);
        int minHeight = Dimens.roundToInt(48f * density);
        int measuredWidth = Math.max(minWidth, getSuggestedMinimumWidth());
        int measuredHeight = Math.max(minHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(
                resolveSize(measuredWidth, widthSpec),
                resolveSize(measuredHeight, heightSpec)
        );
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false while disabled or processing means the view does not take the gesture,
        // so the parent can still receive it.
        if (!isEnabled() || nanoState == SwitchState.PROCESSING) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                setPressed(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE -> {
                // Sliding outside the view drops the pressed state, and sliding back in restores
                // it, which also animates the knob scale.
                boolean inside = (0f <= event.getX() && event.getX() <= getWidth())
                        && (0f <= event.getY() && event.getY() <= getHeight());
                setPressed(inside);
                return true;
            }
            case MotionEvent.ACTION_UP -> {
                // A click fires only if the finger is lifted while the view is still pressed, so
                // dragging out and releasing cancels the tap.
                boolean wasPressed = isPressed();
                setPressed(false);
                if (wasPressed) {
                    performClick();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL -> {
                setPressed(false);
                return true;
            }
            default -> {
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window stops the phase loop and showing it again restarts it;
        // updateProcessingAnimation checks the window visibility.
        updateProcessingAnimation();
    }

    @Override
    public final boolean performClick() {
        // Same guard as onTouchEvent, so programmatic or accessibility clicks cannot change the
        // state while processing.
        if (!isEnabled() || nanoState == SwitchState.PROCESSING) {
            return false;
        }

        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // toggle goes through setChecked, so the change always animates when the view is laid out
        // and attached; the listener then receives the new checked value.
        toggle();

        OnCheckedChangeListener listener = onCheckedChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked());
        }

        // The superclass call runs any OnClickListener after the state and the listener update,
        // and true is returned whatever it reports.
        super.performClick();
        return true;
    }

    public final void setAccessibilityLabel(@Nullable CharSequence value) {
        accessibilityLabel = value;
        // The label is used as the content description as well, and the accessibility state is
        // refreshed so services pick up the change.
        setContentDescription(value);
        updateStateDescription();
    }

    public final void setAmbientMotion(boolean value) {
        // Repeated calls with the same value do nothing, which avoids restarting the phase
        // animator.
        if (ambientMotion == value) {
            return;
        }

        ambientMotion = value;
        updateProcessingAnimation();
        invalidate();
    }

    @Override
    public void setChecked(boolean value) {
        // Always asks for animation; setNanoState falls back to snapping when the view cannot
        // animate.
        setNanoState(value ? SwitchState.ON : SwitchState.OFF, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // If the state is unchanged the superclass is still called, but the cleanup and refresh
        // steps below are skipped.
        if (isEnabled() == enabled) {
            super.setEnabled(enabled);
            return;
        }

        super.setEnabled(enabled);
        if (!enabled) {
            // The superclass method is called directly to clear the pressed state without going
            // through the overridden setPressed, and the scale is then animated back to 1
            // separately.
            super.setPressed(false);
            animateScale(1f);
        }

        updateProcessingAnimation();
        updateStateDescription();
        invalidate();
    }

    public final void setNanoState(@NonNull SwitchState state, boolean animate) {
        // Setting the current state again is a no-op and does not restart any animation.
        if (nanoState == state) {
            return;
        }
        nanoState = state;

        float targetPosition;
        switch (state) {
            case OFF -> targetPosition = 0f;
            case ON -> targetPosition = 1f;
            case PROCESSING -> targetPosition = 0.5f;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        int targetAccent;
        switch (state) {
            case OFF -> targetAccent = COLOR_ACCENT_OFF;
            case ON -> targetAccent = COLOR_ACCENT_ON;
            case PROCESSING -> targetAccent = COLOR_ACCENT_PROCESSING;
            default -> {
                Preconditions.throwAssertionError();
                return;
            }
        }

        // Animating needs a laid-out, attached view; the three animators are cancelled first so
        // that a new change takes over from the current values.
        boolean canAnimate = animate && isLaidOut() && isAttachedToWindow();
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        if (canAnimate) {
            // The thumb and colour animators start from the current thumbPosition and accentColor,
            // so interrupting a transition continues from where it was.
            thumbAnimator = ValueAnimator.ofFloat(thumbPosition, targetPosition)
                    .setDuration(THUMB_ANIM_DURATION_MS);
            thumbAnimator.setInterpolator(thumbInterpolator);
            thumbAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));
            thumbAnimator.start();

            colorAnimator = ValueAnimator.ofObject(
                    new ArgbEvaluator(), accentColor, targetAccent
            ).setDuration(COLOR_ANIM_DURATION_MS);
            colorAnimator.setInterpolator(pathInterpolator);
            colorAnimator.addUpdateListener(new AnimationUpdateListener(this, 2));
            colorAnimator.start();

            // The pulse is reset to 0 and runs back to 1, so its sine envelope peaks halfway
            // through the state change.
            pulseProgress = 0f;
            pulseAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(PULSE_ANIM_DURATION_MS);
            pulseAnimator.setInterpolator(pathInterpolator);
            pulseAnimator.addUpdateListener(new AnimationUpdateListener(this, 3));
            pulseAnimator.start();
        } else {
            // Without animation, everything jumps to the target and the pulse is left at rest.
            thumbPosition = targetPosition;
            accentColor = targetAccent;
            pulseProgress = 1f;
        }

        // Entering PROCESSING releases any press in progress, since touches are refused in that
        // state.
        if ((state == SwitchState.PROCESSING) && isPressed()) {
            setPressed(false);
        }

        updateProcessingAnimation();
        updateStateDescription();
        // Refreshes the drawable state so that the checked value is reflected.
        refreshDrawableState();
        invalidate();
    }

    public final void setOffStateDescription(@NonNull CharSequence value) {
        offStateDescription = value;
        updateStateDescription();
    }

    public final void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public final void setOnStateDescription(@NonNull CharSequence value) {
        onStateDescription = value;
        updateStateDescription();
    }

    @Override
    public void setPressed(boolean value) {
        // The pressed state is only accepted when enabled and not processing; otherwise any
        // request is turned into "not pressed".
        boolean clickable = value && isEnabled() && nanoState != SwitchState.PROCESSING;
        // If the effective value is unchanged, only the superclass is told, and no scale animation
        // starts.
        if (isPressed() == clickable) {
            super.setPressed(clickable);
            return;
        }

        super.setPressed(clickable);
        animateScale(clickable ? PRESSED_SCALE : 1f);
    }

    public final void setProcessingStateDescription(@NonNull CharSequence value) {
        processingStateDescription = value;
        updateStateDescription();
    }

    public final void setVariant(@NonNull SwitchVariant value) {
        if (variant == value) {
            return;
        }
        variant = value;
        // The variant changes the minimum width and the paddings, so the view is measured again as
        // well as redrawn.
        requestLayout();
        invalidate();
    }

    public final void toggle() {
        // From PROCESSING, isChecked is false, so this would go to ON; performClick never gets
        // here in that state.
        setChecked(!isChecked());
    }

    public final void updateProcessingAnimation() {
        // The loop should run only while attached, visible in its window, enabled, and in ambient
        // mode or PROCESSING.
        boolean shouldAnimate = isAttachedToWindow()
                && (getWindowVisibility() == View.VISIBLE)
                && isEnabled()
                && (ambientMotion || nanoState == SwitchState.PROCESSING);

        if (shouldAnimate) {
            ValueAnimator existing = processingAnimator;
            // An animator that is already running is kept, so repeated calls do not reset
            // processingPhase and make the waves jump.
            if ((existing != null) && existing.isRunning()) {
                return;
            }
            if (existing != null) {
                existing.cancel();
            }

            // A linear, endlessly restarting 0→1 animation, one PROCESSING_CYCLE_MS long per
            // cycle, produces the phase value.
            processingAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(PROCESSING_CYCLE_MS);
            processingAnimator.setInterpolator(new LinearInterpolator());
            processingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            processingAnimator.setRepeatMode(ValueAnimator.RESTART);
            processingAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));
            processingAnimator.start();
            return;
        }

        if (processingAnimator != null) {
            processingAnimator.cancel();
        }
        processingAnimator = null;
        // Once stopped, the phase returns to 0 and a redraw shows the resting picture.
        processingPhase = 0f;
        invalidate();
    }

    public final void updateStateDescription() {
        if (Build.VERSION.SDK_INT >= 30) {
            CharSequence description;
            switch (nanoState) {
                case OFF -> description = offStateDescription;
                case ON -> description = onStateDescription;
                case PROCESSING -> description = processingStateDescription;
                default -> {
                    Preconditions.throwAssertionError();
                    return;
                }
            }

            setStateDescription(description);
        }

        // The content-changed event is sent only when attached; during construction there is no
        // window to receive it.
        if (isAttachedToWindow()) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }
    }

    /**
     * Told after a tap toggled the switch, with its new checked state.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called only from performClick after a tap or an accessibility click; changes made
         * through setChecked or setNanoState do not call it.
         */
        void onCheckedChanged(TriStateSwitch view, boolean checked);
    }
}
