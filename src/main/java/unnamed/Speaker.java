/*
 * The two conversation sides passed with each bubble transcript update.
 */
package unnamed;

public enum Speaker {
    PersonA,
    PersonB;
}
