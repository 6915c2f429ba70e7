/*
 * Builds a Typeface from one font family object through the non-public
 * Typeface.createFromFamiliesWithDefault, reached by reflection. findCreateMethod resolves that
 * method for a given family class. createTypeface packs the font into a one-element array and
 * invokes the method statically with a "sans-serif" fallback and -1 for both int arguments. It
 * relies on the inherited fontFamilyClass and createFromFamiliesMethod matching each other.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamilyTypefaceFactory extends FontFamilyTypefaceCompat {
    @Override
    public final Typeface createTypeface(Object font) {
        Object[] args = new Object[4];
        Integer defaultValue = -1;
        try {
            // The array's component type must be fontFamilyClass so it fits the array parameter
            // that findCreateMethod resolved.
            Object families = args[0] = Array.newInstance(fontFamilyClass, 1);
            args[1] = "sans-serif";
            args[2] = defaultValue;
            args[3] = defaultValue;
            Array.set(families, 0, font);
            // The receiver is null because the method is static.
            return (Typeface) createFromFamiliesMethod.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class familyType) throws NoSuchMethodException {
        Class[] parameterTypes = new Class[4];
        // Creating a one-element array and taking its class gives the array type of familyType
        // needed for the lookup.
        parameterTypes[0] = Array.newInstance(familyType, 1).getClass();
        parameterTypes[1] = String.class;
        parameterTypes[2] = Integer.TYPE;
        parameterTypes[3] = Integer.TYPE;
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", parameterTypes);
        method.setAccessible(true);
        return method;
    }
}
