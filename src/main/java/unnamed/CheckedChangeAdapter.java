package unnamed;

import kotlin.jvm.functions.Function1;

/** Passes a switch's new checked state on to a Function1 (kind 5: a Settings toggle row). */
public final class CheckedChangeAdapter implements TriStateSwitch.OnCheckedChangeListener {
    public final Function1 onChanged;
    public final int kind;

    public CheckedChangeAdapter(Function1 onChanged, int kind) {
        this.onChanged = onChanged;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(TriStateSwitch view, boolean checked) {
        this.onChanged.invoke(Boolean.valueOf(checked));
    }
}
