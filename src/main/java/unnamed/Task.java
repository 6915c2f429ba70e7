/*
 * Runnable that does one job chosen by kind, applied to a single untyped target that each case
 * casts to its own type. The two-argument constructor takes kind and target directly. The
 * SourceHandle constructor fixes kind 9 and keeps only the handle. Kinds 3 and 4 reschedule this
 * same instance, kind 3 on the decor view and kind 4 on the runner's executor, so the object must
 * stay reusable across runs.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.fenleren.worldvoicetranslate.ConversationKeepAliveService;
import com.fenleren.worldvoicetranslate.MainActivity;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class Task implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * source is not stored; only handle becomes the target.
     */
    public Task(SourceHandle source, TargetHandle handle) {
        this.kind = 9;
        this.target = handle;
    }

    public Task(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ConversationKeepAliveService sessionService = (ConversationKeepAliveService) this.target;
                // The wake lock is taken only while the service is marked foreground; otherwise
                // this run does nothing.
                if (sessionService.isForeground) {
                    sessionService.acquireWakeLock();
                }
                return;
            }
            case 1:
                ((DialogHost) this.target).dismissListener.onDismiss(null);
                return;
            case 2:
                // Running kind 2 always throws.
                throw new IllegalStateException("FragmentManager has not been attached to a host.");
            case 3: {
                /* Poll until the studio lab dialog closes, then restore the default status. */
                MainActivity mainActivity = (MainActivity) this.target;
                // A destroyed activity ends the polling chain, because nothing is posted again.
                if (mainActivity.destroyed) return;
                StudioViewBuilder dialog = mainActivity.studioLabDialog;
                if (dialog == null) { ArrayUtils.throwUninitialized("studioLabDialog"); throw null; }
                // Each recheck posts this same Task. For example, a dialog that closes 600 ms
                // after the first check is seen closed at the third repost, about 750 ms later.
                if (!dialog.isDialogShowing()) {
                    /* Clear dialog state. */
                    mainActivity.dialogState = null;
                    MainActivity.applyDefaultStatus(mainActivity, false, 3);
                } else {
                    /* Re-run check after 250 ms. */
                    mainActivity.getWindow().getDecorView().postDelayed(this, 250L);
                }
                return;
            }
            case 4:
                /* Run jobs until none is ready. */
                while (true) {
                    // Each pass takes the next ready job under the runner's lock. A null job means
                    // none is ready, and this worker stops.
                    JobRunner runner = (JobRunner) this.target;
                    Job job;
                    synchronized (runner) {
                        job = runner.awaitJobToRun();
                    }
                    if (job == null) {
                        return;
                    }
                    JobQueue queue = job.queue;
                    queue.getClass();
                    JobRunner currentRunner = (JobRunner) this.target;
                    long startNanos = -1L;
                    // Timing happens only when FINE logging is on. Otherwise startNanos stays -1
                    // and is never read.
                    boolean loggable = JobRunner.logger.isLoggable(Level.FINE);
                    if (loggable) {
                        /* Log the job starting. */
                        startNanos = System.nanoTime();
                        JobLog.log(job, queue, "starting");
                    }
                    boolean complete = false;
                    try {
                        JobRunner.runJob(currentRunner, job);
                        complete = true;
                    } finally {
                        // On failure, this same runnable is resubmitted to the executor before the
                        // exception propagates, so the remaining jobs still get a worker. The
                        // failure log runs even if the resubmission throws.
                        if (!complete) {
                            /* If a job fails, schedule this runner again before rethrowing. */
                            try {
                                ((ThreadPoolExecutor) currentRunner.backend.executor).execute(this);
                            } finally {
                                if (loggable) {
                                    JobLog.log(job, queue, "failed a run in ".concat(JobLog.formatDuration(System.nanoTime() - startNanos)));
                                }
                            }
                        }
                    }
                    if (loggable) {
                        JobLog.log(job, queue, "finished run in ".concat(JobLog.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 5: {
                ModelManager manager = (ModelManager) this.target;
                ((WorkQueue) manager.content).enqueue(new ContentHub(27, manager));
                return;
            }
            case 6:
                ((ApiConnection) this.target).runPending();
                return;
            case 7: {
                /* Disconnect the client since it has been signed out. */
                ApiClient client = ((ApiConnection) ((ContentHub) this.target).payload).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 8:
                ((SignInHandler) this.target).callback.onResult(new ConnectionStatus(4));
                return;
            case 9:
                throw null;
            case 10: {
                /* Move legacy translate model files into the current model directories. */
                TranslateModelMigrator migrator = (TranslateModelMigrator) this.target;
                Context context = migrator.context;
                File legacyRoot = new File(context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
                String migratorTag = "TranslateMigrator";
                // listFiles returns null when the legacy folder is missing or is not a directory.
                // In that case nothing is moved or removed, but completion is still set at the
                // end.
                File[] appDirs = legacyRoot.listFiles();
                String legacyTag = "MlKitLegacyMigration";
                if (appDirs != null) {
                    for (int i = 0; i < appDirs.length; ++i) {
                        File appDir = appDirs[i];
                        /* Legacy folder names are two URL-safe Base64 parts joined by '+'. */
                        String[] parts = appDir.getName().split("\\+", -1);
                        // Splitting with limit -1 keeps empty parts: "a+" gives two parts, while
                        // "a+b+c" gives three and is skipped. A part that Base64.decode rejects
                        // with IllegalArgumentException also skips the folder through the catch.
                        if (parts.length == 2) {
                            try {
                                String first = parts[0];
                                if (first != null) {
                                    Base64.decode(first, 11);
                                }
                                String second = parts[1];
                                if (second != null) {
                                    Base64.decode(second, 11);
                                }
                            } catch (IllegalArgumentException e) {
                                continue;
                            }
                            if (appDir.isDirectory()) {
                                /* Look for language pair subdirectories. */
                                File[] languageDirs = appDir.listFiles();
                                if (languageDirs != null) {
                                    for (int j = 0; j < languageDirs.length; ++j) {
                                        File languageDir = languageDirs[j];
                                        String name = languageDir.getName();
                                        int length;
                                        try {
                                            // A language folder is migrated only if
                                            // splitLanguagePair accepts its name, gives exactly
                                            // two parts, and the folder is a directory; any other
                                            // entry is skipped.
                                            length = ModelNames.splitLanguagePair(name).length;
                                        } catch (IllegalArgumentException e) {
                                            continue;
                                        }
                                        if (length == 2 && languageDir.isDirectory()) {
                                            File modelDir;
                                            try {
                                                // If the target model directory can't be created,
                                                // the failure is logged and only this language pair
                                                // is skipped.
                                                modelDir = migrator.fileManager.createModelDir(name, ModelCategory.TRANSLATE, false);
                                            } catch (EmptyMessageException e) {
                                                Log.e(migratorTag, "Error creating model directory for " + name, e);
                                                continue;
                                            }
                                            NameList fileNames = ModelNames.fileNamesFor(name);
                                            for (int k = 0; k < fileNames.count; ++k) {
                                                String fileName = (String) fileNames.get(k);
                                                File oldFile = new File(languageDir, fileName);
                                                File newFile = new File(modelDir, fileName);
                                                if (oldFile.exists()) {
                                                    // If a file already exists at the new path, it is
                                                    // kept and no rename is tried. Otherwise renameTo
                                                    // moves the file, and a failed rename is only
                                                    // logged. In every case the old file is then deleted
                                                    // if it still exists.
                                                    if (newFile.exists() || oldFile.renameTo(newFile)) {
                                                    } else {
                                                        Log.e(legacyTag, "Error moving model file " + oldFile + " to " + newFile);
                                                    }
                                                    /* We don't need the old file anymore. */
                                                    if (oldFile.exists() && !oldFile.delete()) {
                                                        Log.e(legacyTag, "Error deleting model file " + oldFile);
                                                    }
                                                }
                                            }
                                            // The language folder is removed after its files,
                                            // whether or not each move succeeded.
                                            TranslateModelMigrator.removeDirectory(languageDir);
                                        }
                                    }
                                    TranslateModelMigrator.removeDirectory(appDir);
                                }
                            }
                        }
                    }
                    // The legacy root is removed only when it could be listed.
                    TranslateModelMigrator.removeDirectory(legacyRoot);
                }
                // Completion is set on every path that doesn't throw, including when no legacy
                // models were found.
                migrator.completion.setResult(null);
                return;
            }
            case 11: {
                /* Close the native translation logic and remove the Java reference. */
                TranslatorImpl translator = (TranslatorImpl) this.target;
                translator.g.h();
                TranslateJni translateJni = (TranslateJni) translator.c.getAndSet(((Object) null));
                // Both checks must pass before the release BiRunnable, which pairs the
                // TranslateJni with a new ResultBridge, is handed off together with the executor.
                Checks2.checkState(translateJni != null);
                Executor executor = translator.e;
                Checks2.checkState(translateJni.b.get() > 0);
                ResultBridge bridge = new ResultBridge();
                BiRunnable release = new BiRunnable(translateJni, bridge, 13);
                translateJni.a.a(executor, release);
                return;
            }
            case 12:
                // The Notifier fires while this LockedAction's lock is held, so it never overlaps
                // other code that synchronizes on the same lock.
                synchronized (((LockedAction) this.target).lock) {
                    ((Notifier) ((LockedAction) this.target).action).fire();
                }
                return;
            default: {
                TaggedLogger logger = TaggedLoggers.shared;
                ((ResultBridge) this.target).taskSource.setResult(null);
                return;
            }
        }
    }
}
