package unnamed;

/** Character classes used when judging recognised text. */
public final class CharClasses {

    private CharClasses() {
    }

    /**
     * Marks that belong to words besides letters and digits: apostrophes and hyphens (as in
     * "don't" or "e-mail"). Spaces and sentence punctuation are not text symbols.
     */
    public static boolean isTextSymbol(char c) {
        return c == '\'' || c == '\u2019' || c == '-' || c == '\u2010' || c == '\u2011';
    }
}
