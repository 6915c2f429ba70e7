package unnamed;

/**
 * The platform helper for API levels before 34.
 */
public final class LegacyPlatformHelper implements PlatformHelper {
}
