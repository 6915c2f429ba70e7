/*
 * Groups stateless static helpers of three kinds: LinearLayout builders, string and hash steps,
 * and forwarders to EncodingSupport. The forwarders build the encoders' descriptor chains and the
 * errors the encoders report. Many methods are aliases with the same body as a core helper, so
 * changing createBox, createAlignedBox, addWeighted, withAnnotation, withTag or finish changes
 * every alias of it. Error aliases mostly lead to EncodingSupport.cannotEncode; unexpected is the
 * exception that builds its own message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Small shared helpers: LinearLayout building and message/hash helpers for the app, and the
 * descriptor-chain steps and errors of the telemetry encoders.
 */
public final class Checks4 {

    /**
     * No instances; every member is static.
     */
    private Checks4() {
    }

    // --- Layout helpers ---

    /** A LinearLayout with the given orientation (LinearLayout.HORIZONTAL = 0, VERTICAL = 1). */
    public static LinearLayout createBox(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** A LinearLayout with the given orientation and gravity. */
    public static LinearLayout createAlignedBox(int orientation, Context context, int gravity) {
        LinearLayout layout = createBox(orientation, context);
        // Gravity places the children inside the box; for example, Gravity.CENTER centres them on
        // both axes.
        layout.setGravity(gravity);
        return layout;
    }

    /**
     * createLayout, both createLinearLayout overloads, orientedLayout and gravityLayout only
     * forward here. The call goes to createBox or createAlignedBox depending on whether a gravity
     * is given.
     */
    public static LinearLayout createLayout(int orientation, Context context) {
        return createBox(orientation, context);
    }

    public static LinearLayout createLinearLayout(int orientation, Context context) {
        return createBox(orientation, context);
    }

    public static LinearLayout createLinearLayout(int orientation, Context context, int gravity) {
        return createAlignedBox(orientation, context, gravity);
    }

    public static LinearLayout orientedLayout(int orientation, Context context) {
        return createBox(orientation, context);
    }

    public static LinearLayout gravityLayout(int orientation, Context context, int gravity) {
        return createAlignedBox(orientation, context, gravity);
    }

    /** Adds child to parent with LinearLayout params of the given width, height and weight. */
    public static void addWeighted(int width, int height, float weight, ViewGroup parent, View child) {
        // Makes fresh LayoutParams for each child. With a weight above 0 and a size of 0 along the
        // orientation, children share the leftover space by weight, so weights 1 and 2 split it
        // into a third and two thirds.
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /**
     * addWeightedChild and addWithWeight forward unchanged to addWeighted, keeping the argument
     * order width, height, weight, parent, child.
     */
    public static void addWeightedChild(int width, int height, float weight, ViewGroup parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    public static void addWithWeight(int width, int height, float weight, ViewGroup parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    // --- Message and hash helpers ---

    public static String concat(String first, String second, String third) {
        // Plain concatenation; a null argument appears as "null" in the result.
        return first + second + third;
    }

    /** prefix, then value, then suffix. */
    public static String buildMessage(String prefix, String suffix, int value) {
        // Parameters list prefix and suffix before value, but the result puts value between them.
        // For example, ("size: ", " bytes", 5) gives "size: 5 bytes".
        return prefix + value + suffix;
    }

    /** e.g. "fromIndex: 5 > toIndex: 3". */
    public static String badRangeMessage(int from, int to, String fromLabel, String toLabel) {
        // Labels carry their own separators: from 5, to 3 with labels "fromIndex: " and " >
        // toIndex: " yields the example above.
        return fromLabel + from + toLabel + to;
    }

    /** One step of a 31-based hash: (hash of value + accumulated) * multiplier. */
    public static int mixFloat(int accumulated, int multiplier, float value) {
        // Float.hashCode is the float's bit pattern as an int. For example, accumulated 1,
        // multiplier 31 and value 0.0f give (0 + 1) * 31 = 31; overflow wraps as usual for int
        // arithmetic.
        return (Float.hashCode(value) + accumulated) * multiplier;
    }

    /** One step of a 31-based hash; a null string hashes as 0. */
    public static int mixString(int accumulated, int multiplier, String value) {
        // For example, accumulated 31, multiplier 31 and a null value give (0 + 31) * 31 = 961.
        return ((value == null ? 0 : value.hashCode()) + accumulated) * multiplier;
    }

    // Descriptor chains of the telemetry encoders (see EncodingSupport): annotation steps.
    public static Object argumentTypeOf(Class<?> annotationType, Object chain) {
        // Each annotation step passes the annotation type and the chain so far to
        // EncodingSupport.withAnnotation and returns the chain it gives back. The names differ,
        // but no step in this group adds behaviour, so the chain changes only in call order.
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object attachAnnotated(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object attachHandles(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bind(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bindAnnotated(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bindCounted(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object bindHandles(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object intercept(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object interceptGroup(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object m(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object typeOf(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object withFieldProperty(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object withProperty(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrap(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapAnnotated(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapEntry(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapExt(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapHandles(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object wrapValue(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    // Tag steps: the number of the next field.
    public static Object at(Object chain, int tag) {
        // Each tag step hands the chain and the field number to EncodingSupport.withTag and
        // returns the new chain; every method in this group has that one body.
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object atCounted(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nest(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nestAnnotated(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nestArgument(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nestHandles(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nextFieldProperty(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object nextProperty(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object p(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object tagAnnotated(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object tagHandles(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withAnnotatedIndex(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withEntryDepth(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withHandlesIndex(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withIndex(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withIndexExt(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object withValueDepth(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    /**
     * Shares its name with the annotation step wrap(Class, Object); Java overload resolution picks
     * this tag step when the second argument is an int.
     */
    public static Object wrap(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object wrapGroup(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    // The finished chain: the declared fields.
    public static Object build(Object chain) {
        // build, finish, install, register and t all end the chain through EncodingSupport.finish
        // and return its result unchanged.
        return EncodingSupport.finish(chain);
    }

    public static Object finish(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static Object install(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static Object register(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static Object t(Object chain) {
        return EncodingSupport.finish(chain);
    }

    // Errors the encoders throw for values they cannot write.
    public static RuntimeException toThrowable(Object value) {
        // Returns a RuntimeException as it is and wraps any other Throwable as its cause. Every
        // other value becomes EncodingSupport's cannot-encode error. The result is returned, not
        // thrown, here.
        if (value instanceof RuntimeException) {
            return (RuntimeException) value;
        }
        if (value instanceof Throwable) {
            return new RuntimeException((Throwable) value);
        }
        return EncodingSupport.cannotEncode(value);
    }

    public static RuntimeException rethrow(Object value) {
        // rethrow and asThrowable only forward to toThrowable, so nothing is thrown inside them
        // either.
        return toThrowable(value);
    }

    public static RuntimeException asThrowable(Object value) {
        return toThrowable(value);
    }

    public static RuntimeException unsupported(Object value) {
        // Takes only the message of the cannot-encode error; the UnsupportedOperationException it
        // returns has no cause attached.
        return new UnsupportedOperationException(EncodingSupport.cannotEncode(value).getMessage());
    }

    public static RuntimeException unsupportedType(Object value) {
        return unsupported(value);
    }

    public static RuntimeException unexpected(Object value) {
        // Does not consult EncodingSupport; the value's string form goes into the message, for
        // example "Unexpected value: 7".
        return new IllegalStateException("Unexpected value: " + value);
    }

    public static RuntimeException errorFor(Object value) {
        // errorFor, fail, failure and f return EncodingSupport.cannotEncode(value) unchanged.
        return EncodingSupport.cannotEncode(value);
    }

    public static RuntimeException fail(Object value) {
        return EncodingSupport.cannotEncode(value);
    }

    public static RuntimeException failure(Object value) {
        return EncodingSupport.cannotEncode(value);
    }

    public static RuntimeException f(Object value) {
        return EncodingSupport.cannotEncode(value);
    }
}
