/*
 * Singleton handler whose handle throws StringFormat.failure for the value; class initialisation
 * registers four nested annotated wrappers around ArgumentHolder(1), joined by levels 2, 3 and 4
 * from the inside out.
 */
package unnamed;

public final class ThrowOnAnnotatedChain4 implements ErrorHandler2 {
   public static final ThrowOnAnnotatedChain4 INSTANCE = new ThrowOnAnnotatedChain4();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.levelAnnotated(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.levelAnnotated(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.levelAnnotated(StringFormat.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)), 4)));
   }
}
