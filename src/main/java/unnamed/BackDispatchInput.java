package unnamed;

/**
 * Feeds system back events into the app's back handling: a finished back, and the start,
 * progress and cancel of a predictive back gesture.
 */
public abstract class BackDispatchInput {
    /**
     * Receives the back events.
     */
    public interface Receiver {
        void onBack();

        void onGesture(GestureTransition transition);

        void onCancelled();
    }

    public Receiver receiver;

    public abstract void setEnabled(boolean enabled);

    public void dispatchBack() {
        if (this.receiver != null) {
            this.receiver.onBack();
        }
    }

    public void dispatchProgress(GestureEvent event) {
        if (this.receiver != null) {
            this.receiver.onGesture(new InProgress(event));
        }
    }

    public void dispatchCancelled() {
        if (this.receiver != null) {
            this.receiver.onCancelled();
        }
    }
}
