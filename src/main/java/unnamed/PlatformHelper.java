package unnamed;

/**
 * The platform helper chosen for the API level: legacy before 34, modern from 34 on.
 */
public interface PlatformHelper {
}
