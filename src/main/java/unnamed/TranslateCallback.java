package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Progress of preparing the pair's models (the header's refresh), under the pair key: kind 0 the
 * models are downloading, kind 1 they are ready.
 */
public final class TranslateCallback implements Function0 {
    public final MainActivity activity;
    public final String key;
    public final String label;
    public final int kind;

    public TranslateCallback(MainActivity activity, String key, String label, int kind) {
        this.activity = activity;
        this.key = key;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            this.activity.addConversationMessage(this.key, new DownloadingState(this.label), false);
        } else {
            // Both models are on the device now (isUnblocked reads the set); the key is "pair:"
            // plus the two languages' tags joined by "->".
            List tags = Arrays.asList(this.key.substring("pair:".length()).split("->"));
            for (Object item : this.activity.languages) {
                if (tags.contains(((Language) item).tag)) {
                    this.activity.blockedKeys.add(((Language) item).modelId());
                }
            }
            this.activity.addConversationMessage(this.key, new SuccessMessage(this.label), false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
