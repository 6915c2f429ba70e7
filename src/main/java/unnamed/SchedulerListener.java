package unnamed;

/**
 * Told when work is scheduled.
 */
public interface SchedulerListener {
}
