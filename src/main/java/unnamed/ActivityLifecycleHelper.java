package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

/** Helpers for attaching to a {@link LifecycleProvider} host. */
public abstract class ActivityLifecycleHelper {

    /** Adds the observer to the host's lifecycle if the activity implements {@link LifecycleProvider}. */
    public static void addObserver(Activity activity, LifecycleEvent observer) {
        // Activities that don't implement LifecycleProvider, or that have a null lifecycle, are
        // skipped without error.
        if (activity instanceof LifecycleProvider) {
            LifecycleProvider.Lifecycle lifecycle = ((LifecycleProvider) activity).getLifecycle();
            if (lifecycle != null) {
                lifecycle.d(observer);
            }
        }
    }

    /**
     * Injects the report fragment for lifecycle dispatch, also registering the
     * framework activity callbacks on Q+.
     */
    public static void injectReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new LifecycleReportFragment.ActivityCallbacks());
        }
        FragmentManager manager = activity.getFragmentManager();
        // The fixed tag keeps the report fragment to one per activity, so repeat calls add no
        // second fragment.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction()
                    .add(new LifecycleReportFragment(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit();
            // Running pending transactions at once makes the fragment findable by tag right away,
            // not only after the commit is processed later.
            manager.executePendingTransactions();
        }
    }
}
