/*
 * Immutable snapshot of a model's kind, language pair, size, version numbers and error code,
 * copied field by field from a TaskDeps.
 */
package unnamed;

public final class ModelMetadata {
    public final ModelCategory modelKind;
    public final LanguagePair languagePair;
    public final Integer sizeBytes;
    public final Integer version;
    public final Integer revision;
    public final Integer patchLevel;
    public final ErrorCode sourceInfo;

    /**
     * Each cast throws ClassCastException if the TaskDeps value has another type, while null
     * values pass through unchanged.
     */
    public ModelMetadata(TaskDeps taskDeps) {
        this.modelKind = (ModelCategory) taskDeps.modelKind;
        this.languagePair = (LanguagePair) taskDeps.languagePair;
        this.sizeBytes = (Integer) taskDeps.sizeBytes;
        this.version = (Integer) taskDeps.version;
        this.revision = (Integer) taskDeps.revision;
        this.patchLevel = (Integer) taskDeps.patchLevel;
        this.sourceInfo = (ErrorCode) taskDeps.sourceInfo;
    }
}
