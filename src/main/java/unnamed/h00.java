package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/** View internals reached by reflection: the accessibility delegate field, or null if hidden. */
public final class h00 {
    public static final Field a = accessibilityDelegateField();

    private h00() {
    }

    private static Field accessibilityDelegateField() {
        try {
            Field field = View.class.getDeclaredField("mAccessibilityDelegate");
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }
}
