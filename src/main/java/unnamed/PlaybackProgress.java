package unnamed;

/**
 * Turns local voice playback events into the speak() callbacks of one request. kind 0 wraps the
 * callback given for the start of speech: it is posted once sound starts, while the request is
 * still the current one. kind 1 wraps the callback for the end of speech: it is posted when the
 * request ends (played out or failed), and claims the request so no later event repeats it.
 * A null callback is skipped; a superseded request posts nothing.
 */
public final class PlaybackProgress {
    public final SpeechController controller;
    public final int requestId;
    public final Action callback;
    public final int kind;

    public PlaybackProgress(SpeechController controller, int requestId, Action callback, int kind) {
        this.controller = controller;
        this.requestId = requestId;
        this.callback = callback;
        this.kind = kind;
    }

    public final void onPlaybackStarted() {
        if (this.kind != 0) {
            return;
        }
        boolean current;
        synchronized (this.controller.lock) {
            current = this.controller.generation == this.requestId;
        }
        if (current && this.callback != null) {
            this.controller.mainHandler.post(new DispatchRunnable(1, this.callback));
        }
    }

    public final void onPlaybackFinished() {
        if (this.kind != 1) {
            return;
        }
        if (this.controller.tryClaimGeneration(this.requestId) && this.callback != null) {
            this.controller.mainHandler.post(new DispatchRunnable(1, this.callback));
        }
    }
}
