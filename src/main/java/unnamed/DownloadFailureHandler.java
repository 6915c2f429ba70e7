/*
 * Serves as the error callback of a language model download: it adds a WarningMessage under the
 * language's key to the conversation, then runs onDone.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/** A language model download failed: its message says so and the dialog is refreshed. */
public final class DownloadFailureHandler implements Function1 {
    public final MainActivity activity;
    public final String key;
    public final String name;
    public final Action onDone;

    public DownloadFailureHandler(MainActivity activity, String key, String name, Action onDone) {
        this.activity = activity;
        this.key = key;
        this.name = name;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object error) {
        // The error object is never read; the warning carries only the display name, and false is
        // passed as the activity method's third argument.
        this.activity.addConversationMessage(this.key, new WarningMessage(this.name), false);
        // onDone runs only after the message has been added.
        this.onDone.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
