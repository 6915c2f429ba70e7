/*
 * Runs one voice pack install on a worker thread. The installer downloads the model into voiceDir
 * while the shared progress counter is updated; the task then sets a final progress value and
 * posts the matching callback to the installer's main handler.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

/**
 * Downloads and installs one voice pack off the main thread. onComplete or onError is posted to
 * the main thread; the install flag is cleared on every exit so another install may start.
 */
public final class DownloadTask implements Runnable {
    public final VoiceModelInstaller installer;
    public final File voiceDir;
    public final VoiceModel model;
    public final AtomicInteger progress;
    public final Function1 onProgress;
    public final boolean wifiOnly;
    public final Action onComplete;
    public final AtomicBoolean installingFlag;
    public final Function1 onError;

    public DownloadTask(VoiceModelInstaller installer, File voiceDir, VoiceModel model, AtomicInteger progress, Function1 onProgress, boolean wifiOnly, Action onComplete, AtomicBoolean installingFlag, Function1 onError) {
        this.installer = installer;
        this.voiceDir = voiceDir;
        this.model = model;
        this.progress = progress;
        this.onProgress = onProgress;
        this.wifiOnly = wifiOnly;
        this.onComplete = onComplete;
        this.installingFlag = installingFlag;
        this.onError = onError;
    }

    @Override
    public final void run() {
        try {
            // Any Exception thrown while downloading, with wifiOnly passed through to the
            // installer, goes to the catch. An Error is not caught, though the finally still
            // clears the flag.
            this.installer.download(this.model, this.voiceDir, this.progress, this.onProgress, this.wifiOnly);
            // 100 is set only once download has returned, since the per-byte listener stops at 99.
            this.progress.set(100);
            // DispatchRunnable kind 6 runs onComplete as an Action on the main thread.
            this.installer.mainHandler.post(new DispatchRunnable(6, this.onComplete));
        } catch (Exception e) {
            // Progress drops back to 0 so a failed install shows no partial progress.
            this.progress.set(0);
            this.installer.mainHandler.post(new ErrorDispatchRunnable(this.onError, e, 8));
        } finally {
            // Cleared in finally after the result is posted, so a new install may start before the
            // posted callbacks have run.
            this.installingFlag.set(false);
        }
    }
}
