/*
 * Keeps one shared owner token and its cancel action in a static registry: tryRegister claims the
 * slot, clearIfMatches releases it only for the same owner, and cancelCurrent runs the stored
 * action.
 */
package unnamed;

// Holds at most one owner token together with its cancel action.
public abstract class TaskSlots {
   public static final ObserverRegistry slots;

   public static boolean tryRegister(Object token, Action cancel) {
      ObserverRegistry registry = slots;
      boolean registered;
      synchronized (registry.lock) {
         Object current = registry.current;
         // The slot can be taken when it is empty or already held by an equal token; registering
         // the same token again replaces its cancel action.
         if (current != null && !current.equals(token)) {
            registered = false;
         } else {
            registry.current = token;
            registry.action = cancel;
            registered = true;
         }
      }

      return registered;
   }

   public static void clearIfMatches(Object token) {
      ObserverRegistry registry = slots;
      synchronized (registry.lock) {
         if (ArrayUtils.equalsNullSafe(registry.current, token)) {
            registry.current = null;
            registry.action = null;
         }
      }
   }

   public static void cancelCurrent() {
      ObserverRegistry registry = slots;
      Action action;
      synchronized (registry.lock) {
         action = (Action) registry.action;
      }
      // The action runs outside the lock, and the slot is not cleared here; the owner still has to
      // call clearIfMatches.
      if (action == null) {
         return;
      }
      try {
         action.run();
      } catch (Throwable e) {
         // Failures of the cancel action are ignored.
      }
   }

   static {
      slots = new ObserverRegistry(9);
   }
}
