/*
 * Value type for a frame span whose end index is exclusive. Equality and hashing use both bounds,
 * so it can serve as a map key.
 */
package unnamed;

public final class FrameRange {
    public final int startFrame;
    public final int endFrameExclusive;

    public FrameRange(int startFrame, int endFrameExclusive) {
        this.startFrame = startFrame;
        this.endFrameExclusive = endFrameExclusive;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FrameRange)) {
            return false;
        }
        FrameRange other = (FrameRange) o;
        if (startFrame != other.startFrame) {
            return false;
        }
        // Both bounds must match; ranges (0, 5) and (0, 6) are unequal.
        return endFrameExclusive == other.endFrameExclusive;
    }

    @Override
    public final int hashCode() {
        // Example: startFrame 2 and endFrameExclusive 5 give 2 * 31 + 5 = 67.
        int result = Integer.hashCode(startFrame) * 31;
        return Integer.hashCode(endFrameExclusive) + result;
    }

    @Override
    public final String toString() {
        return "FrameRange(startFrame=" + startFrame + ", endFrameExclusive=" + endFrameExclusive + ")";
    }
}
