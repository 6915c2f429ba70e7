package unnamed;

/**
 * Outcome of synthesizing a translation to a WAV file: AudioExportReady, AudioExportFailure,
 * AudioExportUnsupported or AudioPlaybackNotReady.
 */
public abstract class AudioExportResult {
}
