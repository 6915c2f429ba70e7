package unnamed;

/**
 * The id this installation registers under.
 */
public final class InstallationId {
    public final String value;

    public InstallationId(String value) {
        this.value = value;
    }
}
