/*
 * Runs after loading ends and walks the callbacks in list order. Each callback holds a weak
 * reference to a view, and every view still alive that is an EditText has its text processed with
 * the stored load state.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Tells the waiting editors that the emoji metadata finished loading, so they process their text.
 */
public final class InitCallbackDispatch implements Runnable {
    public final List callbacks;
    public final int loadState;
    public final Throwable failure;

    public InitCallbackDispatch(List callbacks, int loadState, Throwable failure) {
        this.callbacks = callbacks;
        this.loadState = loadState;
        this.failure = failure;
    }

    @Override
    public final void run() {
        for (Object callback : this.callbacks) {
            // A cleared reference yields null, which fails the instanceof test, so views that were
            // collected are skipped.
            Object view = ((WeakReference) ((WeakOwner) callback).reference).get();
            if (view instanceof EditText) {
                EmojiTextWatcher.processEditableText((EditText) view, this.loadState);
            }
        }
    }
}
