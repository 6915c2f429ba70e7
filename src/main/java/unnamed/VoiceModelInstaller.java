/*
 * Downloads and installs two voice model packs. startDownload lets one install run per flag and
 * hands a DownloadTask to an executor. download reserves storage and fetches the zip into the
 * cache, passing its expected size and SHA-256. installVoice extracts it, checks the required
 * files, writes the .installed marker and swaps it into place. isInstalled later checks that
 * marker and those files. Flags, progress counters and executors are static and shared by every
 * instance, and progress and errors are posted to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class VoiceModelInstaller {
    /**
     * Host set handed to every DownloadRequest along with the download URL.
     */
    public static final Set ALLOWED_HOSTS = SetUtils.of("voice-assets.example");
    /**
     * Per-model in-progress flags and 0–100 progress values; callers pass the matching pair to
     * startDownload.
     */
    public static final AtomicBoolean romanianVoiceInstalling = new AtomicBoolean(false);
    public static final AtomicBoolean enhancedVoiceInstalling = new AtomicBoolean(false);
    public static final AtomicInteger romanianVoiceProgress = new AtomicInteger(0);
    public static final AtomicInteger enhancedVoiceProgress = new AtomicInteger(0);
    /**
     * Single-thread executors, so the tasks on each run one at a time in submission order.
     */
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(7));
    public static final ExecutorService verifyExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(8));
    public static final VoiceModel PIPER_VOICE;
    public static final VoiceModel SUPERTONIC_VOICE;
    public final Context context;
    public final Handler mainHandler;
    public final CacheStore cache;

    static {
        // Files each pack must contain after extraction; installVoice and isInstalled require
        // every name to be a non-empty regular file.
        List piperFiles = Arithmetic.listOf(new String[]{"ro_RO-mihai-medium.onnx", "ro_RO-mihai-medium.onnx.json", "tokens.txt", "espeak-ng-data/phontab", "espeak-ng-data/phondata", "espeak-ng-data/phonindex", "espeak-ng-data/ro_dict", "espeak-ng-data/lang/roa/ro"});
        // The limits go to ZipExtractor.extract, and download also reads maxExtractedBytes from
        // them when reserving space.
        ExtractionLimits piperLimits = new ExtractionLimits(80L * 1024 * 1024, 96L * 1024 * 1024, 512);
        PIPER_VOICE = new VoiceModel("ro-piper-mihai-v1", "ro-piper-mihai-v1.zip", "36d2c36699d023cd009795a3124dc390ea3054eb81904485b696ddb149474d85", 58767903L, piperFiles, piperLimits);
        List supertonicFiles = Arithmetic.listOf(new String[]{"duration_predictor.int8.onnx", "text_encoder.int8.onnx", "vector_estimator.int8.onnx", "vocoder.int8.onnx", "tts.json", "unicode_indexer.bin", "voice.bin"});
        ExtractionLimits supertonicLimits = new ExtractionLimits(128L * 1024 * 1024, 256L * 1024 * 1024, 64);
        SUPERTONIC_VOICE = new VoiceModel("supertonic-3-v1", "supertonic-3-v1.zip", "cc992a9a277f6f9546dfb53f9b6b4942be15ac24a86a1a67a55024a5fc61ace0", 123329536L, supertonicFiles, supertonicLimits);
    }

    public VoiceModelInstaller(Context context) {
        // Keeps the application context, which outlives any activity that constructs the
        // installer.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cache = new CacheStore(this.context);
        // Every construction queues one more VoiceModelTask on each shared executor.
        ioExecutor.execute(new VoiceModelTask(this, 0));
        verifyExecutor.execute(new VoiceModelTask(this, 1));
    }

    /**
     * Extraction, the required-file check and the marker write all happen in a staging directory
     * next to voiceDir. ArtifactFiles.replaceDirectory moves it into place only after all three
     * succeed.
     */
    public static void installVoice(File verifiedZip, File voiceDir, VoiceModel model) throws IOException {
        File parentFile = voiceDir.getParentFile();
        if (parentFile == null) {
            Errors.fail("Voice model directory has no parent");
            return;
        }
        if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
            Errors.fail("Could not create voice model directory");
            return;
        }
        // The staging name is hidden and made unique with a random UUID, such as
        // .<id>.<uuid>.staging, so parallel or leftover attempts do not collide.
        File file = new File(parentFile, "." + model.id + "." + UUID.randomUUID() + ".staging");
        try {
            // mkdirs returns false when the directory already exists, so a collision fails instead
            // of mixing contents.
            if (!file.mkdirs()) {
                throw new IllegalStateException("Could not create voice staging directory");
            }
            ZipExtractor.extract(verifiedZip, file, model.limits);
            checkRequiredFiles(file, model.requiredFiles);
            // The marker is written last, so a staging directory that holds it has already passed
            // the required-file check.
            File file2 = new File(file, ".installed");
            String marker = model.installMarker();
            Charset charset = Encodings.DEFAULT;
            FileOutputStream stream = new FileOutputStream(file2);
            try {
                FileUtils2.writeText(stream, marker, charset);
            } catch (Throwable e) {
                // closes the stream, keeping the write failure as the primary error
                CloseableUtils.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            ArtifactFiles.replaceDirectory(file, voiceDir);
        } finally {
            // Removes the staging directory if it is still there, whether after a failure or
            // because the replace left it behind.
            if (file.exists()) {
                FileUtils2.deleteRecursively(file);
            }
        }
    }

    /**
     * Counts the pack as installed only when .installed is a regular file whose text equals
     * model.installMarker() and every required file is a non-empty regular file. A read error or a
     * failed path check counts as not installed rather than throwing.
     */
    public static boolean isInstalled(VoiceModel model, File dir) {
        File file = new File(dir, ".installed");
        if (!file.isFile()) {
            return false;
        }
        String content;
        try {
            content = FileUtils2.readText(file, Encodings.DEFAULT);
        } catch (Throwable th) {
            content = null;
        }
        if (!ArrayUtils.equalsNullSafe(content, model.installMarker())) {
            return false;
        }
        for (String name : (List<String>) model.requiredFiles) {
            File required;
            try {
                required = FileUtils.requireRegularFile(dir, new File(dir, name));
            } catch (Throwable th) {
                required = null;
            }
            if (required == null || !required.isFile() || required.length() <= 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves each name with FileUtils.requireRegularFile, whose exceptions propagate here.
     * Missing or empty entries are collected, so one failure covers all of them.
     */
    public static void checkRequiredFiles(File voiceDir, List list) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            File file = FileUtils.requireRegularFile(voiceDir, new File(voiceDir, (String) obj));
            if (file.isFile() && file.length() > 0L) {
                continue;
            }
            arrayList.add(obj);
        }
        if (arrayList.isEmpty()) {
            return;
        }
        Errors.fail("Voice pack is missing required files");
    }

    /**
     * Clears one model's leftovers: staging directories accepted by StaleFileFilter, the model's
     * folder under verified_voice_downloads, and matching files lying directly in that cache
     * directory.
     */
    public final void removeStaleDownloads(VoiceModel model, File voiceModelDir) {
        ArtifactFiles.cleanupStagingDirs(voiceModelDir, new StaleFileFilter(this, model));
        File file = new File(this.context.getCacheDir(), "verified_voice_downloads");
        File modelDownloadDir = FileUtils.requireRegularFile(file, new File(file, model.id));
        if (modelDownloadDir.exists()) {
            FileUtils2.deleteRecursively(modelDownloadDir);
        }
        if (file.isDirectory()) {
            // Pattern.quote makes characters such as the '.' in the file name match literally.
            String quotePattern = Pattern.quote(model.id);
            String quotePattern2 = Pattern.quote(model.fileName);
            // The first pattern matches <id>-<uuid>-<fileName>, and the second matches the hidden
            // .<id>-<uuid>-<fileName>.<uuid>.part form. Only regular files with either name are
            // deleted.
            String str = quotePattern + "-[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}-" + quotePattern2;
            Pattern compile = Pattern.compile("^" + str + "$");
            Pattern compile2 = Pattern.compile("^\\." + str + "\\.[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}\\.part$");
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, which is treated here as an empty directory.
            if (files == null) {
                files = new File[0];
            }
            for (File file2 : files) {
                String name = file2.getName();
                if (!compile.matcher(name).matches()) {
                    String name2 = file2.getName();
                    if (!compile2.matcher(name2).matches()) {
                        continue;
                    }
                }
                File file3;
                try {
                    file3 = FileUtils.requireRegularFile(file, file2);
                } catch (Throwable th) {
                    file3 = null;
                }
                if (file3 != null && file3.isFile()) {
                    file3.delete();
                }
            }
        }
    }

    /**
     * Downloads to a uniquely named file in a per-model cache folder, installs it, and deletes the
     * zip afterwards whether or not the install succeeded. Progress is 0 before the transfer and
     * reaches 100 only after installVoice returns.
     */
    public final void download(VoiceModel model, File voiceDir, AtomicInteger progressAtomic, Function1 onProgress, boolean manualInstall) throws IOException, NoSuchAlgorithmException {
        FileUtils.checkFileName(model.fileName);
        File file = new File(this.context.getCacheDir(), "verified_voice_downloads");
        if (!file.mkdirs() && !file.isDirectory()) {
            Errors.fail("Could not create voice download directory");
            return;
        }
        File file2 = FileUtils.requireRegularFile(file, new File(file, model.id));
        if (!file2.mkdirs() && !file2.isDirectory()) {
            Errors.fail("Could not create voice download directory");
            return;
        }
        // download size plus extracted size plus a 32 MiB margin
        long j = model.sizeBytes + model.limits.maxExtractedBytes + 33554432L;
        // allocateBytes reserves the space on the volume holding the download folder, once
        // getAllocatableBytes shows that enough is available.
        StorageManager systemService = this.context.getSystemService(StorageManager.class);
        UUID uuidForPath = systemService.getUuidForPath(file2);
        if (systemService.getAllocatableBytes(uuidForPath) < j) {
            Errors.fail("Not enough storage for the verified voice pack");
            return;
        }
        systemService.allocateBytes(uuidForPath, j);
        File file3 = FileUtils.requireRegularFile(file2, new File(file2, model.id + "-" + UUID.randomUUID() + "-" + model.fileName));
        try {
            reportProgress(0, progressAtomic, onProgress);
            // The index starts at -1 and is shared with the progress listener for the whole
            // transfer.
            final IndexHolder indexHolder = new IndexHolder();
            indexHolder.value = -1;
            ArtifactFiles.downloadArtifact(new DownloadRequest("https://voice-assets.example/assets/apps/speechbot/voicemodels/".concat(model.fileName), file3, model.sizeBytes, model.sha256, ALLOWED_HOSTS, 15000, 90000, new ConditionalTask(manualInstall, this, 1), 256), new DownloadProgressListener(model, indexHolder, this, progressAtomic, onProgress));
            installVoice(file3, voiceDir, model);
            reportProgress(100, progressAtomic, onProgress);
        } finally {
            if (file3.exists()) {
                file3.delete();
            }
        }
    }

    public final void startDownload(VoiceModel model, File voiceDir, Executor executor, AtomicBoolean installingFlag, AtomicInteger progressAtomic, Function1 onProgress, Action onComplete, Function1 onError, boolean manualInstall) {
        // Only one caller can set the flag. A request made while it is already set posts a
        // DispatchRunnable for onError to the main thread instead of starting another download.
        if (!installingFlag.compareAndSet(false, true)) {
            this.mainHandler.post(new DispatchRunnable(8, onError));
            return;
        }
        progressAtomic.set(0);
        try {
            executor.execute(new DownloadTask(this, voiceDir, model, progressAtomic, onProgress, manualInstall, onComplete, installingFlag, onError));
        } catch (RuntimeException e) {
            progressAtomic.set(0);
            installingFlag.set(false);
            this.mainHandler.post(new ErrorDispatchRunnable(onError, e, 8));
        }
    }

    public final void reportProgress(int value, AtomicInteger progressAtomic, Function1 onProgress) {
        // Clamps the value (130 becomes 100, -5 becomes 0), stores it, then posts a
        // ProgressRunnable with it to the main thread for onProgress.
        int clamped = MathUtils.clamp(value, 0, 100);
        progressAtomic.set(clamped);
        this.mainHandler.post(new ProgressRunnable(onProgress, clamped, 5));
    }
}
