package unnamed;

/**
 * Hands the activity's OnBackInvokedDispatcher (API 33 and later) to the back-press dispatcher
 * once the activity is created.
 */
public final class BackCallbackObserver {
    public final OnBackPressedDispatcher dispatcher;
    public final ActivityContext activity;

    public BackCallbackObserver(OnBackPressedDispatcher dispatcher, ActivityContext activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    public final void onCreate() {
        dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
    }
}
