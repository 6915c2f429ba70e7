package unnamed;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

/**
 * Downloads (kind 1) or deletes (kind 2) a language's model from the languages dialog. The
 * dialog is rebuilt when the action is queued and again when it finishes, while it is showing,
 * keeping the language's model button in view.
 */
public final class ModelAction implements Function1, Action {
    public final ActivityAction action;
    public final Dialog dialog;
    public final ValueHolder renderer;
    public final int kind;
    public Language language;

    public ModelAction(ActivityAction action, Dialog dialog, ValueHolder renderer, int kind) {
        this.action = action;
        this.dialog = dialog;
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object selected) {
        this.language = (Language) selected;
        this.action.invoke(this.language, this);
        return kotlin.Unit.INSTANCE;
    }

    /** Rebuilds the dialog while it is showing. */
    public final Object invoke() {
        if (this.dialog.isShowing()) {
            ((LanguageSectionRenderer) this.renderer.value).invoke(this.language != null ? "model:".concat(this.language.code) : null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
