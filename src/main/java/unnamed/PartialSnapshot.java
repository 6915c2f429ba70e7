/*
 * Value object pairing a piece of text with an optional language tag, with equality and hashing
 * over both fields.
 */
package unnamed;

public final class PartialSnapshot {
   public final String text;
   public final String languageTag;

   public PartialSnapshot(String text, String languageTag) {
      this.text = text;
      this.languageTag = languageTag;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PartialSnapshot) {
            PartialSnapshot snapshot = (PartialSnapshot) other;
            // text must be non-null, while languageTag may be null and is compared null-safely.
            if (this.text.equals(snapshot.text) && ArrayUtils.equalsNullSafe(this.languageTag, snapshot.languageTag)) {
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
      int result = this.text.hashCode();
      // For text "a" (hash 97) and a null tag, the result is 97 * 31 + 0 = 3007.
      result = result * 31 + (this.languageTag == null ? 0 : this.languageTag.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "PartialSnapshot(text=" + this.text + ", languageTag=" + this.languageTag + ")";
   }
}
