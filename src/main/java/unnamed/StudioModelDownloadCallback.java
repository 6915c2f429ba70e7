package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * Studio Lab's side of an on-device speech model download. When the model has arrived, the audio
 * of the same studio run is submitted again; otherwise the status says why it cannot be
 * transcribed. Results for a run that is no longer the active one are ignored.
 */
public final class StudioModelDownloadCallback {
    public final int sessionId;
    public final MainActivity activity;
    public final String languageName;

    public StudioModelDownloadCallback(int sessionId, MainActivity activity, String languageName) {
        this.sessionId = sessionId;
        this.activity = activity;
        this.languageName = languageName;
    }

    private boolean isCurrent() {
        return !activity.destroyed && sessionId == activity.activeSessionId;
    }

    public final void onDownloaded() {
        if (isCurrent()) {
            MainActivity.submitStudioAudio(activity);
        }
    }

    /**
     * The download waits for later conditions (for example Wi-Fi), so the model cannot be used now.
     */
    public final void onScheduled() {
        if (isCurrent()) {
            StudioViewBuilder.setStatus$default(activity.studioLabDialog, activity.formatString(R.string.studio_lab_speech_model_unavailable, languageName), true, 4);
        }
    }

    public final void onFailed(String message) {
        if (isCurrent()) {
            String status = message != null ? message : activity.formatString(R.string.studio_lab_speech_model_download_failed, languageName);
            StudioViewBuilder.setStatus$default(activity.studioLabDialog, status, true, 4);
            activity.showToast(status);
        }
    }
}
