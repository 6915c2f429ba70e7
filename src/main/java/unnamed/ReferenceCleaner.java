package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Runs cleanup actions for objects once they are unreachable: each registered PhantomCleanable
 * sits in references until a CleanerLoop takes it off queue and cleans it.
 */
public final class ReferenceCleaner {
    public final ReferenceQueue queue = new ReferenceQueue();
    public final Set references = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap()));
}
