package unnamed;

/** Takes work to run later, in order. */
public interface WorkQueue {
    void enqueue(Object work);
}
