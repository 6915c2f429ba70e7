package unnamed;

/**
 * ContentHub's assessment of one recognized text (see ContentHub.evaluateCandidate): its score
 * 0..100, whether it is doubtful, the previous partial it was compared with and how similar it
 * was, whether the recent partials mixed languages (languageSwitched), whether the detected
 * language is not the expected one, whether it looks garbled, and the detected tag.
 */
public final class ModelConfig {
    public final int score;
    public final boolean uncertain;
    public final String previousText;
    public final float similarity;
    public final boolean languageSwitched;
    public final boolean languageMismatch;
    public final boolean garbled;
    public final String detectedTag;

    public ModelConfig(int score, boolean uncertain, String previousText, float similarity, boolean languageSwitched, boolean languageMismatch, boolean garbled, String detectedTag) {
        this.score = score;
        this.uncertain = uncertain;
        this.previousText = previousText;
        this.similarity = similarity;
        this.languageSwitched = languageSwitched;
        this.languageMismatch = languageMismatch;
        this.garbled = garbled;
        this.detectedTag = detectedTag;
    }
}
