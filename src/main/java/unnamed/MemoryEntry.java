package unnamed;

/**
 * One remembered turn of a conversation: the recognized text, its translation and the pair it
 * was translated in.
 */
public final class MemoryEntry {
    public final Language source;
    public final Language target;
    public final String sourceText;
    public final String translatedText;

    public MemoryEntry(Language source, Language target, String sourceText, String translatedText) {
        this.source = source;
        this.target = target;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
    }
}
