/*
 * Singleton handler that throws StringFormat.failure for the value; on class initialisation it
 * registers six nested Handles wrappers around Counter(1), joined by levels 2 to 6 from the inside
 * out.
 */
package unnamed;

public final class ThrowOnHandlesChain5 implements ErrorHandler2 {
   public static final ThrowOnHandlesChain5 INSTANCE = new ThrowOnHandlesChain5();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)));
   }
}
