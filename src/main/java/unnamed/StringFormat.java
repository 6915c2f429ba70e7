package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * String and LinearLayout helpers for the app, and the descriptor-chain steps and errors of the
 * telemetry encoders.
 */
public final class StringFormat {

    private StringFormat() {
    }

    // --- Strings ---

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** prefix, then value, then suffix. */
    public static String concat(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String format(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // --- Layouts ---

    /** A LinearLayout with the given orientation (LinearLayout.HORIZONTAL = 0, VERTICAL = 1). */
    public static LinearLayout newLinearLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createColumn(int orientation, Context context) {
        return newLinearLayout(orientation, context);
    }

    /** A LinearLayout with the given orientation and gravity. */
    public static LinearLayout createRow(int orientation, Context context, int gravity) {
        LinearLayout layout = newLinearLayout(orientation, context);
        layout.setGravity(gravity);
        return layout;
    }

    /** Adds child to parent with LinearLayout params of the given width, height and weight. */
    public static void addWeighted(int width, int height, float weight, ViewGroup parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    // Descriptor chains of the telemetry encoders (see EncodingSupport): annotation steps.
    public static Object annotate(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bindAnnotatedType(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bindHandles(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object chain(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object descriptor(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object fieldDescriptor(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapAnnotated(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapHandles(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapType(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    // Tag steps: the number of the next field.
    public static Object atAnnotatedDepth(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object atDepth(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object bindAnnotatedStep(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object bindHandlesStep(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object levelAnnotated(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object levelHandles(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nextFieldTag(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nextTag(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object wrap(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object wrapAnnotated(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    // The finished chain: the declared fields.
    public static Object build(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static Object register(Object chain) {
        return EncodingSupport.finish(chain);
    }

    // Errors the encoders throw for values they cannot write.
    public static RuntimeException toThrowable(Object value) {
        return Checks4.toThrowable(value);
    }

    public static RuntimeException asThrowable(Object value) {
        return Checks4.toThrowable(value);
    }

    public static RuntimeException failure(Object value) {
        return EncodingSupport.cannotEncode(value);
    }

    public static RuntimeException castError(Object value) {
        return new ClassCastException(EncodingSupport.cannotEncode(value).getMessage());
    }

    /** The error of an encoder that is declared but has no implementation for value. */
    public static RuntimeException dartAbstract(Object value) {
        return new UnsupportedOperationException("Abstract encoder: "
                + EncodingSupport.cannotEncode(value).getMessage());
    }
}
