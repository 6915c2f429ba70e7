package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ML Kit's remote model manager for translation models (the one ActivityAction downloads and
 * deletes through). The files are kept by the TranslateJni stand-in; the work runs on a background
 * thread and each task completes on the main thread.
 */
public final class TranslateModelManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "translate-models");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;

    public TranslateModelManager() {
    }

    public TranslateModelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context given, else the running application's (asked each time, not kept). */
    public final Context context() {
        return this.context != null ? this.context : TranslateJni.applicationContext();
    }

    /** Downloads the key's language model; with conditions.requireWifi only over Wi-Fi. */
    public final CompletableTask download(final BaseTranslateKey key, final DownloadConditions conditions) {
        return submit(() -> {
            TranslateJni.downloadModel(context(), key.channelId, conditions != null && conditions.requireWifi);
            return null;
        });
    }

    public final CompletableTask delete(final BaseTranslateKey key) {
        return submit(() -> {
            TranslateJni.deleteModel(context(), key.channelId);
            return null;
        });
    }

    /** Completes with the set of downloaded languages (codes such as "ro"). */
    public final CompletableTask getDownloadedModels() {
        return submit(() -> TranslateJni.downloadedModels(context()));
    }

    public final CompletableTask submit(final java.util.concurrent.Callable work) {
        final CompletableTask task = new CompletableTask();
        this.executor.execute(() -> {
            Object result;
            try {
                result = work.call();
            } catch (Exception e) {
                this.mainHandler.post(() -> task.setException(e));
                return;
            }
            this.mainHandler.post(() -> task.setResult(result));
        });
        return task;
    }
}
