package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Sends an action (com.fenleren.worldvoicetranslate.bubble.SHOW, DISABLE, ...) to the floating
 * bubble service. The service is started as a foreground service, since it promotes itself before
 * it handles any action; false when the system refused to start it.
 */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static boolean start(Context context, String action) {
        Intent intent = new Intent(context, ConversationBubbleService.class);
        intent.setAction(action);
        try {
            return context.startForegroundService(intent) != null;
        } catch (RuntimeException e) {
            // Background start restrictions (or a missing service) refuse the start.
            return false;
        }
    }
}
