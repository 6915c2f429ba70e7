package unnamed;

/** The two downloaded voices LocalVoiceEngine can speak with. */
public enum VoiceEngine {
    RomanianPiper,
    Supertonic
}
