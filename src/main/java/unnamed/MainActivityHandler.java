package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Current values the languages dialog reads on each rebuild: kind 0 is the Wi-Fi-only download
 * setting; kind 1 is the model state of each language with a pending model message (downloading,
 * downloaded, failed, blocked), keyed "language:" plus the language's model id.
 */
public final class MainActivityHandler implements ObservedValue {
    public final MainActivity activity;
    public final int kind;

    public MainActivityHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        MainActivity host = this.activity;
        if (this.kind == 0) {
            return Boolean.valueOf(host.settings.wifiOnlyModelDownloads);
        }
        LinkedHashMap states = new LinkedHashMap();
        Iterator iterator = host.languages.iterator();
        while (iterator.hasNext()) {
            Language language = (Language) iterator.next();
            Object message = host.messageByKey.get("language:".concat(language.tag));
            ModelState state = stateOf(message, language.displayName(host));
            if (state != null) {
                states.put("language:".concat(language.modelId()), state);
            }
        }
        return states;
    }

    /** The model state a language's message stands for; null when there is none. */
    public static ModelState stateOf(Object message, String name) {
        if (message instanceof DownloadingState) {
            return new ModelDownloading(name);
        }
        if (message instanceof SuccessMessage) {
            return new ModelDownloaded(name);
        }
        if (message instanceof ErrorMessage) {
            return new ModelBlocked(name);
        }
        if (message instanceof WarningMessage) {
            return new ModelFailed(name);
        }
        return null;
    }
}
