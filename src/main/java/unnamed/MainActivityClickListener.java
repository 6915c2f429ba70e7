package unnamed;

import android.view.View;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Clicks on the main screen: kind 0 the mic button (starts listening; tapped while listening, it
 * stops so the heard text is processed), kind 1 the swap button, kind 2 the drawer's dim overlay
 * (closes the drawer). Kind 3 runs the given callback (a speaker's speak button).
 */
public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Object callback;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = null;
    }

    public MainActivityClickListener(int kind, Object callback) {
        this.kind = kind;
        this.activity = null;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.applyState(StartListeningState.INSTANCE);
                return;
            case 1:
                this.activity.swapLanguages();
                return;
            case 2:
                this.activity.hideDrawer();
                return;
            default:
                view.performHapticFeedback(1);
                TranslationClient.deliver(this.callback, null);
        }
    }
}
