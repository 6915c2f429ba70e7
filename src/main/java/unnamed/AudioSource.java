package unnamed;

/**
 * What a recorder made by AudioFocusManager.createAudioRecord is for: speech recognition, or
 * listening for barge-in while the translation is being spoken (always voice communication, so
 * the echo canceller hears the playback).
 */
public enum AudioSource {
    SPEECH_RECOGNITION,
    BARGE_IN
}
