package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;

/**
 * A task of the activity that runs off its caller's thread. kind picks the work:
 * 0 attaches the back-press dispatcher to the activity's back-invoked dispatcher once the
 * activity is created (posted to the main thread); 2 saves an exported WAV file to the Music
 * folder (run on the background executor) and reports the outcome with a toast.
 */
public final class BackgroundTask implements Runnable {
    public final MainActivity activity;
    public final Object data;
    public final int kind;

    public BackgroundTask(MainActivity activity, Object data, int kind) {
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.addCreateObserver(new BackCallbackObserver((OnBackPressedDispatcher) data, activity));
                return;
            default:
                File file = (File) data;
                int message;
                try {
                    // API 29 and later publish through MediaStore into Music/World Voice Translate;
                    // older versions copy into the app's own Music folder and scan the copy.
                    if (Build.VERSION.SDK_INT >= 29) {
                        activity.saveToMediaStore(file);
                    } else {
                        activity.exportToMusicFolder(file);
                    }
                    message = R.string.action_saved;
                } catch (Throwable e) {
                    message = R.string.toast_audio_export_failed;
                }
                final int toast = message;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.showToast(activity.getString(toast));
                    }
                });
                return;
        }
    }
}
