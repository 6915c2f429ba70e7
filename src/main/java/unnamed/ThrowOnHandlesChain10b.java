/*
 * Singleton handler that throws StringFormat.failure for the value; class initialisation registers
 * the deepest chain among these handlers, eleven nested Handles wrappers around Counter(1).
 */
package unnamed;

public final class ThrowOnHandlesChain10b implements ErrorHandler2 {
   public static final ThrowOnHandlesChain10b INSTANCE = new ThrowOnHandlesChain10b();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      // Levels rise from 2 at the innermost join to 11 at the outermost, one for each wrapper
      // after the first; INSTANCE already exists when this block runs, since static initialisers
      // run in textual order.
      StringFormat.register(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
   }
}
