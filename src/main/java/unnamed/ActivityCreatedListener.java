/*
 * Each time an activity is created, this null-checks it and has ActivityLifecycleHelper inject the
 * report fragment into it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedListener extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ActivityLifecycleHelper.injectReportFragment(activity);
    }
}
