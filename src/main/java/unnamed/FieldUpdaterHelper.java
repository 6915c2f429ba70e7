/*
 * Supplies the base class's compare-and-set and ordered-store operations through five
 * AtomicReferenceFieldUpdater instances passed in by the caller. Two act on a waiter's thread and
 * next fields, and three act on a holder's head, state and value fields. Each cas method loops on
 * compareAndSet, returning true on a swap and false only after reading a current value different
 * from the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterHelper extends ReferenceUpdaterBase {
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater headUpdater;
  public final AtomicReferenceFieldUpdater stateUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;

  /**
   * Argument order is fixed as thread, next, head, state, value; passing them in another order
   * makes each method update the wrong field.
   */
  public FieldUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
    this.threadUpdater = atomicReferenceFieldUpdater;
    this.nextUpdater = atomicReferenceFieldUpdater2;
    this.headUpdater = atomicReferenceFieldUpdater3;
    this.stateUpdater = atomicReferenceFieldUpdater4;
    this.valueUpdater = atomicReferenceFieldUpdater5;
  }

  @Override
  public final boolean casState(Holder holder, PersonState expect) {
    Object obj;
    do {
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.stateUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(holder, expect, PersonState.SENTINEL)) {
        return true;
      }
      obj = atomicReferenceFieldUpdater.get(holder);
    } while (obj == expect);
    return false;
  }

  @Override
  public final boolean casValue(Holder holder, Object obj, Object obj2) {
    Object obj3;
    do {
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.valueUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(holder, obj, obj2)) {
        return true;
      }
      obj3 = atomicReferenceFieldUpdater.get(holder);
    } while (obj3 == obj);
    return false;
  }

  @Override
  public final boolean casHead(Holder holder, Waiter waiter, Waiter waiter2) {
    Object obj;
    do {
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.headUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(holder, waiter, waiter2)) {
        return true;
      }
      obj = atomicReferenceFieldUpdater.get(holder);
    } while (obj == waiter);
    return false;
  }

  @Override
  public final void setNext(Waiter waiter, Waiter waiter2) {
    // lazySet is an ordered write that other threads may see later than a volatile store; it does
    // no comparison and returns nothing, as in setThread below.
    this.nextUpdater.lazySet(waiter, waiter2);
  }

  @Override
  public final void setThread(Waiter waiter, Thread thread) {
    this.threadUpdater.lazySet(waiter, thread);
  }
}
