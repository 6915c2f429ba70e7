package unnamed;

/**
 * The one value returned by callbacks that have nothing to return (Kotlin's Unit).
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
