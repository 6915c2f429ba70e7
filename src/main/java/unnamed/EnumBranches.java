package unnamed;

/** For a switch over every constant of an enum: the branch that no constant reaches. */
public final class EnumBranches {

    private EnumBranches() {
    }

    public static void unreachable() {
        throw new IllegalStateException("No branch matched the enum constant");
    }
}
