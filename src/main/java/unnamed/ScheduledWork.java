package unnamed;

/** The earliest time (ms) the next upload for eventKey may run. */
public final class ScheduledWork {
    public final long nextRequestTime;
    public final EventKey eventKey;

    public ScheduledWork(long nextRequestTime, EventKey eventKey) {
        this.nextRequestTime = nextRequestTime;
        this.eventKey = eventKey;
    }
}
