package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * A language model finished downloading: the language counts as downloaded, its message says so,
 * and the languages dialog is refreshed through onDone.
 */
public final class DownloadSuccessHandler implements Function1 {
    public final MainActivity activity;
    public final String key;
    public final String name;
    public final Action onDone;
    public final int kind;

    public DownloadSuccessHandler(MainActivity activity, String key, String name, Action onDone, int kind) {
        this.activity = activity;
        this.key = key;
        this.name = name;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        MainActivity host = this.activity;
        // The key is "language:" plus the language's tag.
        String tag = this.key.substring("language:".length());
        for (Object item : host.languages) {
            Language language = (Language) item;
            if (language.tag.equals(tag)) {
                host.blockedKeys.add(language.modelId());
            }
        }
        host.addConversationMessage(this.key, new SuccessMessage(this.name), false);
        this.onDone.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
