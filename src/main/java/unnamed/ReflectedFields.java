package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/**
 * View's private flags field, looked up once; null where the platform hides it.
 */
public abstract class ReflectedFields {
    public static final Field cachedField = lookup();

    private static Field lookup() {
        try {
            Field field = View.class.getDeclaredField("mViewFlags");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
