package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Routes a back press to the activity's default back action. From API 33 it registers itself
 * with the window's OnBackInvokedDispatcher, so a system back gesture lands here as well.
 */
public final class OnBackPressedDispatcher {
    public final Runnable fallbackOnBackPressed;
    private OnBackInvokedDispatcher invokedDispatcher;
    private OnBackInvokedCallback invokedCallback;
    /**
     * The navigation-input state, built on first use: its processor keeps the inputs added to it
     * and is told of nothing more.
     */
    public final LazyValue navigationState = new LazyValue(() -> new NavigationEventState(new NavigationEventProcessor((processor, input, priority) -> { })));

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public final void onBackPressed() {
        fallbackOnBackPressed.run();
    }

    /**
     * Moves the registration to the given dispatcher; a previous one is unregistered first.
     */
    public final void setOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
        if (invokedDispatcher != null && invokedCallback != null) {
            invokedDispatcher.unregisterOnBackInvokedCallback(invokedCallback);
        }
        invokedDispatcher = dispatcher;
        invokedCallback = this::onBackPressed;
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, invokedCallback);
    }
}
