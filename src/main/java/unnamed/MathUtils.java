/*
 * Each clamp first rejects a range whose minimum exceeds its maximum. It then returns the minimum
 * for a value below it, and otherwise the smaller of the value and the maximum.
 */
package unnamed;

/**
 * Keeps a value inside a range (Kotlin's coerceIn and coerceAtMost). An empty range, with the
 * maximum below the minimum, is refused with IllegalArgumentException.
 */
public final class MathUtils {
    /**
     * No instances; only the static methods are used.
     */
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        if (min > max) {
            // The arguments go in as (max, min) to match the order of the message.
            throw emptyRange(max, min);
        }
        // For example, clamp(5, 0, 3) gives Math.min(5, 3) = 3, and clamp(-2, 0, 3) gives 0.
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        if (min > max) {
            throw emptyRange(max, min);
        }
        // A NaN value fails value < min, and Math.min returns NaN, so NaN comes back unchanged.
        return value < min ? min : Math.min(value, max);
    }

    public static long clamp(long value, long min, long max) {
        if (min > max) {
            throw emptyRange(max, min);
        }
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        if (min > max) {
            throw emptyRange(max, min);
        }
        return value < min ? min : Math.min(value, max);
    }

    /**
     * There is no range check here; this is just the smaller of the two.
     */
    public static int coerceAtMost(int value, int max) {
        return Math.min(value, max);
    }

    private static IllegalArgumentException emptyRange(Object max, Object min) {
        return new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                + " is less than minimum " + min + ".");
    }
}
