/*
 * Formats the runner's log lines and durations. log pads the message to 22 columns so that job
 * names line up.
 */
package unnamed;

import java.util.logging.Level;

/** Logs job events at FINE level. */
public final class JobLog {

    private JobLog() {
    }

    public static void log(Job job, JobQueue queue, String message) {
        JobRunner.logger.log(Level.FINE, queue.name + " " + String.format("%-22s", message) + ": " + job.name);
    }

    /** A duration in nanoseconds, right-aligned in s, ms or µs. */
    public static String formatDuration(long nanos) {
        String text;
        // Each bound sits 500 below a unit so rounding never prints 1000 of the smaller unit.
        // Negative values subtract the half and so round away from zero. For example, 1_500_000 ns
        // gives (1_500_000 + 500_000) / 1_000_000 = 2 ms.
        if (nanos <= -999_500_000L) {
            text = ((nanos - 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (nanos <= -999_500L) {
            text = ((nanos - 500_000L) / 1_000_000L) + " ms";
        } else if (nanos <= 0L) {
            text = ((nanos - 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500L) {
            text = ((nanos + 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500_000L) {
            text = ((nanos + 500_000L) / 1_000_000L) + " ms";
        } else {
            text = ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
        }
        return String.format("%6s", text);
    }
}
