/*
 * Scrambles one int: multiply, rotate left 15, multiply, with overflow wrapping.
 */
package unnamed;

public abstract class MurmurHashUtils {
    public static int mixK1(int i) {
        return Integer.rotateLeft((int) (i * -862048943), 15) * 461845907;
    }
}
