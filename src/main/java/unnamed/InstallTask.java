package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Offline ASR model housekeeping on the model executor. kind 0 removes the staging and backup
 * folders an unfinished install left behind; kind 1 deletes the installed Whisper model and the
 * Silero VAD file.
 */
public final class InstallTask implements Runnable {
    public final AsrModelManager manager;
    public final int kind;

    public InstallTask(AsrModelManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.manager.appContext;
        File modelDir = AppComponents.whisperModelDir(context);
        if (this.kind == 0) {
            ArtifactFiles.cleanupStagingDirs(modelDir, new DispatchFunction(3));
            ArtifactFiles.cleanupStagingDirs(modelDir, new DispatchFunction(4));
            return;
        }
        ArtifactFiles.deleteRecursively(modelDir);
        File vadDir = AppComponents.vadModelFile(context).getParentFile();
        if (vadDir != null) {
            ArtifactFiles.deleteRecursively(vadDir);
        }
        AsrModelManager.downloadProgress.set(0);
    }
}
