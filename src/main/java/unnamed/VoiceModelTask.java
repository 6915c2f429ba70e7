package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Voice pack housekeeping, run on the executor of its voice. kinds 0 and 1 remove the leftovers
 * of unfinished downloads and installs of the Romanian and the enhanced voice; kinds 2 and 3
 * delete the installed Romanian and enhanced voice.
 */
public final class VoiceModelTask implements Runnable {
    public final VoiceModelInstaller installer;
    public final int kind;

    public VoiceModelTask(VoiceModelInstaller installer, int kind) {
        this.installer = installer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.installer.context;
        boolean romanian = this.kind == 0 || this.kind == 2;
        VoiceModel model = romanian ? VoiceModelInstaller.PIPER_VOICE : VoiceModelInstaller.SUPERTONIC_VOICE;
        File dir = romanian ? VoiceModelPaths.getRoPiperModelDir(context) : VoiceModelPaths.getSupertonicModelDir(context);
        if (this.kind >= 2) {
            ArtifactFiles.deleteRecursively(dir);
        }
        this.installer.removeStaleDownloads(model, dir);
    }
}
