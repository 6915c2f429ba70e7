package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Method;

/**
 * Builds typefaces from the platform's hidden FontFamily class through reflection; usable only
 * where the platform has that class and its factory method.
 */
public abstract class FontFamilyTypefaceCompat {
    public final Class fontFamilyClass;
    public final Method createFromFamiliesMethod;

    public FontFamilyTypefaceCompat() {
        Class familyClass;
        Method createMethod;
        try {
            familyClass = Class.forName("android.graphics.FontFamily");
            createMethod = findCreateMethod(familyClass);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            familyClass = null;
            createMethod = null;
        }
        this.fontFamilyClass = familyClass;
        this.createFromFamiliesMethod = createMethod;
    }

    /**
     * A typeface of the one font family given.
     */
    public abstract Typeface createTypeface(Object font);

    public abstract Method findCreateMethod(Class familyType) throws NoSuchMethodException;
}
