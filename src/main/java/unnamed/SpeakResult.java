package unnamed;

/** What SpeechController.speak did with a request: SpeakStarted, SpeakRejected or SpeakUnsupported. */
public abstract class SpeakResult {
}
