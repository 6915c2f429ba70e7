/*
 * Scores recognized text and keeps a short history of partial results. It also serves as a
 * general-purpose holder: `kind` picks a role and `payload` holds that role's state, which each
 * interface method casts to the type it expects. The text path runs through normalizeWhitespace
 * and normalizeText, then tokenize and looksLikeGarbage, then similarity, which mixes edit
 * distance with token overlap. scoreMatch and buildMatch use these to decide whether a candidate
 * replaces the current text, and evaluateCandidate scores new text against the ArrayDeque history
 * that recordHistory fills. The other roles delete and reschedule stored events, post gzip JSON
 * batches over HTTP, log profile-install results and toggle an emoji text watcher. A method called
 * on an instance built for another role fails with a ClassCastException from its payload cast.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

/**
 * A constructor sets one role per instance; runTask and get switch on `kind`, and the other
 * methods depend only on the payload's type.
 */
public final class ContentHub implements DecodeCallback, CursorFunction, InstanceProvider, Callback, ModelFactory, DbTask {
    /**
     * Monitor that getInstance holds while it lazily creates the shared instance, so two threads
     * cannot each create one.
     */
    public static final Object lock = new Object();
    /**
     * Created once by getInstance with the looper of its handler thread, as a kind-0 hub.
     */
    public static ContentHub instance;
    /**
     * Role state whose type depends on the constructor used, for example an ArrayDeque of
     * snapshots for kind 13 or a ModelComponents for kind 12.
     */
    public Object payload;
    /**
     * Fixed at construction; runTask treats 26 as event cleanup and get treats 21 and 8 specially,
     * with any other value taking their default path.
     */
    public final int kind;

    /**
     * Records only the kind and leaves payload null until a caller assigns it.
     */
    public ContentHub(int kind, boolean b) {
        this.kind = kind;
    }

    /**
     * Kind 15 with a CopyOnWriteArrayList payload, which can be iterated while other threads add
     * to it.
     */
    public ContentHub(ChangeNotifier changeNotifier) {
        this.kind = 15;
        this.payload = new CopyOnWriteArrayList();
        new HashMap();
    }

    public ContentHub(Matcher matcher, String string) {
        this.kind = 14;
        this.payload = (Matcher) matcher;
    }

