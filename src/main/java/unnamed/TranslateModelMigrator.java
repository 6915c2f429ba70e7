package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Moves translation models from the old folder layout to the current one; completion is set when
 * the migration has run.
 */
public final class TranslateModelMigrator {
    public final Context context;
    public final Settings3 settings;
    public final TranslatorModelFiles.FileManager fileManager;
    public final ResultBridge completion = new ResultBridge();
    /**
     * Runs the migration off the caller's thread.
     */
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TranslateModelMigrator");
        thread.setDaemon(true);
        return thread;
    });

    public TranslateModelMigrator(Context context, Settings3 settings) {
        this.context = context;
        this.settings = settings;
        this.fileManager = new TranslatorModelFiles.FileManager(new File(context.getNoBackupFilesDir(), "com.google.mlkit.translate.models"));
    }

    /**
     * Deletes the directory with everything in it (FileUtils2 holds the walk).
     */
    public static boolean removeDirectory(File directory) {
        return FileUtils2.deleteRecursively(directory);
    }
}
