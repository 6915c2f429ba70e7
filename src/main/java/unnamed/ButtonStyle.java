package unnamed;

/**
 * The look of a button background (AppComponents.buttonBackground picks the fill by ordinal):
 * deep blue, raised surface with a border, translucent with a border, red, and green.
 */
public enum ButtonStyle {
    PRIMARY,

    SECONDARY,

    GHOST,

    DANGER,

    SUCCESS
}
