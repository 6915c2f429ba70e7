/*
 * Lists the audio routes: Bluetooth, wired, USB, speaker, earpiece and system.
 */
package unnamed;

public enum AudioRoute {
    BLUETOOTH,
    WIRED,
    USB,
    SPEAKER,
    EARPIECE,
    SYSTEM
}
