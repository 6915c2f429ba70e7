package unnamed;

/** The platform voice has no (installed) voice for the language. No callback follows. */
public final class SpeakUnsupported extends SpeakResult {
    public static final SpeakUnsupported INSTANCE = new SpeakUnsupported();

    private SpeakUnsupported() {
    }

    @Override
    public final String toString() {
        return "SpeakUnsupported";
    }
}
