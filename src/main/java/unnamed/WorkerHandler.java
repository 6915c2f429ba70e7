package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs posted work on its looper's thread. */
public final class WorkerHandler extends Handler {
    public WorkerHandler(Looper looper) {
        super(looper);
    }
}
