package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Executors for task listeners. */
public final class TaskExecutors {
    /** Runs listeners on the main thread. */
    public static final Executor DEFAULT = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            this.handler.post(command);
        }
    };

    private TaskExecutors() {
    }
}
