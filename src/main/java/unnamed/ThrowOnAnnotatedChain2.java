/*
 * Singleton handler whose handle throws StringFormat.failure for the value; loading the class
 * registers two nested annotated wrappers around ArgumentHolder(1), joined by level 2.
 */
package unnamed;

public final class ThrowOnAnnotatedChain2 implements ErrorHandler2 {
   public static final ThrowOnAnnotatedChain2 INSTANCE = new ThrowOnAnnotatedChain2();

   @Override
   public final void handle(Object value, Object other) {
      throw StringFormat.failure(value);
   }

   static {
      StringFormat.register(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.levelAnnotated(StringFormat.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)), 2)));
   }
}
