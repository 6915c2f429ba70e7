/*
 * Declares one method, zza, returning an int, and nothing else.
 */
package unnamed;

public interface c60 {
    int zza();
}
