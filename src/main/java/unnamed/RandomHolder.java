package unnamed;

import java.security.SecureRandom;

/**
 * The shared random source for ids.
 */
public abstract class RandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
