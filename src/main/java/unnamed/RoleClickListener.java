package unnamed;

/** The Source (kind 0) or Target (kind 1) slot of the languages dialog was tapped. */
public final class RoleClickListener implements Action {
    public final RoleSelectCallback callback;
    public final int kind;

    public RoleClickListener(RoleSelectCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    public final Object invoke() {
        return this.callback.invoke(this.kind == 0 ? EndpointRole.Source : EndpointRole.Target);
    }
}
