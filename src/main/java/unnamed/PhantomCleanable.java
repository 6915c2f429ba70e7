package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Runs action once referent is unreachable; registered in (and cleaned off) the cleaner's set. */
public final class PhantomCleanable extends PhantomReference<Object> {
    public final Set references;
    public final Runnable action;

    public PhantomCleanable(Object referent, ReferenceQueue queue, Set references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
    }

    /** Runs the action the first time only. */
    public final void clean() {
        if (this.references.remove(this)) {
            clear();
            this.action.run();
        }
    }
}
