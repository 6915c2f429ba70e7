package unnamed;

/**
 * Spreads the bits of hash codes for power-of-two tables.
 */
public abstract class Hashing {
    public static int smear(int hashCode) {
        return MurmurHashUtils.mixK1(hashCode);
    }
}
