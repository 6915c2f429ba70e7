package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of jobs run one at a time by a JobRunner: futureJobs are waiting, ordered by when they
 * are due, and activeJob is the one running.
 */
public final class JobQueue {
    public final JobRunner runner;
    public final String name;
    public final List<Job> futureJobs = new ArrayList<>();
    public Job activeJob;

    public JobQueue(JobRunner runner, String name) {
        this.runner = runner;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
