/*
 * Holds a tintable view only through a weak reference, so the holder does not keep the view from
 * being garbage-collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakOwner {
    public final WeakReference reference;

    public WeakOwner(TintableView tintableView) {
        this.reference = new WeakReference(tintableView);
    }
}
