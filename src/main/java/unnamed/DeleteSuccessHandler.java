package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * A language model was deleted: the language no longer counts as downloaded, its model message is
 * dropped, the status says done and the dialog is refreshed.
 */
public final class DeleteSuccessHandler implements Function1 {
    public final MainActivity activity;
    public final Language language;
    public final Action onComplete;
    public final int kind;

    public DeleteSuccessHandler(MainActivity activity, Language language, Action onComplete, int kind) {
        this.activity = activity;
        this.language = language;
        this.onComplete = onComplete;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        MainActivity host = this.activity;
        host.blockedKeys.remove(this.language.modelId());
        host.messageByKey.remove("language:".concat(this.language.tag));
        host.updateStatus(new DoneStatus(host.formatString(R.string.status_done)));
        this.onComplete.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
