package unnamed;

/**
 * A unit of work for a job queue: runOnce returns the delay in nanoseconds until it should run
 * again, or -1 when it is done. A job belongs to at most one queue.
 */
public abstract class Job {
    public final String name;
    public final boolean cancelable;
    public JobQueue queue;
    // When the job should next run, on System.nanoTime()'s clock; -1 when not scheduled.
    public long nextExecuteNanoTime = -1L;

    public Job(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();

    public final void initQueue(JobQueue queue) {
        if (this.queue == queue) {
            return;
        }
        if (this.queue != null) {
            throw new IllegalStateException("task is in multiple queues");
        }
        this.queue = queue;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
