/*
 * Parcelable base for saved UI state that wraps an optional parent state. EMPTY_STATE serves as
 * the marker for "no parent".
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
   public static final EmptyState EMPTY_STATE = new EmptyState();
   public static final Parcelable.Creator<BaseSavedState> CREATOR = new SavedStateCreator(0);
   public final Parcelable superState;

   public BaseSavedState() {
      this.superState = null;
   }

   public BaseSavedState(Parcelable superState) {
      // A null parent is rejected, while EMPTY_STATE is accepted and stored as null.
      if (superState == null) {
         Preconditions.throwIllegalArgument("superState must not be null");
         throw null;
      }

      if (superState == EMPTY_STATE) {
         superState = null;
      }

      this.superState = superState;
   }

   public BaseSavedState(Parcel source, ClassLoader loader) {
      Parcelable parcelable = source.readParcelable(loader);
      Parcelable state;
      // When read back from a parcel, an absent parent becomes EMPTY_STATE rather than null. This
      // is the reverse of what the Parcelable constructor stores.
      if (parcelable == null) {
         state = EMPTY_STATE;
      } else {
         state = parcelable;
      }

      this.superState = state;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Writes superState even when it is null, which the reading constructor then turns into
      // EMPTY_STATE.
      dest.writeParcelable(this.superState, flags);
   }
}
