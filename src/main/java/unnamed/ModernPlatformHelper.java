package unnamed;

/**
 * The platform helper for API 34 and later.
 */
public final class ModernPlatformHelper implements PlatformHelper {
}
