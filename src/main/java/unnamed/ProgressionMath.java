package unnamed;

/**
 * The last element a stepped progression reaches.
 */
public abstract class ProgressionMath {
    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    /**
     * For start, end and a step that is not 0: the last value start + k * step that does not pass
     * end, e.g. (8, 0, -2) gives 0 and (7, 0, -2) gives 1.
     */
    public static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        if (step < 0) {
            return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
