package unnamed;

/**
 * handle never returns normally, whatever the second argument.
 */
public final class ThrowOnG60Chain0b implements ErrorHandler2 {
   public static final ThrowOnG60Chain0b INSTANCE = new ThrowOnG60Chain0b();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      // Registers one wrapHandles layer around Counter(1), with no level.
      StringFormat.register(StringFormat.wrapHandles(Handles.class, new Counter(1)));
   }
}
