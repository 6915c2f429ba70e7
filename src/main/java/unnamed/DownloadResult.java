package unnamed;

/** The text chosen between a result and a candidate, whether the candidate won, and its score. */
public final class DownloadResult {
    public final String text;
    public final boolean success;
    public final int status;

    public DownloadResult(String text, boolean success, int status) {
        this.text = text;
        this.success = success;
        this.status = status;
    }
}
