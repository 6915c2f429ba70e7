/*
 * Multi-role holder whose four Object fields mean different things depending on how the instance
 * was filled: an emoji codepoint index, a deque of in-flight calls, translation model file paths,
 * an installation ID and token client, or four value sources for building a new instance. Each
 * method casts the fields to the types of its own role, so calling it on an instance filled for
 * another role ends in a ClassCastException. getInstallationToken needs a token already held in
 * inFlightCalls, such as one stored by registerInstallationId.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ModelManager extends ValueFactory {
    public static ModelManager instance;
    public Object inFlightCalls;
    public Object executor;
    public Object logger;
    public Object pendingCalls;
    /**
     * Options built for a log event (set by ActionRunnable before it logs a leak).
     */
    public Object content;

    public ModelManager(Typeface typeface, EmojiMetadataList metadataList) {
        this.inFlightCalls = typeface;
        this.executor = metadataList;
        this.logger = new CodepointBuffer(1024);
        // Field 6 holds a vector, and a zero offset means the field is absent, which counts as an
        // empty list. Otherwise the int at the field is a relative offset to the vector, whose
        // first int is its length.
        int listOffset = metadataList.fieldOffset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(position) + position;
            listLength = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry leave room for a surrogate pair: a codepoint above 0xFFFF, such as
        // 0x1F600, fills both slots, while a basic-plane codepoint fills one and leaves the second
        // as '\0'.
        this.pendingCalls = new char[listLength * 2];
        // The same length is read again to bound the loop, so it equals listLength and every entry
        // has its reserved pair of slots.
        int countOffset = metadataList.fieldOffset(6);
        int itemCount;
        if (countOffset != 0) {
            int position = countOffset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(position) + position;
            itemCount = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            itemCount = 0;
        }
        for (int index = 0; index < itemCount; index++) {
            CodepointTable codepointTable = new CodepointTable(this, index);
            EmojiMetadataItem item = codepointTable.getMetadataItem();
            int idOffset = item.fieldOffset(4);
            char[] chars = (char[]) this.pendingCalls;
            // An entry with no id field writes codepoint 0 at its slot.
            Character.toChars(idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0, chars, index * 2);
            EmojiMetadataItem lengthItem = codepointTable.getMetadataItem();
            int lengthOffset = lengthItem.fieldOffset(16);
            int codepointCount;
            if (lengthOffset != 0) {
                int position = lengthOffset + lengthItem.position;
                int vectorStart = ((ByteBuffer) lengthItem.buffer).getInt(position) + position;
                codepointCount = ((ByteBuffer) lengthItem.buffer).getInt(vectorStart);
            } else {
                codepointCount = 0;
            }
            // An entry whose field 16 vector is empty or absent is rejected, and the throw null
            // after the helper only satisfies the compiler because the helper always throws.
            if ((codepointCount > 0 ? 1 : 0) == 0) {
                Preconditions.throwIllegalArgument("invalid metadata codepoint length");
                throw null;
            }
            CodepointBuffer codepointBuffer = (CodepointBuffer) this.logger;
            EmojiMetadataItem endItem = codepointTable.getMetadataItem();
            int endOffset = endItem.fieldOffset(16);
            int codepointLength;
            if (endOffset != 0) {
                int position = endOffset + endItem.position;
                int vectorStart = ((ByteBuffer) endItem.buffer).getInt(position) + position;
                codepointLength = ((ByteBuffer) endItem.buffer).getInt(vectorStart);
            } else {
                codepointLength = 0;
            }
            // Passes 0 and the codepoint count minus one, for example 0 and 2 for three
            // codepoints, with the count read a third time from field 16.
            codepointBuffer.put(codepointTable, 0, codepointLength - 1);
        }
    }

    /**
     * Removes a finished call from the in-flight deque under the instance lock, and a call that is
     * not there, including one finished twice, raises AssertionError.
     */
    public void finishCall(HttpCall call) {
        ArrayDeque runningCalls = (ArrayDeque) this.inFlightCalls;
        synchronized (this) {
            if (!runningCalls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        byte[] emptyBytes = Util2.emptyBytes;
        ArrayList executableCalls = new ArrayList();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.pendingCalls).iterator();
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
                if (((ArrayDeque) this.logger).size() < 64) {
                    throw null;
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.logger).size();
                ((ArrayDeque) this.inFlightCalls).size();
            }
        }
        if (executableCalls.size() > 0) {
            if (executableCalls.get(0) != null) {
                throw new ClassCastException();
            }
            synchronized (this) {
                // The executor is created lazily under the lock with no core threads, no upper
                // bound, a 60-second idle keep-alive and a SynchronousQueue, so each task goes to
                // an idle thread or a new one.
                if (((ThreadPoolExecutor) this.executor) == null) {
                    this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(HttpUtil.clientName + " Dispatcher", false));
                }
            }
            throw null;
        }
    }

    /**
     * Writes the nmt, pbmt and stt files for a language pair into the file manager's model
     * directory, reading each from a string resource named by a fixed prefix plus the pair key. It
     * then looks for the same file names under modelDirPath and stores each found path in
     * executor, pendingCalls and logger, or null where a file is absent.
     */
    public void refreshModelFiles(String modelDirPath, String sourceLanguage, String targetLanguage) {
        TranslatorModelFiles modelFiles = ((TranslateJni) this.inFlightCalls).d;
        ModelResources resources = modelFiles.resources;
        File modelDir = modelFiles.fileManager.getModelDir(ModelIds.forPair(sourceLanguage, targetLanguage), ModelCategory.TRANSLATE, false);
        String pairKey = TranslatorModelFiles.pairKey(sourceLanguage, targetLanguage);
        try {
            FileUtil.prepareDirectory(modelDir);
            ContextHelper contextHelper = resources.helper;
            TranslatorModelFiles.writeFile(modelDir, TranslatorModelFiles.nmtFileName(sourceLanguage, targetLanguage), contextHelper.readString("nl_translate_rapid_response_nmt_".concat(pairKey)));
            TranslatorModelFiles.writeFile(modelDir, TranslatorModelFiles.pbmtFileName(sourceLanguage, targetLanguage), contextHelper.readString("nl_translate_rapid_response_pbmt_".concat(pairKey)));
            TranslatorModelFiles.writeFile(modelDir, TranslatorModelFiles.sttFileName(sourceLanguage, targetLanguage), contextHelper.readString("nl_translate_rapid_response_stt_".concat(pairKey)));
        } catch (IOException e) {
            TaggedLogger pairBuilder = new TaggedLogger();
            pairBuilder.tag = sourceLanguage;
            pairBuilder.prefix = targetLanguage;
            LanguagePair languagePair = new LanguagePair(pairBuilder);
            Preferences preferences = modelFiles.preferences;
            new EventScheduler(preferences.logContext, preferences.logOptions, languagePair, 23).logError(ErrorCode.RAPID_RESPONSE_COULD_NOT_BE_WRITTEN, EventKind.ON_DEVICE_TRANSLATOR_LOAD);
        }
        // The lookup uses the modelDirPath argument, not the directory written above, so the
        // stored paths reflect only what exists there now.
        File nmtFile = new File(modelDirPath, TranslatorModelFiles.nmtFileName(sourceLanguage, targetLanguage));
        File pbmtFile = new File(modelDirPath, TranslatorModelFiles.pbmtFileName(sourceLanguage, targetLanguage));
        File sttFile = new File(modelDirPath, TranslatorModelFiles.sttFileName(sourceLanguage, targetLanguage));
        String sttPath = null;
        this.executor = !nmtFile.exists() ? null : nmtFile.getPath();
        this.pendingCalls = !pbmtFile.exists() ? null : pbmtFile.getPath();
        if (sttFile.exists()) {
            sttPath = sttFile.getPath();
        }
        this.logger = sttPath;
    }

    /**
     * Returns the held token string, refreshing it first once the clock reaches expiresAtMillis.
     * The token is replaced only if the client already holds a token and the backoff run succeeds,
     * and otherwise the held token stays and is returned. checkState fails when no token is held.
     */
    public String getInstallationToken() throws InterruptedException {
        TaskListener taskListener = (TaskListener) this.logger;
        InstallationClient installationClient = (InstallationClient) this.executor;
        boolean hasToken = true;
        StateChecks.checkState(((InstallationToken) this.inFlightCalls) != null);
        StateChecks.checkState(((InstallationToken) this.inFlightCalls) != null);
        if (System.currentTimeMillis() >= ((InstallationToken) this.inFlightCalls).expiresAtMillis) {
            CallTrace callTrace = new CallTrace();
            callTrace.start();
            try {
                boolean refreshed;
                if (installationClient.token == null) {
                    refreshed = false;
                } else {
                    refreshed = RetryRunner.runWithBackoff(new IndexedTask(installationClient, callTrace, 22));
                    if (!refreshed) {
                        callTrace.errors.record(CallError.RPC_EXPONENTIAL_BACKOFF_FAILED);
                    }
                }
                if (refreshed) {
                    this.inFlightCalls = installationClient.token;
                }
            } finally {
                callTrace.stop();
                // This is recorded in finally, so every refresh attempt is logged with its trace
                // even when the backoff run throws.
                taskListener.record(EventKind.INSTALLATION_ID_REFRESH_TEMPORARY_TOKEN, callTrace);
            }
        }
        if (((InstallationToken) this.inFlightCalls) == null) {
            hasToken = false;
        }
        StateChecks.checkState(hasToken);
        return (String) ((InstallationToken) this.inFlightCalls).token;
    }

    /**
     * Loads a stored token, and if there is none, generates a new installation ID, registers it
     * with backoff and saves the token the client then holds. Each phase logs its own trace in
     * finally, so the register event is recorded before the init event.
     */
    public void registerInstallationId() throws InterruptedException {
        InstallationClient installationClient = (InstallationClient) this.executor;
        Installer installer = (Installer) this.pendingCalls;
        TaskListener taskListener = (TaskListener) this.logger;
        CallTrace callTrace = new CallTrace();
        callTrace.start();
        try {
            InstallationToken storedToken = installer.load(callTrace);
            if (storedToken != null) {
                this.inFlightCalls = storedToken;
            } else {
                CallTrace registerTrace = new CallTrace();
                registerTrace.start();
                try {
                    byte[] idBytes = new byte[17];
                    RandomHolder.random.nextBytes(idBytes);
                    // Keeps the low four bits of the first byte and sets its high bits to 0111, so
                    // 0xF3 becomes 0x73 and the ID always starts with c, d, e or f.
                    idBytes[0] = (byte) ((idBytes[0] & 15) | 112);
                    // Flag value 11 combines URL_SAFE, NO_WRAP and NO_PADDING, so 17 bytes encode
                    // to 23 characters, and the substring keeps the first 22.
                    String generatedId = Base64.encodeToString(idBytes, 11).substring(0, 22);
                    Log.d("MLKitInstallationIdGenerator", "Generated installation id: ".concat(generatedId));
                    // On failure two errors are added and inFlightCalls keeps its previous value,
                    // so nothing is saved.
                    if (!RetryRunner.runWithBackoff(new EventScheduler(installationClient, new InstallationId(generatedId), registerTrace, 24))) {
                        registerTrace.addError(CallError.RPC_EXPONENTIAL_BACKOFF_FAILED);
                        registerTrace.addError(CallError.RPC_ERROR);
                    } else {
                        this.inFlightCalls = installationClient.token;
                        if (((InstallationToken) this.inFlightCalls) != null) {
                            installer.save(((InstallationToken) this.inFlightCalls), registerTrace);
                        }
                    }
                } finally {
                    registerTrace.stop();
                    taskListener.record(EventKind.INSTALLATION_ID_REGISTER_NEW_ID, registerTrace);
                }
            }
        } finally {
            callTrace.stop();
            taskListener.record(EventKind.INSTALLATION_ID_INIT, callTrace);
        }
    }

    @Override // unnamed.ValueFactory
    public Object get() {
        // Builds a fresh instance from the current value of each source, and logger is cast to
        // EventScheduler rather than ValueSource, so it must hold that type.
        return new ModelManager((Executor) ((ValueSource) this.executor).get(), (EventStore) ((ValueSource) this.pendingCalls).get(), (EventScheduler) ((EventScheduler) this.logger).get(), (EventStore) ((ValueSource) this.inFlightCalls).get());
    }

    /**
     * Stores the four values as given with no checks, and the installation methods and get() read
     * their roles from these fields.
     */
    public ModelManager(Object executor, Object pendingCalls, Object logger, Object inFlightCalls) {
        this.executor = executor;
        this.pendingCalls = pendingCalls;
        this.logger = logger;
        this.inFlightCalls = inFlightCalls;
    }

    /**
     * Sets only inFlightCalls, which refreshModelFiles reads as the TranslateJni holding the model
     * file helpers.
     */
    public ModelManager(TranslateJni translateJni) {
        this.inFlightCalls = translateJni;
    }

    public ModelManager() {
    }
}
