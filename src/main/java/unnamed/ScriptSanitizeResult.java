package unnamed;

/** Text with the characters the Romanian voice cannot say removed, and whether any were found. */
public final class ScriptSanitizeResult {
    public final String text;
    public final boolean containedUnsupportedScript;

    public ScriptSanitizeResult(String text, boolean containedUnsupportedScript) {
        this.text = text;
        this.containedUnsupportedScript = containedUnsupportedScript;
    }
}
