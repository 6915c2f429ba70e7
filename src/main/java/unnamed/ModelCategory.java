package unnamed;

/**
 * The kinds of downloadable models; each has its own folder.
 */
public enum ModelCategory {
    BASE("base"),
    TRANSLATE("translate"),
    CUSTOM("custom");

    public final String folder;

    ModelCategory(String folder) {
        this.folder = folder;
    }
}
