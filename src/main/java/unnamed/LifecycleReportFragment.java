/*
 * Records an activity's lifecycle events as the last event of its Lifecycle, but only when the
 * activity is a LifecycleProvider. Below API 29 the fragment's own callbacks report each event.
 * From API 29 on, the fragment stays silent and the nested ActivityCallbacks reports the same six
 * events from the activity callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

/**
 * An invisible fragment that reports its activity's lifecycle events to the activity's
 * lifecycle (before API 29); from API 29 on the activity callbacks report them.
 */
public final class LifecycleReportFragment extends Fragment {
    public final int kind;

    public LifecycleReportFragment(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing when the activity is not a LifecycleProvider or its lifecycle is null.
     * handleLifecycleEvent only stores the event in lastEvent and calls no observers.
     */
    public static void dispatch(Activity activity, LifecycleEvent event) {
        if (activity instanceof LifecycleProvider) {
            LifecycleProvider.Lifecycle lifecycle = ((LifecycleProvider) activity).getLifecycle();
            if (lifecycle != null) {
                lifecycle.handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Reports only below API 29; from 29 on, the same events come from ActivityCallbacks.
     */
    private void dispatch(LifecycleEvent event) {
        if (Build.VERSION.SDK_INT < 29) {
            dispatch(getActivity(), event);
        }
    }

    /**
     * ON_CREATE is sent from onActivityCreated, once the activity's onCreate has run, not from the
     * fragment's own onCreate.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatch(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        dispatch(LifecycleEvent.ON_START);
    }

    @Override
    public final void onResume() {
        super.onResume();
        dispatch(LifecycleEvent.ON_RESUME);
    }

    @Override
    public final void onPause() {
        super.onPause();
        dispatch(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        dispatch(LifecycleEvent.ON_STOP);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dispatch(LifecycleEvent.ON_DESTROY);
    }

    /**
     * Reports the lifecycle events of an activity (API 29 and later).
     */
    public static final class ActivityCallbacks extends ActivityLifecycleAdapter {
        /**
         * Create, start and resume are reported after the activity's own callback (Post). Pause,
         * stop and destroy are reported before it (Pre).
         */
        @Override
        public final void onActivityPostCreated(Activity activity, Bundle bundle) {
            dispatch(activity, LifecycleEvent.ON_CREATE);
        }

        @Override
        public final void onActivityPostStarted(Activity activity) {
            dispatch(activity, LifecycleEvent.ON_START);
        }

        @Override
        public final void onActivityPostResumed(Activity activity) {
            dispatch(activity, LifecycleEvent.ON_RESUME);
        }

        @Override
        public final void onActivityPrePaused(Activity activity) {
            dispatch(activity, LifecycleEvent.ON_PAUSE);
        }

        @Override
        public final void onActivityPreStopped(Activity activity) {
            dispatch(activity, LifecycleEvent.ON_STOP);
        }

        @Override
        public final void onActivityPreDestroyed(Activity activity) {
            dispatch(activity, LifecycleEvent.ON_DESTROY);
        }
    }
}
