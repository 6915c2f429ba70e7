package unnamed;

import java.util.concurrent.Executor;

/**
 * Reports the activity as fully drawn at most once: the report is run on the executor the first
 * time fullyDrawnReported is called, and later calls do nothing.
 */
public final class FullyDrawnReporter {
    public final Executor executor;
    public final Function0 reportFullyDrawn;
    private boolean reported;

    public FullyDrawnReporter(Executor executor, Function0 reportFullyDrawn) {
        this.executor = executor;
        this.reportFullyDrawn = reportFullyDrawn;
    }

    public final void fullyDrawnReported() {
        synchronized (this) {
            if (reported) {
                return;
            }
            reported = true;
        }
        executor.execute(reportFullyDrawn::invoke);
    }
}
