package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0: a language row's "use as source/target" button; selects the language for the role being
 * edited, then rebuilds the languages dialog. Kind 3: the pair's models could not be prepared; the
 * pair's message becomes an error. Built with an action (listing the models failed): the action
 * runs anyway with what is known.
 */
public final class ErrorCallback implements Function1 {
    public final int kind;
    public final MainActivity activity;
    public final Action action;
    public final ActivityAction select;
    public final ValueHolder role;
    public final ValueHolder renderer;
    public final String key;
    public final String label;

    public ErrorCallback(MainActivity activity, Action action) {
        this(-1, activity, action, null, null, null, null, null);
    }

    public ErrorCallback(ActivityAction select, ValueHolder role, ValueHolder renderer, int kind) {
        this(kind, null, null, select, role, renderer, null, null);
    }

    public ErrorCallback(MainActivity activity, String key, String label, int kind) {
        this(kind, activity, null, null, null, null, key, label);
    }

    private ErrorCallback(int kind, MainActivity activity, Action action, ActivityAction select, ValueHolder role, ValueHolder renderer, String key, String label) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
        this.select = select;
        this.role = role;
        this.renderer = renderer;
        this.key = key;
        this.label = label;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                Language language = (Language) argument;
                this.select.invoke(this.role.value, language);
                ((LanguageSectionRenderer) this.renderer.value).invoke(null);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                this.activity.addConversationMessage(this.key, new ErrorMessage(this.label), false);
                return kotlin.Unit.INSTANCE;
            }
            default:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
