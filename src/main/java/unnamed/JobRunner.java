package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * Runs the jobs of its queues on the backend's threads; Task kind 4 is the worker loop that takes
 * jobs from awaitJobToRun and runs them with runJob. All state is guarded by this runner's lock.
 */
public final class JobRunner {
    public static final Logger logger = Logger.getLogger(JobRunner.class.getName());

    /** The threads jobs run on. */
    public static final class Backend {
        public final ThreadPoolExecutor executor;

        public Backend(ThreadPoolExecutor executor) {
            this.executor = executor;
        }
    }

    public final Backend backend;
    /** Queues with a job waiting and none running. */
    public final List<JobQueue> readyQueues = new ArrayList<>();
    /** Queues with a job running. */
    public final List<JobQueue> busyQueues = new ArrayList<>();

    public JobRunner(Backend backend) {
        this.backend = backend;
    }

    /**
     * Takes the next due job off its queue, waiting until the earliest one is due; null when no
     * queue has a job or the wait is interrupted. The caller holds this runner's lock.
     */
    public final Job awaitJobToRun() {
        while (!this.readyQueues.isEmpty()) {
            long now = System.nanoTime();
            long minDelay = Long.MAX_VALUE;
            for (JobQueue queue : this.readyQueues) {
                Job candidate = queue.futureJobs.get(0);
                long delay = Math.max(0L, candidate.nextExecuteNanoTime - now);
                if (delay == 0L) {
                    candidate.nextExecuteNanoTime = -1L;
                    queue.futureJobs.remove(candidate);
                    this.readyQueues.remove(queue);
                    queue.activeJob = candidate;
                    this.busyQueues.add(queue);
                    return candidate;
                }
                minDelay = Math.min(minDelay, delay);
            }
            try {
                long millis = minDelay / 1_000_000L;
                wait(millis, (int) (minDelay - millis * 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    /**
     * Runs job once on the calling thread (named after the job meanwhile) and queues it again if
     * it asks to run later.
     */
    public static void runJob(JobRunner runner, Job job) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(job.name);
        long delayNanos = -1L;
        try {
            delayNanos = job.runOnce();
        } finally {
            synchronized (runner) {
                runner.afterRun(job, delayNanos);
            }
            thread.setName(oldName);
        }
    }

    private void afterRun(Job job, long delayNanos) {
        JobQueue queue = job.queue;
        queue.activeJob = null;
        this.busyQueues.remove(queue);
        if (delayNanos != -1L) {
            job.nextExecuteNanoTime = System.nanoTime() + delayNanos;
            int index = 0;
            while (index < queue.futureJobs.size()
                    && queue.futureJobs.get(index).nextExecuteNanoTime - job.nextExecuteNanoTime <= 0L) {
                index++;
            }
            queue.futureJobs.add(index, job);
        }
        if (!queue.futureJobs.isEmpty()) {
            this.readyQueues.add(queue);
            notifyAll();
        }
    }
}