    /**
     * Kind 24 holding a cached pool: no core threads, no upper bound, and idle threads end after
     * 60 seconds. The SynchronousQueue stores no tasks, so each task goes to an idle thread or
     * starts a new one.
     */
    public ContentHub(NamedThreadFactory namedThreadFactory) {
        this.kind = 24;
        this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), namedThreadFactory);
    }

    /**
     * Kind 0 holding a WorkerHandler that posts to the given looper; getInstance passes the looper
     * of its "MLHandler" thread.
     */
    public ContentHub(Looper looper) {
        this.kind = 0;
        WorkerHandler handler = new WorkerHandler(looper);
        Looper.getMainLooper();
        this.payload = handler;
    }

    /**
     * Any n other than 9 builds a nested kind-9 hub whose payload is a CaptureSession.
     * wrapKeyListener and setEnabled reach through this two-level chain, so they need an outer hub
     * built with n other than 9.
     */
    public ContentHub(TextInputHost host, int n) {
        this.kind = n;
        switch (n) {
            default: {
                this.payload = new ContentHub(host, 9);
                return;
            }
            case 9: {
                this.payload = new CaptureSession(host);
                return;
            }
        }
    }

    /**
     * The caller supplies a payload of the type that later calls will cast it to.
     */
    public ContentHub(int n, Object object) {
        this.kind = n;
        this.payload = object;
    }

    /**
     * Picks the payload from the kind: 13 gives the history deque used by evaluateCandidate,
     * recordHistory and clearHistory, and 12 gives the ModelComponents used by addListeners. 19
     * gives a LinkedHashSet and 7 an ExpiringCache. Any other kind gives the TaskListener that
     * notifyEmpty reads.
     */
    public ContentHub(int n) {
        this.kind = n;
        switch (n) {
            default: {
                this.payload = new TaskListener();
                return;
            }
            case 19: {
                this.payload = new LinkedHashSet();
                return;
            }
            case 13: {
                this.payload = new ArrayDeque();
                return;
            }
            case 12: {
                Class<ModelComponents> class_ = ModelComponents.class;
                ModelComponents components;
                // The registry lookup runs while holding the ModelComponents class monitor.
                synchronized (class_) {
                    components = (ModelComponents) ComponentRegistry.getInstance().get(class_);
                }
                // Throws NullPointerException if the registry returned null, so no kind-12 hub is
                // built with a null payload.
                components.getClass();
                this.payload = components;
                return;
            }
            case 7: {
                TimeUnit.MINUTES.getClass();
                ExpiringCache cache = new ExpiringCache(CacheSettings.DEFAULT);
                this.payload = cache;
                return;
            }
        }
    }

    /**
     * Returns 0 for blank text. Otherwise it starts from 70, or 42 when the text looks like
     * garbage, and adds up to 26 points for similarity to the reference. Example: clean text
     * identical to the reference scores 70 + 26 = 96 before the symbol-ratio check.
     */
    public static int scoreMatch(String text, String reference) {
        boolean blank = TextUtil.isBlank(text);
        int i = 0;
        if (blank) {
            return 0;
        }
        int score;
        if (ContentHub.looksLikeGarbage(text)) {
            score = 42;
        } else {
            score = 70;
        }
        // A blank reference counts as absent, so it adds no similarity bonus.
        if (reference == null || TextUtil.isBlank(reference)) {
            reference = null;
        }
        if (reference != null) {
            score += Dimens.roundToInt(ContentHub.similarity(reference, text) * 26.0F);
        }
        // Counts letters, digits and symbols. Example: if 5 of 10 characters count, the ratio 0.5
        // is below 0.72 and 10 points are taken off.
        int count = 0;
        for (; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (Character.isLetterOrDigit(charAt) || CharClasses.isTextSymbol(charAt)) {
                count++;
            }
        }
        // Texts with few letters, digits or symbols are scored lower
        return (float) count / Math.max(1, text.length()) < 0.72F ? score - 10 : score;
    }

    /**
     * Decides whether candidate string2 replaces current string and returns the chosen text,
     * whether it switched, and a confidence. A blank candidate, or one equal to the current text
     * ignoring case, keeps the current text with confidence raised to at least 78. Otherwise both
     * are scored against the previous text, and the candidate gets bonuses of 7 for a language
     * mismatch or switch and 12 for cleaning up garbled text. Example: current 70 and candidate 72
     * with a language mismatch gives 79 ≥ 77, so the candidate wins with 79.
     */
    public static DownloadResult buildMatch(ModelConfig config, String string, String string2) {
        int n = config.score;
        boolean garbled = config.garbled;
        boolean languageMismatch = config.languageMismatch;
        String previousText = config.previousText;
        // getClass throws NullPointerException on a null argument before any work is done.
        string.getClass();
        string2.getClass();
        String current = ContentHub.normalizeWhitespace(string);
        String candidate = ContentHub.normalizeWhitespace(string2);
        if (!TextUtil.isBlank(candidate) && !candidate.equalsIgnoreCase(current)) {
            int currentScore = ContentHub.scoreMatch(current, previousText);
            int candidateScore = ContentHub.scoreMatch(candidate, previousText);
            if (languageMismatch || config.languageSwitched) {
                candidateScore += 7;
            }
            if (garbled && !ContentHub.looksLikeGarbage(candidate)) {
                candidateScore += 12;
            }
            // A break out of this labeled block skips the keep-current return and falls through to
            // the candidate result below.
            check: {
                // The candidate must beat the current text by 7 points. Under a language mismatch
                // the current score drops by 2 and a tie or better is enough.
                if (candidateScore < currentScore + 7) {
                    if (languageMismatch) {
                        currentScore -= 2;
                        if (candidateScore >= currentScore) {
                            break check;
                        }
                    }
                    // When the current text was flagged garbled, a candidate that does not look
                    // like garbage still wins after missing the margin.
                    if (!garbled || ContentHub.looksLikeGarbage(candidate)) {
                        // The current text is kept with confidence raised to at least 62.
                        return new DownloadResult(current, false, n < 62 ? 62 : n);
                    }
                }
            }
            // A winning candidate's confidence is clamped to 68..96.
            return new DownloadResult(candidate, true, MathUtils.clamp(candidateScore, 68, 96));
        }
        return new DownloadResult(current, false, n < 78 ? 78 : n);
    }

    /**
     * Uses the same 7-point margin as buildMatch. Example: with n = 70, n2 = 77 picks string2 and
     * returns TRUE, while n2 = 76 keeps string and returns FALSE. A blank string2 always keeps
     * string.
     */
    public static ValuePair pickCandidate(int n, int n2, String string, String string2) {
        string2.getClass();
        if (TextUtil.isBlank(string2)) {
            return new ValuePair((Object) string, (Object) Boolean.FALSE);
        }
        if (n2 >= n + 7) {
            return new ValuePair((Object) string2, (Object) Boolean.TRUE);
        }
        return new ValuePair((Object) string, (Object) Boolean.FALSE);
    }

    /**
     * Starts the "MLHandler" HandlerThread with priority 9 on the first call only and reuses its
     * looper afterwards.
     */
    public static ContentHub getInstance() {
        Object object = lock;
        synchronized (object) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                ContentHub.instance = new ContentHub(handlerThread.getLooper());
            }
            return instance;
        }
    }

    /**
     * Returns true for blank text, for six or more tokens that are mostly repeats, for any token
     * repeated three times in a row, and for strings of 8 or more characters where letters, digits
     * and symbols make up under 62%. Any other text returns false. Example: 7 tokens with 3
     * distinct gives 3/7 ≈ 0.43, which is just under 0.43, so the text is garbage.
     */
    public static boolean looksLikeGarbage(String string) {
        if (!TextUtil.isBlank(string)) {
            ArrayList<String> tokens = ContentHub.tokenize(string);
            // Many tokens with few distinct ones count as garbage
            if (tokens.size() < 6 || !((float) ListOps.toSet(tokens).size() / tokens.size() < 0.43f)) {
                int size = tokens.size();
                // Counts the length of the current run of equal neighbours. Example: "go go go"
                // reaches 3 on the third token and returns true.
                int n = 1;
                for (int i = 1; i < size; ++i) {
                    if (ArrayUtils.equalsNullSafe(tokens.get(i), tokens.get(i - 1))) {
                        if (++n >= 3) {
                            return true;
                        }
                    } else {
                        n = 1;
                    }
                }
                int count = 0;
                for (int i = 0; i < string.length(); ++i) {
                    char charAt = string.charAt(i);
                    if (Character.isLetterOrDigit(charAt) || CharClasses.isTextSymbol(charAt)) {
                        ++count;
                    }
                }
                // Strings shorter than 8 characters skip the character-ratio test and pass.
                if (string.length() < 8 || !((float) count / string.length() < 0.62f)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns null into an empty key and trims and lowercases with Locale.ROOT, so the result does
     * not depend on the device locale. Both cuts apply, so a tag containing '-' or '_' is
     * shortened at its first '-' and then at its first '_'.
     */
    public static String normalizeKey(String text) {
        String string = TextUtil.trim(text == null ? "" : text).toString().toLowerCase(Locale.ROOT);
        return TextUtil.substringBefore(TextUtil.substringBefore(string, '-'), '_');
    }

    /**
     * Lowercases, replaces each run of characters that are not Unicode letters, numbers or spaces
     * with a space, then collapses and trims. Example: "Hello, World!" becomes "hello world".
     */
    public static String normalizeText(String string) {
        String string2 = ContentHub.normalizeWhitespace(string).toLowerCase(Locale.ROOT);
        string2 = Pattern.compile("[^\\p{L}\\p{N} ]+").matcher(string2).replaceAll(" ");
        string2 = Pattern.compile("\\s+").matcher(string2).replaceAll(" ");
        return TextUtil.trim(string2).toString();
    }

    /**
     * Trims, then collapses each run of whitespace, including tabs and newlines, into a single
     * space.
     */
    public static String normalizeWhitespace(String string) {
        string = TextUtil.trim(string).toString();
        return Pattern.compile("\\s+").matcher(string).replaceAll(" ");
    }

    // Blends edit distance with token overlap into a value between 0 and 1
    public static float similarity(String string, String string2) {
        String left = ContentHub.normalizeText(string);
        String right = ContentHub.normalizeText(string2);
        // Two blank texts count as identical. When exactly one is blank, the result falls through
        // to 0.
        if (TextUtil.isBlank(left) && TextUtil.isBlank(right)) {
            return 1.0f;
        }
        if (!TextUtil.isBlank(left) && !TextUtil.isBlank(right)) {
            if (left.equals(right)) {
                return 1.0f;
            }
            // Only the first 280 characters are compared, which bounds the edit-distance table to
            // 281 entries per row.
            String leftPart = TextUtil.take(left, 280);
            String rightPart = TextUtil.take(right, 280);
            int distance;
            if (leftPart.length() == 0) {
                distance = rightPart.length();
            } else if (rightPart.length() == 0) {
                distance = leftPart.length();
            } else {
                // Two-row Levenshtein: row 0 is 0..n, and each cell takes the cheapest of
                // deletion, insertion or substitution. The rows swap after each character, so the
                // final row ends up in previous. Example: "kitten" against "sitting" gives
                // distance 3.
                int[] previous = new int[rightPart.length() + 1];
                for (int j = 0; j < previous.length; ++j) {
                    previous[j] = j;
                }
                int[] current = new int[rightPart.length() + 1];
                for (int i = 0; i < leftPart.length(); ++i) {
                    current[0] = i + 1;
                    for (int j = 0; j < rightPart.length(); ++j) {
                        int substitution = previous[j] + (leftPart.charAt(i) == rightPart.charAt(j) ? 0 : 1);
                        current[j + 1] = Math.min(current[j] + 1, Math.min(previous[j + 1] + 1, substitution));
                    }
                    int[] swap = previous;
                    previous = current;
                    current = swap;
                }
                distance = previous[rightPart.length()];
            }
            float f = distance;
            // Uses the same 280 cap as the compared prefixes, so the edit score is 1 -
            // distance/longer length. Example: 1 - 3/7 ≈ 0.571.
            int leftLength = left.length() > 280 ? 280 : left.length();
            int rightLength = right.length() <= 280 ? right.length() : 280;
            int max = Math.max(leftLength, rightLength);
            float f2 = 1.0f - f / (max >= 1 ? max : 1);
            Set leftTokens = ListOps.toSet(ContentHub.tokenize(left));
            Set rightTokens = ListOps.toSet(ContentHub.tokenize(right));
            float f3;
            if (!leftTokens.isEmpty() && !rightTokens.isEmpty()) {
                LinkedHashSet common = new LinkedHashSet(leftTokens);
                common.retainAll(rightTokens);
                // Dice overlap of the distinct tokens. Example: {a,b,c} and {b,c,d} share 2,
                // giving 2*2/6 ≈ 0.667.
                f3 = common.size() * 2.0f / (rightTokens.size() + leftTokens.size());
            } else {
                // With no tokens on either side, the token score copies the edit score, so the
                // blend equals the edit score.
                f3 = f2;
            }
            // Weights overlap 0.32 and edit score 0.68. Example: 0.667*0.32 + 0.571*0.68 ≈ 0.60.
            return MathUtils.clamp(f3 * 0.32f + f2 * 0.68f, 0.0f, 1.0f);
        }
        return 0.0f;
    }

    public static int similarityPercent(String string, String string2) {
        string.getClass();
        string2.getClass();
        // Null arguments throw NullPointerException; the rounded result is clamped to 0..100.
        return MathUtils.clamp(Dimens.roundToInt(ContentHub.similarity(ContentHub.normalizeWhitespace(string), ContentHub.normalizeWhitespace(string2)) * 100.0f), 0, 100);
    }

    /**
     * Returns right away with the bridge's task, which receives the callable's outcome once the
     * background executor has run it.
     */
    public static PendingTask submitAsync(Callable callable) {
        ResultBridge resultBridge = new ResultBridge();
        BackgroundExecutor.INSTANCE.execute(new TaskRunner(callable, resultBridge, 10));
        return resultBridge.taskSource;
    }

    /**
     * Splits the normalized text on spaces and drops blank parts, so leading or repeated spaces
     * produce no empty tokens.
     */
    public static ArrayList<String> tokenize(String string) {
        Iterable parts = TextUtil.split(ContentHub.normalizeText(string), new char[]{' '}, 6);
        ArrayList<String> list = new ArrayList<>();
        for (Object part : parts) {
            if (TextUtil.isBlank((String) part)) continue;
            list.add((String) part);
        }
        return list;
    }

    /**
     * An error code of 0 takes the success path on the payload. Any other code goes to the failure
     * listener's delegate and is dropped when no listener is set.
     */
    @Override
    public void onConnectionStatus(ConnectionStatus status) {
        int n = status.errorCode == 0 ? 1 : 0;
        com.google.android.gms.common.internal.a client = (com.google.android.gms.common.internal.a) this.payload;
        if (n != 0) {
            client.l(null, client.w);
            return;
        }
        TaskListener listener = client.o;
        if (listener != null) {
            ((ConnectionFailureListener) listener.delegate).onConnectionFailed(status);
        }
    }

    /**
     * Groups cursor rows by the long id in column 0 into the payload map, adding a MetadataEntry
     * built from columns 1 and 2. The result is left in the map and null is returned. Map keys are
     * boxed Long values, so lookups need Long keys.
     */
    @Override
    public Object apply(Object object) {
        HashMap map = (HashMap) this.payload;
        Cursor cursor = (Cursor) object;
        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Scans the payload's InitializerEntry array for an entry whose type equals the requested
     * class. If none matches, it raises an IllegalArgumentException naming that class.
     */
    @Override
    public InitializedModel create(Class type, CreationParams params) {
        InitializerEntry[] entries = (InitializerEntry[]) this.payload;
        InitializedModel model = null;
        for (InitializerEntry entry : entries) {
            if (entry.type.equals(type)) {
                model = new InitializedModel();
            }
        }
        if (model != null) {
            return model;
        }
        Preconditions.throwIllegalArgument("No initializer set for given class ".concat(type.getName()));
        return null;
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the result code to its name; unlisted codes log an empty message. Codes 6, 7 and 8 are
     * logged as errors with object cast to Throwable, and the code is then set on the receiver.
     */
    @Override
    public void onInstallResult(int n, Object object) {
        String string;
        String string2 = "";
        switch (n) {
            default: {
                string = string2;
                break;
            }
            case 11: {
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case 10: {
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 8: {
                string = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 7: {
                string = "RESULT_IO_EXCEPTION";
                break;
            }
            case 6: {
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 5: {
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 4: {
                string = "RESULT_NOT_WRITABLE";
                break;
            }
            case 3: {
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 2: {
                string = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 1: {
                string = "RESULT_INSTALL_SUCCESS";
            }
        }
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", string);
        } else {
            Log.e("ProfileInstaller", string, (Throwable) object);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(n);
    }

    /**
     * Kind 26 deletes events older than the retention window and returns the count. Example: at
     * time 1,000,000 with retention 600,000, rows with timestamp_ms below 400,000 go. Any other
     * kind reads each transport context that has events and schedules it again.
     */
    @Override
    public Object runTask() {
        int n = this.kind;
        Object source = this.payload;
        switch (n) {
            case 26: {
                EventStore store = (EventStore) source;
                long l = store.clock.getTime() - store.config.retentionMillis;
                SQLiteDatabase sQLiteDatabase = store.getDatabase();
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // so an exception rolls the delete back.
                sQLiteDatabase.beginTransaction();
                try {
                    n = sQLiteDatabase.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(l)});
                    sQLiteDatabase.setTransactionSuccessful();
                    return n;
                }
                finally {
                    sQLiteDatabase.endTransaction();
                }
            }
        }
        ModelManager manager = (ModelManager) source;
        SQLiteDatabase sQLiteDatabase = ((EventStore) manager.pendingCalls).getDatabase();
        sQLiteDatabase.beginTransaction();
        Iterable contexts;
        try {
            // The join with events keeps only contexts that have at least one stored event, and
            // distinct lists each context once.
            contexts = (List) EventStore.withCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), EventContext.READER);
            sQLiteDatabase.setTransactionSuccessful();
        }
        finally {
            sQLiteDatabase.endTransaction();
        }
        // Scheduling runs after the transaction has ended, so no database transaction stays open
        // while it works.
        for (EventContext context : (Iterable<EventContext>) contexts) {
            ((ObserverRegistry) manager.logger).schedule(context, 1, false);
        }
        return null;
    }

    /**
     * Posts the batch as gzip-compressed JSON with a 30-second connect timeout and the backend's
     * read timeout. Redirects are not followed: 301, 302 and 307 return the Location URL for the
     * caller to retry. Open failures return 500, and encoding or write failures return 400. A
     * failure in getResponseCode after the body is sent propagates as IOException.
     */
    public BackendResponse sendRequest(ObserverRegistry request) throws IOException {
        TransportBackend backend = (TransportBackend) this.payload;
        URL url = (URL) request.url;
        TransportLog.logDebug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the resources here writes the gzip trailer before the response is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            ContentHub encoder = backend.encoder;
            BatchedRequest body = (BatchedRequest) request.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig config = (EncoderConfig) encoder.payload;
            JsonValueWriter jsonWriter = new JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.add(body);
            jsonWriter.finish();
            jsonWriter.writer.flush();
        }
        catch (ConnectException | UnknownHostException throwable) {
            Log.e("TransportRuntime.CctTransportBackend", "Couldn't open connection, returning with 500", throwable);
            return new BackendResponse(500, null, 0L);
        }
        catch (EncodingException | IOException exception) {
            Log.e("TransportRuntime.CctTransportBackend", "Couldn't encode request, returning with 400", exception);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Log.i("TransportRuntime.CctTransportBackend", StringFormat.concat("Status Code: ", responseCode));
        Log.i("TransportRuntime.CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // A non-200 status other than a redirect returns its code with no wait time.
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
                return new BackendResponse(responseCode, null, waitMillis);
            }
        }
        return new BackendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
    }

    /**
     * Scores new text from 100, or 0 if blank, against the history deque of a kind-13 hub. The
     * penalties are 16 when the history holds several languages or one other than string2, 20 when
     * string2 differs from the expected language, and 30 for garbage. With no history the
     * similarity defaults to 0.82, which incurs no drop penalty. A null string or language throws
     * NullPointerException.
     */
    public ModelConfig evaluateCandidate(String string, String string2, Language language) {
        string.getClass();
        language.getClass();
        String normalized = ContentHub.normalizeWhitespace(string);
        ArrayDeque<PartialSnapshot> arrayDeque = (ArrayDeque<PartialSnapshot>) this.payload;
        PartialSnapshot last = arrayDeque.peekLast();
        String previous = last != null ? last.text : null;
        float f;
        if (previous != null && !TextUtil.isBlank(previous)) {
            f = ContentHub.similarity(previous, normalized);
        } else {
            f = 0.82f;
        }
        String expectedKey = ContentHub.normalizeKey(language.tag);
        String candidateKey = ContentHub.normalizeKey(string2);
        ArrayList<String> arrayList = new ArrayList<>();
        for (PartialSnapshot snapshot : arrayDeque) {
            String key = ContentHub.normalizeKey(snapshot.languageTag);
            if (TextUtil.isBlank(key)) {
                key = null;
            }
            if (key != null) {
                arrayList.add(key);
            }
        }
        Set keys = ListOps.toSet(arrayList);
        // History holds several languages, or one that differs from the candidate
        boolean bl = !(keys.size() <= 1 && (TextUtil.isBlank(candidateKey) || keys.isEmpty() || keys.contains(candidateKey)));
        boolean mismatch = !TextUtil.isBlank(candidateKey) && !TextUtil.isBlank(expectedKey) && !candidateKey.equals(expectedKey);
        boolean bl2 = ContentHub.looksLikeGarbage(normalized);
        int wordCount = ContentHub.tokenize(normalized).size();
        int n3 = TextUtil.isBlank(normalized) ? 0 : 100;
        if (previous != null && normalized.length() >= 6) {
            // The drop penalty applies only with a previous text and at least 6 characters.
            // Example: similarity 0.6 costs 18, and 0.4 costs 32.
            n3 -= f >= 0.82f ? 0 : (f >= 0.66f ? 8 : (f >= 0.5f ? 18 : 32));
        }
        if (bl) {
            n3 -= 16;
        }
        if (mismatch) {
            n3 -= 20;
        }
        if (bl2) {
            n3 -= 30;
        }
        int length = normalized.length();
        // Texts of 1 or 2 characters lose 8 more before the score is clamped to 0..100.
        int score = MathUtils.clamp(1 <= length && length < 3 ? n3 - 8 : n3, 0, 100);
        // && binds tighter than ||. Example: three words at score 62 are uncertain even without
        // other flags.
        boolean uncertain = bl2 || mismatch && wordCount >= 2 || wordCount >= 3 && score < 70 || wordCount >= 4 && bl;
        return new ModelConfig(score, uncertain, previous, f, bl, mismatch, bl2, string2);
    }

    /**
     * The default kind builds a DatabaseOpener from the supplied context. Kind 21 builds an
     * EventStore from the opener that the nested hub's get returns. Kind 8 leaves the switch and
     * builds an ObserverRegistry from the held context.
     */
    @Override
    public Object get() {
        int n = this.kind;
        Object source = this.payload;
        switch (n) {
            default: {
                Context context = (Context) ((ContextSupplier) source).get();
                List migrations = DatabaseOpener.MIGRATIONS;
                return new DatabaseOpener(4, context, "com.google.android.datatransport.events");
            }
            case 21: {
                ComponentFactory componentFactory = new ComponentFactory(15);
                ValueFactory valueFactory = new ValueFactory(14);
                DatabaseOpener opener = (DatabaseOpener) ((ContentHub) source).get();
                StoreConfig config = StoreConfig.DEFAULT;
                return new EventStore(componentFactory, valueFactory, config, opener);
            }
            case 8: 
        }
        Context context = (Context) ((ContextHolder) source).value;
        ComponentFactory componentFactory = new ComponentFactory(15);
        ValueFactory valueFactory = new ValueFactory(14);
        return new ObserverRegistry(context, componentFactory, valueFactory, 7);
    }

    /**
     * Completes the pending task behind the TaskListener payload with a null result.
     */
    public void notifyEmpty() {
        ((PendingTask) ((TaskListener) this.payload).delegate).setResult(null);
    }

    /**
     * Returns NumberKeyListener and already-wrapped listeners unchanged, so nothing is wrapped
     * twice, and passes null through. The payload chain is checked before the null test, so it
     * must hold a CaptureSession.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        ((CaptureSession) ((ContentHub) this.payload).payload).getClass();
        if (keyListener instanceof WrappedKeyListener) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        return new WrappedKeyListener(keyListener);
    }

    /**
     * Needs a kind-12 hub with a provider registered for BaseTranslateKey, or requireNonNull
     * fails. function1 receives success on the default executor, and function12 receives failure.
     */
    public void addListeners(Function1 function1, Function1 function12) {
        ComponentProvider provider = (ComponentProvider) ((ModelComponents) this.payload).providers.get(BaseTranslateKey.class);
        Guards.requireNonNull(provider);
        PendingTask task = ((TaskFactory) provider.get()).create();
        FunctionAdapter adapter = new FunctionAdapter(function1, 0);
        ListenerWrapper listener = new ListenerWrapper(1, adapter);
        task.addSuccessListener(TaskExecutors.DEFAULT, listener);
        task.addFailureListener(new CallbackAdapter(function12, 0));
    }

    /**
     * Ignores blank text and any repeat of the newest text under the same language key. It appends
     * the rest and trims the history to the four newest by dropping the oldest. Example: a fifth
     * entry removes the first one.
     */
    public void recordHistory(String string, String string2) {
        ArrayDeque<PartialSnapshot> history = (ArrayDeque<PartialSnapshot>) this.payload;
        string.getClass();
        string = ContentHub.normalizeWhitespace(string);
        if (TextUtil.isBlank(string)) {
            return;
        }
        PartialSnapshot last = history.peekLast();
        String languageTag = null;
        // Skip an entry that repeats the last text and language
        if (ArrayUtils.equalsNullSafe(last != null ? last.text : null, string)) {
            PartialSnapshot latest = history.peekLast();
            // The newest snapshot here is the same one compared above, since nothing changed in
            // between, and a null tag compares as an empty key.
            if (ContentHub.normalizeKey(latest != null ? latest.languageTag : languageTag).equals(ContentHub.normalizeKey(string2))) {
                return;
            }
        }
        history.addLast(new PartialSnapshot(string, string2));
        while (history.size() > 4) {
            history.removeFirst();
        }
    }

    public void clearHistory() {
        ((ArrayDeque) this.payload).clear();
    }

    /**
     * Acts only when the state changes. Any registered span callback is first removed from the
     * registry's init callbacks under its write lock, which is released in finally even if removal
     * throws. Enabling reprocesses the editor's text with the current load state.
     */
    public void setEnabled(boolean bl) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((CaptureSession) ((ContentHub) this.payload).payload).textWatcher;
        if (watcher.enabled != bl) {
            if (watcher.spanCallback != null) {
                Emoji registry = Emoji.getInstance();
                WeakOwner callback = watcher.spanCallback;
                registry.getClass();
                ArgumentChecks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock callbackLock = (ReentrantReadWriteLock) registry.initLock;
                ((ReadWriteLock) callbackLock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                }
                finally {
                    ((ReadWriteLock) callbackLock).writeLock().unlock();
                }
            }
            watcher.enabled = bl;
            if (bl) {
                EmojiTextWatcher.processEditableText(watcher.editor, Emoji.getInstance().getLoadState());
            }
        }
    }

    // The same members under the names the app's callers use.

    /** Lists the downloaded translation models: success gets the models, failure the exception. */
    public void runWhenAvailable(Function1 onModels, Function1 onFailure) {
        // Needs a kind-12 hub, since addListeners casts the payload to ModelComponents.
        addListeners(onModels, onFailure);
    }

    /** Adds a partial result to the recent history (recordHistory). */
    public void trackPartial(String text, String languageTag) {
        // Needs a kind-13 hub, whose payload is the snapshot deque.
        recordHistory(text, languageTag);
    }

    /**
     * After clearing, evaluateCandidate sees no previous text and uses its 0.82 default
     * similarity.
     */
    public void reset() {
        clearHistory();
    }
}
