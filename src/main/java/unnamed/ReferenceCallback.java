package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.lang.ref.WeakReference;

/**
 * Progress and error callbacks of the model downloads, holding the activity only weakly. Even
 * kinds take the progress percent (0 enhanced voice, 2 Romanian voice, 4 offline ASR model), odd
 * kinds the Throwable that ended the download (1, 3 and 5, in the same order). A finished activity
 * is left alone.
 */
public final class ReferenceCallback implements ArgCallback {
    public final WeakReference activityRef;
    public final int kind;

    public ReferenceCallback(WeakReference activityRef, int kind) {
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity activity = (MainActivity) this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                activity.enhancedVoiceDownloading = true;
                activity.enhancedVoiceProgress = ((Integer) obj).intValue();
                break;
            case 2:
                activity.romanianVoiceDownloading = true;
                activity.romanianVoiceProgress = ((Integer) obj).intValue();
                break;
            case 4:
                activity.offlineAsrDownloading = true;
                activity.offlineAsrProgress = ((Integer) obj).intValue();
                break;
            case 1:
                activity.refreshVoiceModelState();
                activity.showToast(failureMessage(activity, (Throwable) obj));
                break;
            case 3:
                activity.refreshSecondaryVoiceModelState();
                activity.showToast(failureMessage(activity, (Throwable) obj));
                break;
            default:
                activity.refreshOfflineAsrStatus();
                activity.showToast(failureMessage(activity, (Throwable) obj));
        }
        return Unit.INSTANCE;
    }

    /** The Wi-Fi gate has its own message; any other failure asks to try again. */
    public static String failureMessage(MainActivity activity, Throwable error) {
        if (error instanceof ArtifactFiles.WifiRequiredException) {
            return activity.getString(R.string.model_state_wifi_required);
        }
        return activity.getString(R.string.generic_try_again);
    }
}
