/*
 * Same as ThrowOnHandlesChain0: handle throws StringFormat.failure, and class initialisation
 * registers one Handles wrapper around Counter(1).
 */
package unnamed;

public final class ThrowOnHandlesChain0b implements ErrorHandler2 {
   public static final ThrowOnHandlesChain0b INSTANCE = new ThrowOnHandlesChain0b();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapHandles(Handles.class, new Counter(1)));
   }
}
