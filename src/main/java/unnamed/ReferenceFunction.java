package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Completion callback of a model download, holding the activity only weakly: it rereads the
 * installed state of the model (kind 0 enhanced voice, 1 Romanian voice, 2 offline ASR model).
 */
public final class ReferenceFunction implements DoneCallback {
    public final WeakReference activityRef;
    public final int kind;

    public ReferenceFunction(WeakReference activityRef, int kind) {
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        MainActivity activity = (MainActivity) this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                activity.refreshVoiceModelState();
                break;
            case 1:
                activity.refreshSecondaryVoiceModelState();
                break;
            default:
                activity.refreshOfflineAsrStatus();
        }
        return Unit.INSTANCE;
    }
}
