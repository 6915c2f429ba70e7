/*
 * An immutable value for one back-gesture step, with field-by-field equality, a matching hash and
 * a readable toString.
 */
package unnamed;

/**
 * One step of a back gesture: where the touch is, how far the gesture got and from which edge.
 */
public final class GestureEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * Values are stored as given, with no range check on progress or swipeEdge.
     */
    public GestureEvent(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof GestureEvent)) {
            return false;
        }
        GestureEvent event = (GestureEvent) other;
        // Fields compare with ==, so an event with a NaN field is not equal even to itself.
        return event.touchX == this.touchX && event.touchY == this.touchY && event.progress == this.progress && event.swipeEdge == this.swipeEdge;
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with multiplier 31, in the same order that equals compares
        // them.
        return ((Float.hashCode(this.touchX) * 31 + Float.hashCode(this.touchY)) * 31 + Float.hashCode(this.progress)) * 31 + this.swipeEdge;
    }

    @Override
    public final String toString() {
        return "GestureEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ")";
    }
}
