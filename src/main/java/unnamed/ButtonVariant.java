/*
 * Names six button styles and carries no behavior of its own.
 */
package unnamed;

public enum ButtonVariant {
    STANDARD,

    ELEVATED,

    FEATURE,

    ORANGE,

    BLUE,

    SUCCESS
}
