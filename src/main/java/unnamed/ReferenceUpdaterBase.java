package unnamed;

/**
 * Atomic updates of a future's fields. The two implementations name each operation differently;
 * each name forwards to the other, and an implementation overrides one of each pair.
 */
public abstract class ReferenceUpdaterBase {
    public boolean casState(Holder holder, PersonState expect) {
        return compareAndSetB(holder, expect);
    }

    public boolean compareAndSetB(Holder holder, PersonState expected) {
        return casState(holder, expected);
    }

    public boolean casValue(Holder holder, Object expect, Object update) {
        return compareAndSetA(holder, expect, update);
    }

    public boolean compareAndSetA(Holder holder, Object expected, Object update) {
        return casValue(holder, expected, update);
    }

    public boolean casHead(Holder holder, Waiter expect, Waiter update) {
        return compareAndSetC(holder, expect, update);
    }

    public boolean compareAndSetC(Holder holder, Waiter expected, Waiter update) {
        return casHead(holder, expected, update);
    }

    public void setNext(Waiter waiter, Waiter next) {
        lazySetNext(waiter, next);
    }

    public void lazySetNext(Waiter node, Waiter next) {
        setNext(node, next);
    }

    public void setThread(Waiter waiter, Thread thread) {
        lazySetThread(waiter, thread);
    }

    public void lazySetThread(Waiter node, Thread thread) {
        setThread(node, thread);
    }
}
