/*
 * Yields the lines of text one at a time, splitting on \n, \r or \r\n. hasNext finds the next line
 * end and caches it, and next returns that slice and then moves past the delimiter.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineSplitIterator implements Iterator, BackendIteratorBase {
   public final String text;
   public int position;
   public int nextPosition;
   public int lineEnd;
   /**
    * 0 means no line has been looked up yet, 1 means a line is cached in lineEnd, and 2 means
    * iteration is finished.
    */
   public int state;

   public LineSplitIterator(final String text) {
      super();
      this.text = text;
   }

   @Override
   public final boolean hasNext() {
      if (this.state != 0) {
         return this.state == 1;
      }
      if (this.nextPosition < 0) {
         this.state = 2;
         return false;
      }
      int n = this.text.length();
      // While a line is cached, nextPosition holds the delimiter length: 2 for \r\n so both
      // characters are skipped, otherwise 1. For "a\r\nb" the lines are "a" then "b".
      for (int i = this.position; i < this.text.length(); ++i) {
         final char ch = this.text.charAt(i);
         if (ch == '\n' || ch == '\r') {
            n = i;
            int delimiterLength;
            if (ch == '\r' && i + 1 < this.text.length() && this.text.charAt(i + 1) == '\n') {
               delimiterLength = 2;
            }
            else {
               delimiterLength = 1;
            }
            this.state = 1;
            this.nextPosition = delimiterLength;
            this.lineEnd = n;
            return true;
         }
      }
      // No delimiter is left, so the rest is the last line, and -1 makes the following hasNext
      // report the end. Text ending in a delimiter therefore yields a final empty line, and empty
      // text yields one empty line.
      this.nextPosition = -1;
      this.state = 1;
      this.lineEnd = n;
      return true;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         this.state = 0;
         final int position = this.position;
         this.position = this.lineEnd + this.nextPosition;
         return this.text.subSequence(position, this.lineEnd).toString();
      }
      throw new NoSuchElementException();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
