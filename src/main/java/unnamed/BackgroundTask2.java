/*
 * Ensures the ASR model is present, working on a background thread, then reports the outcome
 * through the main handler. If the model is already installed, it only reports 100 percent
 * progress to the primary callback; otherwise installModel runs with a Wi-Fi flag. On success the
 * shared static progress becomes 100 and the done callback is posted. On any exception, progress
 * drops to 0 and the error callback is posted with the exception. The shared running flag is
 * cleared in every case.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundTask2 implements Runnable {
    public final AsrModelManager worker;
    public final ArgCallback primaryCallback;
    /**
     * When true, Wi-Fi is required no matter what the stored setting says; when false, the setting
     * decides.
     */
    public final boolean retry;
    public final DoneCallback onDone;
    public final ArgCallback errorCallback;

    public BackgroundTask2(AsrModelManager asrModelManager, ArgCallback argCallback, boolean z, DoneCallback doneCallback, ArgCallback argCallback2) {
        this.worker = asrModelManager;
        this.primaryCallback = argCallback;
        this.retry = z;
        this.onDone = doneCallback;
        this.errorCallback = argCallback2;
    }

    @Override
    public final void run() {
        AsrModelManager asrModelManager = this.worker;
        DoneCallback doneCallback = this.onDone;
        ArgCallback errorCallback = this.errorCallback;
        AtomicInteger atomicInteger = AsrModelManager.downloadProgress;
        AtomicBoolean atomicBoolean = AsrModelManager.downloadRunning;
        try {
            if (asrModelManager.isAsrInstalled()) {
                asrModelManager.reportProgress(100, this.primaryCallback);
            } else {
                // Wi-Fi is required when the caller or the stored settings ask for it.
                asrModelManager.installModel(this.primaryCallback, this.retry || asrModelManager.settingsStore.getSettings().wifiOnlyModelDownloads);
            }
            atomicInteger.set(100);
            // The callbacks are posted to mainHandler, not called directly, so they run on that
            // handler's thread rather than this worker thread.
            asrModelManager.mainHandler.post(new DispatchRunnable(6, doneCallback));
        } catch (Exception e) {
            atomicInteger.set(0);
            asrModelManager.mainHandler.post(new ErrorDispatchRunnable(errorCallback, e, 4));
        } finally {
            atomicBoolean.set(false);
        }
    }
}
