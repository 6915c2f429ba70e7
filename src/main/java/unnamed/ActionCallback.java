package unnamed;

/**
 * A Settings row action: kinds 2 and 3 run the Test action of the Romanian and the enhanced voice
 * (a MainActivityAction2), kind 4 clicks the row's switch so that a tap anywhere on a toggle row
 * flips it.
 */
public final class ActionCallback implements Action {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object run() {
        if (this.kind == 4) {
            ((TriStateSwitch) this.target).performClick();
            return Unit.INSTANCE;
        }
        ((MainActivityAction2) this.target).call();
        return Unit.INSTANCE;
    }
}
