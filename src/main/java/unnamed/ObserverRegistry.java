package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One class for the small holders that share this name. Kind 9 is the process-wide owner slot of
 * TaskSlots (lock, current owner token, its cancel action). Kind 7 is the transport runtime's
 * context (first and second clocks, third the Context) and its work scheduler, which remembers the
 * next attempt of each event context. Kind 8 is the section DefaultScheduler runs under its guard
 * (third the scheduler, first the event key, second the decorated event). A request for
 * ContentHub.sendRequest carries url, apiKey and body.
 */
public final class ObserverRegistry implements Runnable {
    public final Object lock = new Object();
    public Object current;
    public Object action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;
    public Object url;
    public Object apiKey;
    public Object body;
    public final Map<Object, Integer> attempts = new HashMap<>();

    public ObserverRegistry(int kind) {
        this(null, null, null, kind);
    }

    public ObserverRegistry(Object third, Object first, Object second, int kind) {
        this.third = third;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public final void schedule(Object context, int attempt, boolean force) {
        synchronized (lock) {
            // An attempt already queued stays unless force asks for the new one.
            if (force || !attempts.containsKey(context)) {
                attempts.put(context, attempt);
            }
        }
    }

    public final void reschedule(Object key, int attempt, boolean force) {
        schedule(key, attempt, force);
    }

    @Override
    public final void run() {
        // Kind 8: the decorated event is queued for its first attempt under its key.
        synchronized (lock) {
            current = second;
            attempts.put(first, 1);
        }
    }
}
