/*
 * Writes one warning line to the Android log under the tag "MlKitEventLog", built from the given
 * name and event kind when run.
 */
package unnamed;

import android.util.Log;

/**
 * Logs one event for a logger on a background thread.
 */
public final class EventLogTask implements Runnable {
    public final EventLogger logger;
    public final CaptureSession session;
    public final EventKind kind;
    public final String name;
    public final int mode;

    public EventLogTask(EventLogger logger, CaptureSession session, EventKind kind, String name, int mode) {
        this.logger = logger;
        this.session = session;
        this.kind = kind;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // For example, name "load" and kind HANDLE_LEAKED log "load: HANDLE_LEAKED".
        Log.w("MlKitEventLog", this.name + ": " + this.kind);
    }
}
