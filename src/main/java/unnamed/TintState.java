package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A background tint: its colour list and blend mode, each with a flag that says whether it is set.
 */
public final class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    /** flags: 0 for a tint with nothing set yet. */
    public TintState(int flags) {
        this.hasTintList = (flags & 1) != 0;
        this.hasTintMode = (flags & 2) != 0;
    }
}
