package unnamed;

/**
 * The conversation dialog's Live switch: each toggle runs the Live action, which reads the new
 * state itself.
 */
public final class LiveToggleListener implements TriStateSwitch.OnCheckedChangeListener {
    public final int kind;
    public final Action action;

    public LiveToggleListener(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onCheckedChanged(TriStateSwitch view, boolean checked) {
        action.invoke();
    }
}
