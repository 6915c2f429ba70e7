/*
 * Singleton handler that throws StringFormat.failure for the value; when the class is first
 * initialised it registers four nested Handles wrappers around Counter(1), joined by levels 2 to
 * 4.
 */
package unnamed;

public final class ThrowOnHandlesChain10 implements ErrorHandler2 {
   public static final ThrowOnHandlesChain10 INSTANCE = new ThrowOnHandlesChain10();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, StringFormat.levelHandles(StringFormat.wrapHandles(Handles.class, new Counter(1)), 2)), 3)), 4)));
   }
}
