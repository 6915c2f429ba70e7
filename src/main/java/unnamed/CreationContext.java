package unnamed;

import android.content.Context;

/** What a transport backend is created with: the app context, its clocks and the backend name. */
public final class CreationContext {
    public final Context applicationContext;
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final String backendName;

    public CreationContext(Context applicationContext, Clock wallClock, Clock monotonicClock, String backendName) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
