package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs a task until it succeeds, waiting twice as long after each failure (three tries).
 */
public abstract class RetryRunner {
    public static boolean runWithBackoff(Callable<Boolean> task) throws InterruptedException {
        long delayMillis = 1000L;
        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                if (Boolean.TRUE.equals(task.call())) {
                    return true;
                }
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception ignored) {
            }
            if (attempt < 2) {
                Thread.sleep(delayMillis);
                delayMillis *= 2;
            }
        }
        return false;
    }
}
