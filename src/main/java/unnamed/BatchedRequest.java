package unnamed;

import java.util.List;

/** The body of one upload: the events to send, grouped per log source. */
public final class BatchedRequest {
    public final List logRequests;

    public BatchedRequest(List logRequests) {
        this.logRequests = logRequests;
    }
}
