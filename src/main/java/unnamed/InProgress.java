/*
 * Gesture transition holding the latest event of a gesture still in progress, with equality and
 * hashing based on that event.
 */
package unnamed;

public final class InProgress extends GestureTransition {
   public final GestureEvent latestEvent;

   public InProgress(GestureEvent configurationUpdate) {
      super();
      this.latestEvent = configurationUpdate;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other != null) {
            Class otherClass = other.getClass();
            // Requires exactly this class, not a subclass, and compares the events null-safely.
            if (InProgress.class == otherClass && ArrayUtils.equalsNullSafe(this.latestEvent, ((InProgress) other).latestEvent)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.latestEvent.hashCode() - 31;
   }

   @Override
   public final String toString() {
      // The direction is printed as a fixed -1 rather than read from a field.
      return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
   }
}
