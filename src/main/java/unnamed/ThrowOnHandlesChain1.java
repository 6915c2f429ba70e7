/*
 * Singleton handler that throws StringFormat.failure for the value; class initialisation registers
 * two nested Handles wrappers around Counter(1), joined by level 2.
 */
package unnamed;

public final class ThrowOnHandlesChain1 implements ErrorHandler2 {
   public static final ThrowOnHandlesChain1 INSTANCE = new ThrowOnHandlesChain1();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, new Counter(1)), 2)));
   }
}
