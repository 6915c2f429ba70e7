/*
 * Builds a WindowInsetsState by converting each kind of EdgeInsets and writing it straight into a
 * platform WindowInsets.Builder. build() wraps the platform result, clears its root insets and
 * root view, and copies over the systemInsets and stableInsets held by the base class, so the
 * setters have to run before build.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl extends InsetsBuilder {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        this.builder = WindowInsetsHelper.newInsetsBuilder();
    }

    @Override // unnamed.InsetsBuilder
    public WindowInsetsState build() {
        // applyInsets runs first so that anything it adds reaches the platform builder before that
        // builder is built.
        applyInsets();
        WindowInsetsState result = WindowInsetsState.of(this.builder.build(), null);
        result.impl.setRootInsets(null);
        result.impl.setRootView(null);
        WindowInsetsStateImpl impl = result.impl;
        impl.setOverriddenInsets(this.systemInsets);
        impl.setStableInsets(this.stableInsets);
        return result;
    }

    @Override // unnamed.InsetsBuilder
    public void setStableInsets(EdgeInsets insets) {
        this.builder.setStableInsets(insets.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilder
    public void setSystemGestureInsets(EdgeInsets insets) {
        WindowInsetsHelper.applySystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilder
    public void setSystemWindowInsets(EdgeInsets insets) {
        WindowInsetsHelper.applySystemWindowInsets(this.builder, insets.toPlatformInsets());
    }

    @Override // unnamed.InsetsBuilder
    public void setMandatoryInsets(EdgeInsets insets) {
        WindowInsetsHelper.applyTappableElementInsets(this.builder, insets.toPlatformInsets());
    }
}
