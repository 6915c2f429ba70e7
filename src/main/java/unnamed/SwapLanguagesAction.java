/*
 * Runs the swap callback and then re-invokes the section renderer kept in the holder, passing it
 * null and returning Kotlin's Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Swaps source and target from the languages dialog, then rebuilds the dialog. */
public final class SwapLanguagesAction implements Function0 {
    public final MainActivityAction2 swap;
    public final ValueHolder renderer;
    public final ValueHolder role;
    public final int kind;

    public SwapLanguagesAction(MainActivityAction2 swap, ValueHolder renderer, ValueHolder role, int kind) {
        this.swap = swap;
        this.renderer = renderer;
        this.role = role;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Swapping first matters because the renderer is read from its holder only now, and it
        // then draws the pair that has already been swapped.
        this.swap.call();
        ((LanguageSectionRenderer) this.renderer.value).invoke(null);
        return kotlin.Unit.INSTANCE;
    }
}
