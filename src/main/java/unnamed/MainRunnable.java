package unnamed;

import android.view.View;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Deferred main-screen steps: kind 1 handles back when nothing else did (an open drawer closes,
 * otherwise the activity finishes); kind 2 gives up the microphone slot another owner took; kind 3
 * syncs the settings dialog's bubble switch with storage; kinds 4 and 5 hide the drawer's overlay
 * and panel once their hide animations end.
 */
public final class MainRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity host = this.activity;
        switch (this.kind) {
            case 1: {
                View panel = host.drawerPanel;
                if (panel != null && panel.getVisibility() == View.VISIBLE) {
                    host.hideDrawer();
                } else {
                    host.finish();
                }
                return;
            }
            case 2:
                // The slot now belongs to someone else: stop listening here.
                host.libraryRegistered = false;
                if (!host.destroyed && host.activeSession != null) {
                    host.stopSpeech(true);
                }
                return;
            case 3:
                host.notifyStateListener();
                return;
            case 4:
                host.drawerOverlay.setVisibility(View.GONE);
                return;
            default:
                host.drawerPanel.setVisibility(View.GONE);
        }
    }
}
