package unnamed;

import kotlin.jvm.functions.Function1;

/** Keeps a row's switch in a holder so the dialog can update it later (kind 5: the bubble switch). */
public final class SwitchRefSetter implements Function1 {
    public final int kind;
    public final ValueHolder holder;

    public SwitchRefSetter(int kind, ValueHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        this.holder.value = (TriStateSwitch) obj;
        return Unit.INSTANCE;
    }
}
