package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A click that runs a no-argument callback (kind 6: the languages dialog's swap button). */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public IndexedClickListener(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(1);
        this.callback.invoke();
    }
}
