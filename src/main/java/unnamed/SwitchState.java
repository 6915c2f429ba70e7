package unnamed;

/**
 * The three states of a TriStateSwitch: off, on, and processing (on, busy, not tappable).
 */
public enum SwitchState {
    OFF,
    ON,
    PROCESSING
}
