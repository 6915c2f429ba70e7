/*
 * Lock-based implementation of the ReferenceUpdaterBase operations on Holder and Waiter. Each
 * compareAndSet method enters synchronized(holder), compares one field with the expected value,
 * writes the update only on a match and returns whether it wrote. compareAndSetB can only ever
 * write PersonState.REMOVED. The two lazySet methods are plain writes without the lock.
 */
package unnamed;

public final class ReferenceUpdater extends ReferenceUpdaterBase {
    @Override // unnamed.ReferenceUpdaterBase
    public final boolean compareAndSetB(Holder holder, PersonState expected) {
        PersonState update = PersonState.REMOVED;
        synchronized (holder) {
            // This is an identity comparison, so a distinct but equal object makes the swap fail.
            if (holder.listeners != expected) {
                return false;
            }
            holder.listeners = update;
            return true;
        }
    }

    @Override // unnamed.ReferenceUpdaterBase
    public final boolean compareAndSetA(Holder holder, Object expected, Object update) {
        synchronized (holder) {
            if (holder.value != expected) {
                return false;
            }
            holder.value = update;
            return true;
        }
    }

    @Override // unnamed.ReferenceUpdaterBase
    public final boolean compareAndSetC(Holder holder, Waiter expected, Waiter update) {
        synchronized (holder) {
            if (holder.waiters != expected) {
                return false;
            }
            holder.waiters = update;
            return true;
        }
    }

    @Override // unnamed.ReferenceUpdaterBase
    public final void lazySetNext(Waiter node, Waiter next) {
        node.next = next;
    }

    @Override // unnamed.ReferenceUpdaterBase
    public final void lazySetThread(Waiter node, Thread thread) {
        node.thread = thread;
    }
}
