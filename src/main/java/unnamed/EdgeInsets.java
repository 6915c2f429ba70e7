/*
 * A value type of four pixel insets that converts to and from android.graphics.Insets and compares
 * by its four sides.
 */
package unnamed;

import android.graphics.Insets;

/** Insets on the four edges of a window, in pixels. */
public final class EdgeInsets {
    /**
     * An all-zero instance that callers can share instead of creating new zero insets.
     */
    public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Copies the platform object's public fields; a null argument throws NullPointerException.
     */
    public static EdgeInsets of(Insets insets) {
        return new EdgeInsets(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * android.graphics.Insets exists only from API 29, so this method and of need that level at
     * run time.
     */
    public final Insets toPlatformInsets() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EdgeInsets)) {
            return false;
        }
        EdgeInsets insets = (EdgeInsets) other;
        return this.left == insets.left && this.top == insets.top && this.right == insets.right && this.bottom == insets.bottom;
    }

    @Override
    public final int hashCode() {
        // Mixes exactly the fields that equals compares, so equal insets hash alike; for example
        // (1,2,3,4) gives ((31+2)*31+3)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
    }
}
