package unnamed;

import kotlin.jvm.functions.Function1;

/** Makes the given role (source or target) the one the languages dialog edits, then rebuilds it. */
public final class RoleSelectCallback implements Function1 {
    public final ValueHolder role;
    public final ValueHolder renderer;
    public final int kind;

    public RoleSelectCallback(ValueHolder role, ValueHolder renderer, int kind) {
        this.role = role;
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object selected) {
        this.role.value = (EndpointRole) selected;
        ((LanguageSectionRenderer) this.renderer.value).invoke(null);
        return kotlin.Unit.INSTANCE;
    }
}
