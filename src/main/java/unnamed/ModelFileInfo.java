package unnamed;

/** One file of a model download: its pinned size, its name and its SHA-256. */
public final class ModelFileInfo {
    public final long size;
    public final String name;
    public final String sha256;

    public ModelFileInfo(long size, String name, String sha256) {
        this.size = size;
        this.name = name;
        this.sha256 = sha256;
    }
}
