package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * A conversation turn's pair lacks a model that may not be downloaded now (Wi-Fi only, no Wi-Fi):
 * the pair's status becomes an error, Live stops (with its keep-alive service) and the dialog asks
 * for Wi-Fi, while the turn's dialog is current.
 */
public final class PairErrorCallback extends PairStatusCallback {
    public PairErrorCallback(String pairLabel, MainActivity activity, String key, int runId, int kind) {
        super(pairLabel, activity, key, runId, kind);
    }

    @Override
    protected final void apply() {
        activity.messageByKey.put(key, new ErrorMessage(pairLabel));
        activity.getPlaybackState().release();
        activity.stopKeepAliveService();
        activity.conversationDialog.showStatus(activity.formatString(R.string.model_state_wifi_required));
    }
}
