/*
 * Small static helpers: a null-aware equality check, binary searches over a sorted prefix of an
 * int or long array, a three-way int comparison, and the failure path for a property read before
 * it was set. throwUninitialized builds the message, then hands the exception to trimStackTrace so
 * the frames of this class are cut from its trace before it is thrown.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Two nulls count as equal; otherwise the result is whatever obj.equals(obj2) returns.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * Searches only the first i elements, which must be sorted ascending, and returns the index of
     * a match or ~insertionPoint when there is none. For example, with [2, 5, 9], i = 3 and key 6,
     * the midpoint 1 holds 5, so the low bound moves to 2; the midpoint 2 holds 9, so the high
     * bound drops to 1; the loop ends and ~2 = -3 is returned. The unsigned shift keeps the
     * midpoint correct even if the sum overflows an int.
     */
    public static final int binarySearchInts(int[] binarySearchInts, int i, int i2) {
        int i3 = i - 1;
        int i4 = 0;
        while (i4 <= i3) {
            int i5 = (i4 + i3) >>> 1;
            int i6 = binarySearchInts[i5];
            if (i6 < i2) {
                i4 = i5 + 1;
            } else if (i6 <= i2) {
                return i5;
            } else {
                i3 = i5 - 1;
            }
        }
        return ~i4;
    }

    /**
     * Same algorithm as binarySearchInts, over long values.
     */
    public static final int binarySearchLongs(long[] binarySearchLongs, int i, long j) {
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long j2 = binarySearchLongs[i4];
            if (j2 < j) {
                i3 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }

    public static int compareInts(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    /** Drops every stack frame up to and including the last one of the given class. */
    public static void trimStackTrace(RuntimeException runtimeException, String callerClassName) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        // If no frame matches, i stays -1 and becomes 0, so the whole trace is kept.
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (callerClassName.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        i++;
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i, length));
    }

    /**
     * The exception is created here, so its last frame from this class is throwUninitialized
     * itself, and the trimmed trace begins at the caller.
     */
    public static void throwUninitialized(String name) {
        String message = Checks4.concat("lateinit property ", name, " has not been initialized");
        UnknownModelTypeException unknownModelTypeException = new UnknownModelTypeException(message);
        trimStackTrace(unknownModelTypeException, ArrayUtils.class.getName());
        throw unknownModelTypeException;
    }

    /**
     * A read-only list of the one element (Arithmetic holds Kotlin's listOf).
     */
    public static List listOf(Object element) {
        return Arithmetic.listOf(element);
    }
}
