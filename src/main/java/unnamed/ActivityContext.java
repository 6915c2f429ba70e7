package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Base class of the app's activity. It hands out result launchers built over Activity's own
 * startActivityForResult/onActivityResult and requestPermissions/onRequestPermissionsResult, routes
 * back presses through an OnBackPressedDispatcher, and runs creation observers once onCreate has
 * run.
 */
public class ActivityContext extends Activity {
    // Request codes of the launchers start here, one per registered launcher.
    private static final int FIRST_REQUEST_CODE = 0x3A00;

    /**
     * Runs the fully-drawn report of a FullyDrawnReporter on the main thread.
     */
    public final Executor fullyDrawnExecutor;
    private final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    private final ArrayList<BackCallbackObserver> createObservers = new ArrayList<>();
    private OnBackPressedDispatcher onBackPressedDispatcher;
    private boolean created;

    public ActivityContext() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        fullyDrawnExecutor = mainHandler::post;
    }

    /**
     * Registers a launcher for one kind of result; the callback receives the contract's result
     * each time a launch completes. Launchers are registered while the activity is constructed,
     * so their request codes are the same after the activity is recreated.
     */
    public final ResultLauncher registerForResult(ResultContract contract, ActivityResultHandler callback) {
        ResultLauncher launcher = new ResultLauncher(this, contract, callback, FIRST_REQUEST_CODE + launchers.size());
        launchers.add(launcher);
        return launcher;
    }

    /**
     * Starts the request of a launcher. A permission that is already granted is answered at once
     * without asking again.
     */
    public final void startForResult(ResultLauncher launcher, Object input) {
        ResultContract contract = launcher.contract;
        if (contract.kind == ResultContract.REQUEST_PERMISSION) {
            String permission = (String) input;
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                launcher.callback.onResult(Boolean.TRUE);
            } else {
                requestPermissions(new String[]{permission}, launcher.requestCode);
            }
        } else {
            startActivityForResult(contract.createIntent(input), launcher.requestCode);
        }
    }

    private ResultLauncher launcherFor(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < launchers.size() ? launchers.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.onResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // A cancelled request arrives with no results and counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        launcher.callback.onResult(Boolean.valueOf(granted));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        ArrayList<BackCallbackObserver> observers = new ArrayList<>(createObservers);
        createObservers.clear();
        for (BackCallbackObserver observer : observers) {
            observer.onCreate();
        }
    }

    /**
     * Runs the observer once the activity is created: at once if onCreate has already run.
     */
    public final void addCreateObserver(BackCallbackObserver observer) {
        if (created) {
            observer.onCreate();
        } else {
            createObservers.add(observer);
        }
    }

    /**
     * The dispatcher is built on first use by MainActivityAction case 3: with no callback of its
     * own, back closes the drawer or else finishes the activity, and from API 33 it also answers
     * the system's back-invoked callback.
     */
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        OnBackPressedDispatcher dispatcher = onBackPressedDispatcher;
        if (dispatcher == null) {
            dispatcher = (OnBackPressedDispatcher) new MainActivityAction((MainActivity) this, 3).invoke();
            onBackPressedDispatcher = dispatcher;
        }
        return dispatcher;
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
