/*
 * Read-only list iterator over an IndexedList. Its cursor sits between elements, and its bounds
 * come from the list size captured at construction. next and previous move the cursor and read
 * through list.get, while add and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends ListIteratorBase implements ListIterator {
   public final int size;
   public int position;
   public final IndexedList list;

   public IndexedListIterator(IndexedList list, int position) {
      super(0);
      // The size is read once. Later changes to the list's length do not move the bounds used by
      // hasNext.
      int size = list.size();
      PositionChecks.checkPositionIndex(position, size);
      this.size = size;
      this.position = position;
      this.list = list;
   }

   public final Object elementAt(int index) {
      return this.list.get(index);
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      if (this.position < this.size) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean hasPrevious() {
      boolean result;
      if (this.position > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         // Post-increment: from position 0 this returns get(0) and leaves the cursor at 1.
         int index = this.position++;
         return this.elementAt(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int nextIndex() {
      return this.position;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         // Decrements first: from position 2 this returns get(1) and leaves the cursor at 1, so a
         // following next() returns the same element again.
         int index = this.position - 1;
         this.position = index;
         return this.elementAt(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final int previousIndex() {
      // Returns -1 when the cursor is at the start.
      return this.position - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
