package unnamed;

/**
 * Runs a capture event on the main thread, only while its capture session is still the current
 * one and the controller is open, so nothing from a stopped capture reaches the callback.
 */
public final class PostResultTask implements Runnable {
    public final WhisperController controller;
    public final int session;
    public final Message2 event;
    public final int kind;

    public PostResultTask(WhisperController controller, int session, Message2 event, int kind) {
        this.controller = controller;
        this.session = session;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!controller.closed.get() && controller.isCurrentSession(session)) {
            event.get();
        }
    }
}
