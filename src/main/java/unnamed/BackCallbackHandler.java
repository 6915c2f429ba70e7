/*
 * Connects a back-dispatch input to an OnBackInvokedDispatcher: enabling registers the stored
 * callback at the given priority and disabling unregisters it, with the registered flag tracking
 * which of the two happened last.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHandler extends BackDispatchInput {
   public boolean registered;
   public final OnBackInvokedDispatcher dispatcher;
   public final int priority;
   public final OnBackInvokedCallback callback;

   public BackCallbackHandler(OnBackInvokedDispatcher dispatcher, int priority) {
      this.dispatcher = dispatcher;
      this.priority = priority;
      // API 33 gets a plain callback; later versions use the animated one.
      this.callback = Build.VERSION.SDK_INT == 33 ? this::dispatchBack : new AnimatedBackCallback(this);
   }

   @Override
   public final void setEnabled(boolean enabled) {
      OnBackInvokedCallback callback = this.callback;
      // Acts only on a change of state: enabling twice registers once, and disabling a handler
      // that is not registered does nothing, so the dispatcher never gets a duplicate registration
      // or an unknown unregistration.
      if (enabled && !this.registered) {
         this.dispatcher.registerOnBackInvokedCallback(this.priority, callback);
         this.registered = true;
      } else if (!enabled && this.registered) {
         this.dispatcher.unregisterOnBackInvokedCallback(callback);
         this.registered = false;
      }

   }
}
