/*
 * Three power modes, declared in order RESPONSIVE, BALANCED, COOL.
 */
package unnamed;

public enum PowerMode {
    RESPONSIVE,
    BALANCED,
    COOL;

    private PowerMode() {
    }
}
