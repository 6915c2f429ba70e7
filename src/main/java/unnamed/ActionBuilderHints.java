package unnamed;

import android.app.Notification;

public abstract class ActionBuilderHints {
    /**
     * Both methods set hint 0 on the builder; each needs the API level that added that setter.
     */
    public static void applyEmphasisHint(Notification.Action.Builder builder) {
        call(builder, "setEmphasisHint", new Class[]{int.class}, 0);
    }

    public static void applyStyleHint(Notification.Action.Builder builder) {
        call(builder, "setStyleHint", new Class[]{int.class}, 0);
    }

    /**
     * Calls a platform method newer than the API level this code is compiled against. Where the
     * device lacks it, the call throws UnsupportedOperationException.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(name + " needs a newer platform", e);
        }
    }
}
