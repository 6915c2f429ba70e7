/*
 * Holds the collaborators that usage reporting needs. The constructor stores all six unchanged,
 * and nothing here reads options or sends a report.
 */
package unnamed;

import android.content.Context;

/** Reports the translation components' usage, if its options allow. */
public final class Reporter {
    public final SharedContext sharedContext;
    public final Context context;
    public final ClientHolder client;
    public final ConnectionTracker tracker;
    public final Settings3 settings;
    /**
     * Holds the enabled switch and the library name that reports are filed under.
     */
    public final ReporterOptions options;

    public Reporter(SharedContext sharedContext, Context context, ClientHolder client, ConnectionTracker tracker,
                    Settings3 settings, ReporterOptions options) {
        this.sharedContext = sharedContext;
        this.context = context;
        this.client = client;
        this.tracker = tracker;
        this.settings = settings;
        this.options = options;
    }
}
