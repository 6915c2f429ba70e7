package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A deferred step chosen by kind:
 * 1 and 6 run a callback (an Action): the speech error callback and a finished install;
 * 2 releases the loaded engine of a LocalVoiceEngine;
 * 5 and 8 tell an error callback (a Function1) that an install of the same model is already running.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((LocalVoiceEngine) this.target).releaseEngine();
                return;
            case 5:
                ((Function1) this.target).invoke(new IllegalStateException("Offline ASR model download already running"));
                return;
            case 8:
                ((Function1) this.target).invoke(new IllegalStateException("Voice model download already running"));
                return;
            default:
                ((Action) this.target).run();
        }
    }
}
