package unnamed;

import android.content.Context;

/**
 * Reads one colour resource when invoked, for a lazy LazyValue. The owner supplies the
 * context: a Context itself (kind 0), a SlotViewFactory's context (kinds 1 and 2) or a
 * TranslatorDialogs' activity (kind 4).
 */
public final class ColorResolver implements Function0 {
    public final Object owner;
    public final int colorRes;
    public final int kind;

    public ColorResolver(Context context, int colorRes) {
        this(context, colorRes, 0);
    }

    public ColorResolver(Object owner, int colorRes, int kind) {
        this.owner = owner;
        this.colorRes = colorRes;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(context().getColor(this.colorRes));
    }

    private Context context() {
        Object source = this.owner;
        switch (this.kind) {
            case 1:
            case 2:
                return (Context) ((SlotViewFactory) source).context;
            case 4:
                return ((TranslatorDialogs) source).activity;
            default:
                return (Context) source;
        }
    }
}
