package unnamed;

import java.util.List;

/**
 * A downloadable voice pack: its id (also the install folder's name), the zip's file name, the
 * pinned SHA-256 and size of the zip, the files the unpacked pack must hold, and the unpack limits.
 */
public final class VoiceModel {
    public final String id;
    public final String fileName;
    public final String sha256;
    public final long sizeBytes;
    public final List requiredFiles;
    public final ExtractionLimits limits;

    public VoiceModel(String id, String fileName, String sha256, long sizeBytes, List requiredFiles, ExtractionLimits limits) {
        this.id = id;
        this.fileName = fileName;
        this.sha256 = sha256;
        this.sizeBytes = sizeBytes;
        this.requiredFiles = requiredFiles;
        this.limits = limits;
    }

    /**
     * Text of the ".installed" marker: it names the pack and its hash, so a pack installed from
     * another archive no longer counts as installed.
     */
    public final String installMarker() {
        return id + ":" + sha256;
    }
}
