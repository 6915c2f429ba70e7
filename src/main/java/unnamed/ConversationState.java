/*
 * Immutable session mode that records whose turn it is, with value equality based only on that
 * turn.
 */
package unnamed;

public final class ConversationState extends SessionMode {
   public final Speaker turn;

   public ConversationState(Speaker turn) {
      super();
      this.turn = turn;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConversationState)) {
         return false;
      } else {
         ConversationState state = (ConversationState) other;
         // Turns are compared by reference, so two states are equal only when they hold the
         // identical turn object.
         return this.turn == state.turn;
      }
   }

   @Override
   public final int hashCode() {
      return this.turn.hashCode();
   }

   @Override
   public final String toString() {
      return "Conversation(turn=" + this.turn + ")";
   }
}
