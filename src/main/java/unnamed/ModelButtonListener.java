package unnamed;

/**
 * The Download/Delete button of a language in the models card: deletes a downloaded model,
 * downloads a missing one, and does nothing while a download runs.
 */
public final class ModelButtonListener implements Action {
    public final boolean downloading;
    public final boolean downloaded;
    public final ModelAction onDelete;
    public final Language language;
    public final ModelAction onDownload;

    public ModelButtonListener(boolean downloading, boolean downloaded, ModelAction onDelete, Language language, ModelAction onDownload) {
        this.downloading = downloading;
        this.downloaded = downloaded;
        this.onDelete = onDelete;
        this.language = language;
        this.onDownload = onDownload;
    }

    public final Object invoke() {
        if (this.downloading) {
            return kotlin.Unit.INSTANCE;
        }
        return this.downloaded ? this.onDelete.invoke(this.language) : this.onDownload.invoke(this.language);
    }
}
