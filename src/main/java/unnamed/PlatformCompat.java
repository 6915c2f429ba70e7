package unnamed;

/** Selects the version-appropriate {@link PlatformHelper}. */
public abstract class PlatformCompat {
    public static final PlatformHelper PLATFORM;

    static {
        // Chosen once at class load; API levels below 34 get the legacy helper.
        Integer version = ApiLevel.current;
        // An unknown version selects the modern helper
        PLATFORM = version != null && version.intValue() < 34 ? new LegacyPlatformHelper() : new ModernPlatformHelper();
    }

    public PlatformCompat() {}

    public PlatformCompat(int i) {}
}
