package unnamed;

/**
 * The size of a TriStateSwitch: COMPACT for rows, EXPANDED for a larger labelled switch.
 */
public enum SwitchVariant {
    COMPACT,
    EXPANDED
}
