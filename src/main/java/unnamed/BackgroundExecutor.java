/*
 * Runs logging work in submission order on one daemon thread, which the enum's single constant
 * creates when the enum is initialized.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread for logging work.
 */
public enum BackgroundExecutor implements Executor {
    INSTANCE;

    private final ExecutorService service = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MlKitBackground");
        // As a daemon thread, a queued or running task never keeps the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        this.service.execute(command);
    }
}
