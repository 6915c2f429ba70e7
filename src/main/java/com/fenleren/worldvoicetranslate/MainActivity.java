/*
 * Runs a voice translator screen whose whole view tree is built in code. Several flows share its
 * state: tap-to-speak translation on the main card, a two-speaker conversation dialog, and a
 * studio dialog that transcribes an audio file chunk by chunk and translates the transcript.
 * Recognition goes through SpeechRecognitionManager or WhisperController, translation through
 * TranslationClient, and playback through SpeechController. Many callbacks receive a copy of an
 * integer counter (activeDialogId, listenEpoch, conversationEpoch, cancelEpoch, activeSessionId,
 * activeTabIndex), and the checks here drop any work whose copy no longer matches, so raising a
 * counter cancels everything queued under the old value. TranslationStore holds settings, history
 * and language choices; onCreate restores them, and onDestroy raises the counters before releasing
 * the controllers.
 */
package com.fenleren.worldvoicetranslate;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Toast;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import kotlin.jvm.functions.Function1;
import unnamed.ActivityContext;
import unnamed.ActivityRunnable;
import unnamed.ArrayUtils;
import unnamed.AsrModelManager;
import unnamed.AudioFocusManager;
import unnamed.BooleanHolder;
import unnamed.CacheStore;
import unnamed.LazyValue;
import unnamed.ContentHub;
import unnamed.EmptyList;
import unnamed.EventDispatcher;
import unnamed.IntentExtras;
import unnamed.ValuePair;
import unnamed.Language;
import unnamed.LiveBargeInController;
import unnamed.MathUtils;
import unnamed.ModeController;
import unnamed.ModelConfig;
import unnamed.NamedThreadFactory;
import unnamed.ProgressCallbackFunction;
import unnamed.RecoveryCallback;
import unnamed.ResultContract;
import unnamed.SessionMode;
import unnamed.SlotViewFactory;
import unnamed.Speaker;
import unnamed.SpeakerCallback;
import unnamed.SpeakerConversationView;
import unnamed.SpeakerTracker;
import unnamed.SpeechController;
import unnamed.SpeechRecognitionManager;
import unnamed.StudioViewBuilder;
import unnamed.SupportedLanguages;
import unnamed.Task;
import unnamed.TaskRunnable;
import unnamed.TextUtil;
import unnamed.TranslationStore;
import unnamed.TranslatorSettings;
import unnamed.VoiceModelInstaller;
import unnamed.WhisperController;
import unnamed.Action;
import unnamed.ActivityResultHandler;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.AnimationUpdateListener;
import unnamed.AppComponents;
import unnamed.Arithmetic;
import unnamed.AudioChunk;
import unnamed.AudioExportResultHandler;
import unnamed.Availability;
import unnamed.Available;
import unnamed.EnumBranches;
import unnamed.ButtonStyle;
import unnamed.ButtonVariant;
import unnamed.Checks4;
import unnamed.ChunkIterator;
import unnamed.ChunkProducer;
import unnamed.ClickListener2;
import unnamed.ClickListener;
import unnamed.CloseAction;
import unnamed.CloseableUtils;
import unnamed.CollectionSizes;
import unnamed.ListOps;
import unnamed.ColorResolver;
import unnamed.ComponentFactory;
import unnamed.ConversationCallback;
import unnamed.ConversationMessage;
import unnamed.ConversationState;
import unnamed.DialogDismissListener;
import unnamed.DialogTask;
import unnamed.DispatchFunction;
import unnamed.DoneStatus;
import unnamed.EdgeToEdgeBase;
import unnamed.ErrorCallback;
import unnamed.ErrorHandler;
import unnamed.ErrorMessage;
import unnamed.ErrorStatus;
import unnamed.Errors;
import unnamed.AudioExportFailure;
import unnamed.AudioPlaybackNotReady;
import unnamed.AudioExportUnsupported;
import unnamed.Failure;
import unnamed.FailureCallback;
import unnamed.FileUtils2;
import unnamed.FileUtils;
import unnamed.HistoryEntry;
import unnamed.HistoryResult;
import unnamed.IndexedCallback;
import unnamed.PendingMessage;
import unnamed.InsetsListener;
import unnamed.LambdaRef;
import unnamed.LanguageCardClickListener;
import unnamed.ListeningStatus;
import unnamed.LiveToggleListener;
import unnamed.LiveTranslationCallback;
import unnamed.LocalAsrCallback;
import unnamed.LocalExportTask;
import unnamed.LocalVoiceEngine;
import unnamed.MainActivityAction2;
import unnamed.MainActivityAction;
import unnamed.MainActivityClickListener;
import unnamed.MainRunnable;
import unnamed.MemoryEntry;
import unnamed.MicState;
import unnamed.MissingLabel;
import unnamed.NoElementsIterator;
import unnamed.ObserverRegistry;
import unnamed.PairErrorCallback;
import unnamed.PairStatusCallback;
import unnamed.PermissionChecker;
import unnamed.Pipeline;
import unnamed.SpeakStarted;
import unnamed.SpeakRejected;
import unnamed.SpeakResult;
import unnamed.SpeakUnsupported;
import unnamed.Preconditions;
import unnamed.PrefsListener;
import unnamed.DownloadingState;
import unnamed.RateSample;
import unnamed.RecognitionCallback;
import unnamed.RecognitionListenerAdapter;
import unnamed.RecognizerSettings;
import unnamed.TranslationStatusCallback;
import unnamed.ResultFailure;
import unnamed.ResultLauncher;
import unnamed.ResultUtils;
import unnamed.RetryCallback;
import unnamed.RunCallback;
import unnamed.ServiceLauncher;
import unnamed.SettingsController;
import unnamed.DeviceInfo;
import unnamed.SettingsUpdate;
import unnamed.SpeedSeekBarListener;
import unnamed.StartListeningState;
import unnamed.StatusMessage;
import unnamed.TapStatus;
import unnamed.StopClickAction;
import unnamed.StopListeningState;
import unnamed.StreamUtils;
import unnamed.StringFormat;
import unnamed.StringUtils;
import unnamed.SpeechRecognizerListener;
import unnamed.StudioSegmentRunnable;
import unnamed.SuccessMessage;
import unnamed.SwitchState;
import unnamed.SystemBarStyler;
import unnamed.TaskSlots;
import unnamed.ThemedSeekBar;
import unnamed.TranslationClient;
import unnamed.TranslationCallback;
import unnamed.TranslationHistoryUpdate;
import unnamed.TranslationMemory;
import unnamed.TranslationResultCallback;
import unnamed.TranslatorDialogs;
import unnamed.TriStateSwitch;
import unnamed.TurnCallback;
import unnamed.TurnEndTask;
import unnamed.BargeInTask;
import unnamed.TurnSourceCallback;
import unnamed.UiActionDispatcher;
import unnamed.UiMode;
import unnamed.Unavailable;
import unnamed.Unit;
import unnamed.ViewAccessibilityHelper;
import unnamed.VoiceListener;
import unnamed.VoiceModelPaths;
import unnamed.WarningMessage;
import unnamed.ViewInsetsCompat;
import unnamed.BarStyleApplier;
import unnamed.EdgeToEdgeMarkerView;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EdgeToEdgeApi35;

/**
 * Single activity that owns every controller, dialog builder and view of the screen. Most of its
 * state lives in public fields, and the many callback objects created below receive this activity
 * as a constructor argument. Fields checked through ArrayUtils.throwUninitialized are only
 * assigned in onCreate, so code reached from the constructor or field initializers must not touch
 * them.
 */
public final class MainActivity extends ActivityContext {
    public static final int DEFAULT_MAX_RETRIES = 0;
    public Future pendingTask;
    /**
     * Studio timeout runnable posted on the decor view by submitStudioAudio. cancelPendingRunnable
     * removes it and clears the field, and every new studio run or reset goes through that call
     * first, so at most one timeout is pending at a time.
     */
    public Runnable pendingRunnable;
    public TextView statusText;
    public ImageView micInnerButton;
    public boolean studioResumePending;
    /**
     * True once the current studio chunk has delivered its result or the session was reset.
     * isCurrentSession refuses results while it is true, so a recognizer that reports twice for
     * the same chunk advances the chunk index only once; transcribeStudioSegment clears it before
     * starting each chunk.
     */
    public boolean isSegmentFinal;
    public boolean enhancedVoiceDownloading;
    public TextView subtitleView;
    public TextView detailText;
    /**
     * Content URI whose persistable read grant this activity currently holds. releasePersistedUri
     * gives the grant back and nulls the field. Saved state only records whether it was set, and
     * onCreate then points it at the restored studioAudioUri.
     */
    public Uri lastSharedUri;
    public TextView speechSpeedValueText;
    /**
     * Index into languages, read through getSourceLanguage. It defaults to 0, is restored in
     * onCreate from the stored tag and then from saved state, where it is capped at the last index
     * of the list.
     */
    public int sourceLanguageIndex;
    public boolean isListening;
    public boolean awaitingResult;
    /**
     * Live mode of the conversation dialog, on by default. Together with backgroundServiceAllowed
     * it decides whether a finished or empty turn schedules the next speaker or stops the
     * keep-alive service instead.
     */
    public boolean autoConversation;
    /**
     * Request id for studio translations: submitStudioText takes ++cancelEpoch and
     * isActiveStudioDialog compares a reply against it. refreshLanguageUi, resetStudioSession and
     * onDestroy also raise it, so a studio translation started before a language change, a reset
     * or teardown no longer matches.
     */
    public int cancelEpoch;
    /**
     * Endless pulse on the microphone while the status reads as translating. updateStatus only
     * creates a new one when none is started, and resetMicScale cancels it and restores scale and
     * alpha.
     */
    public ValueAnimator micPulseAnimator;
    public boolean romanianVoiceDownloading;
    public AudioFocusManager duplexAudioSessionManager;
    /**
     * Whether this activity believes it holds the TaskSlots microphone slot with lock as owner.
     * ensureLibraryRegistered re-checks the slot before trusting a true value, and
     * releaseLibraryRegistration clears both the slot and the flag.
     */
    public boolean libraryRegistered;
    public int lastProgress;
    public boolean enhancedVoiceReady;
    public SpeakerConversationView conversationDialog;
    public int pendingCount;
    public StudioViewBuilder studioLabDialog;
    public SpeechRecognitionManager speechController;
    public LiveBargeInController liveBargeInController;
    public AudioFocusManager audioFocusManager;
    public WhisperController sherpaWhisperSpeechController;
    public SpeechController voicePlaybackController;
    public AsrModelManager offlineAsrModelController;
    /**
     * Current recognition mode: StartListeningState for tap-to-speak, a ConversationState for a
     * conversation turn, null when idle. Studio chunk work only proceeds while it equals
     * StopListeningState. applyState compares each request with it to decide between starting and
     * stopping.
     */
    public SessionMode activeSession;
    /**
     * True while the running capture belongs to WhisperController rather than the system
     * recognizer; applyRecognitionState stores useWhisper here. stopSpeech reads it to pick which
     * engine to stop, and handlePartialResults only attempts pair recovery and verification when
     * it was set.
     */
    public boolean hasPendingResult;
    /**
     * Gate for background conversation work: scheduleDelayedTask, onSpeechResult and
     * onConversationTurnEnd all require it, and stopKeepAliveService clears it. While it is true,
     * stopSpeech keeps the microphone slot instead of releasing it.
     */
    public boolean backgroundServiceAllowed;
    /**
     * Conversation callbacks compare their request id with this value to detect a replaced dialog.
     * This is compared against the runId of each recognition result, so it must change whenever a
     * conversation run is replaced.
     */
    public int activeDialogId;
    public int romanianVoiceProgress;
    public SlotViewFactory slotViewFactory;
    public Uri studioAudioUri;
    public String studioAudioFileName;
    public ParcelFileDescriptor audioFileDescriptor;
    public int partialResultCount;
    public boolean studioCompleted;
    /**
     * Id of the current studio audio run. resetStudioSession raises it, submitStudioAudio copies
     * the new value into the timeout runnable and the decoding task, and onStudioLabResult,
     * transcribeStudioSegment and isCurrentSession ignore every other id.
     */
    public int activeSessionId;
    /**
     * Request id for main-screen translations: translateText takes ++conversationEpoch and
     * isCurrentStudioRequest compares a reply with it. refreshLanguageUi and onDestroy raise it,
     * so replies for the previous language pair no longer match.
     */
    public int conversationEpoch;
    /**
     * Turn counter for startConversationTurn. Each call takes the next value, and
     * runConversationTurn only updates the dialog in its fallback branch when its turnId is still
     * this value.
     */
    public int activeTabIndex;
    /**
     * Capture generation: applyRecognitionState hands ++listenEpoch to RecognitionCallback, and
     * stopSpeech, submitStudioAudio and onDestroy raise it so that results of a stopped capture
     * fail checks such as isCurrentStudioRun.
     */
    public int listenEpoch;
    /**
     * Set as the first step of onDestroy; every check that includes it turns a late callback into
     * a no-op after teardown.
     */
    public boolean destroyed;
    /**
     * Shared language list; every index field points into it, and getSourceLanguage and
     * getTargetLanguage cast its elements to Language.
     */
    public final List languages = SupportedLanguages.LANGUAGES;
    /**
     * These colors are wrapped in LazyValue through createTintedColor and resolved on the first
     * get(), so building the fields during construction reads no resources. The getters below
     * unbox the resolved value as a Number.
     */
    public final LazyValue orangeColor = createTintedColor(R.color.wvt_orange);
    public final LazyValue orangeSoftColor = createTintedColor(R.color.wvt_orange_soft);
    public final LazyValue textPrimaryColor = createTintedColor(R.color.wvt_text_primary);
    public final LazyValue secondaryTextColor = createTintedColor(R.color.wvt_text_secondary);
    public final LazyValue mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final LazyValue redSoftColor = createTintedColor(R.color.wvt_red_soft);
    public final LazyValue dimOverlayColor = createTintedColor(R.color.wvt_dim_overlay);
    /**
     * Defaults to index 1 while the source index defaults to 0, so the initial pair uses two
     * different list entries.
     * The source index defaults to 0 and the target index to 1, so languages must hold at least
     * two entries.
     * Starts at 1 while the source index defaults to 0, so the two sides begin on different
     * languages.
     * Defaults differ from the source default of 0, so a fresh install never starts with the same
     * language on both sides.
     */
    public int targetLanguageIndex = 1;
    public String recognizedText = "";
    public String translatedText = "";
    /**
     * In-memory copy of the stored history. onCreate, loadTranslationHistory and loadTranslations
     * replace its contents from TranslationStore, and updateTranslationState empties it when the
     * saved settings turn history saving off.
     */
    public final ArrayList translationHistory = new ArrayList<>();
    /**
     * Favourite language codes in insertion order. onCreate keeps only saved codes found in
     * languages, without duplicates, and savePreferences writes them sorted.
     */
    public final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    /**
     * Recent language codes, newest first, capped at maxHistorySize by addToRecent and by the
     * filtering in onCreate.
     */
    public final ArrayList recentItems = new ArrayList<>();
    /**
     * Language model ids for which isUnblocked returns false. When both languages of a pair are in
     * this set, the translation paths only record a PendingMessage and skip the MissingLabel
     * notice and the network check.
     */
    public final LinkedHashSet blockedKeys = new LinkedHashSet<>();
    /**
     * Latest ConversationMessage per language pair, keyed by pairKey. The translation paths
     * overwrite the entry at every stage, so only the newest status for a pair is kept.
     */
    public final LinkedHashMap messageByKey = new LinkedHashMap<>();
    /**
     * Current TranslatorSettings snapshot. reloadTranslationState, updateTranslationState,
     * onResume and notifyStateListener replace the whole object, and the playback controller
     * receives it after most reloads.
     */
    public TranslatorSettings settings = new TranslatorSettings();
    /**
     * History cap used by trimOldEntries; the constructor sets it to 60. maxHistorySize, set to 6,
     * caps the recent language list rather than the translation history.
     */
    public final int maxEntries;
    public final int maxHistorySize;
    /**
     * Recognition mode kept while a permission request is pending, so the result handling can
     * start it later; it starts as StopListeningState and applyState overwrites it for every new
     * request.
     */
    public SessionMode pendingState;
    public boolean romanianVoiceReady;
    public String studioOriginalText;
    public String studioTranslatedText;
    /**
     * Decoded audio chunks of the current studio run, each with a file and a durationMs.
     * resetStudioSession deletes their files and parent folders and puts the empty list back.
     */
    public List<AudioChunk> pendingEntries;
    /**
     * Pool of two threads for studio decoding tasks, so at most two run at once and further ones
     * queue. onDestroy calls shutdownNow, which interrupts running work.
     */
    public final ExecutorService backgroundExecutor;
    /**
     * Recognized studio segments in arrival order, whitespace-normalized. appendRecognizedText
     * skips a segment equal to the one before it, and mergeTextSegments joins them into a
     * transcript.
     */
    public final ArrayList pendingTasks;
    /**
     * Per-chunk text buffer of the studio run: cleared before each chunk and after each chunk
     * result, and read as the fallback text when a chunk or the whole run yields blank output.
     */
    public String lastFileName;
    /**
     * Owner token for the TaskSlots microphone slot; only its identity matters, compared in
     * ensureLibraryRegistered and releaseLibraryRegistration.
     */
    public final Object lock;
    /**
     * minSpeechSpeed and maxSpeechSpeed are used as the lower and upper bounds of the speech speed in
     * applySpeechSpeed.
     */
    public final float minSpeechSpeed;
    public final float maxSpeechSpeed;
    /**
     * Translation engine; submitRequest, translate and resolve are each given callbacks that carry
     * the request or turn id current at the time of the call.
     */
    public final TranslationClient translationEngine;
    /**
     * Playback pipeline created on the first getPlaybackState call through the MainActivityAction
     * given to the LazyValue.
     */
    public final LazyValue pipeline;
    public final SpeakerTracker activityScope;
    public final EventDispatcher audioFocusHelper2;
    public final ContentHub networkMonitor;
    public final ModeController audioRecorder2;
    /**
     * Cache of earlier translations per language pair. applyTranslationResult consults it before
     * the engine, and both conversation delivery paths remember each delivered result.
     */
    public final TranslationMemory translationMemory;
    public final ContentHub lifecycleController;
    public final LazyValue audioDecoderProvider;
    public final ResultLauncher filePickerLauncher;
    public final ResultLauncher microphonePermission;
    public final ResultLauncher notificationPermission;
    public final ResultLauncher multiPickerLauncher;
    public final ResultLauncher documentPickerLauncher;
    public TranslationStore translationStorage;
    public TranslatorDialogs translationDialogs;
    /**
     * Delayed Task posted 250 ms after the studio dialog opens; kept so that reopening the dialog
     * or onDestroy can remove it from the decor view before it runs.
     */
    public Task dialogState;
    /**
     * Index of the chunk being transcribed. onStudioSegmentResult sets it to the finished index
     * plus one, and transcribeStudioSegment ends the run once it leaves the range 0 to size - 1.
     */
    public int studioChunkIndex;
    /**
     * Which UI asked for the notification permission; it is written just before
     * notificationPermission is launched, as Bubble by startBubble and as Conversation by
     * applyRecognitionState.
     */
    public UiMode pendingPermissionMode;
    public boolean offlineAsrDownloading;
    public boolean offlineAsrReady;
    public int offlineAsrProgress;
    public int enhancedVoiceProgress;
    public TextView sourceLanguageText;
    public TextView targetLanguageText;
    public TextView originalBodyText;
    public TextView translationBodyText;
    /**
     * The single pending TurnEndTask. scheduleDelayedTask and cancelScheduledCheck remove the
     * previous one from the decor view before replacing or clearing it.
     */
    public TurnEndTask scheduledCheck;
    public VoiceModelInstaller voiceModelController;
    public LinearLayout drawerPanel;
    public CacheStore networkStatus;
    /**
     * Future of the studio decoding TaskRunnable; resetStudioSession cancels it with interruption
     * and nulls the field.
     */
    public Future studioFuture;
    public View drawerOverlay;
    /**
     * Preferences listener registered in onStart and removed in onStop; it is non-null while
     * registered, which stops onStart from adding a second one.
     */
    public PrefsListener prefsListener;
    /**
     * Holder of the studio chunk splitter (ComponentFactory.splitAudioIntoChunks); TaskRunnable
     * checks it before splitting decoded audio.
     */
    public final ComponentFactory audioBufferPool = new ComponentFactory();

    /**
     * Sets the defaults and registers the result launchers. Each launcher pairs a ResultContract
     * with an ActivityResultHandler for this activity; the code below launches
     * microphonePermission and notificationPermission with permission names, multiPickerLauncher
     * with the overlay settings intent, and filePickerLauncher with the microphone permission from
     * applyState.
     */
    public MainActivity() {
        maxEntries = 60;
        maxHistorySize = 6;
        pendingState = StopListeningState.INSTANCE;
        autoConversation = true;
        studioOriginalText = "";
        studioTranslatedText = "";
        pendingEntries = EmptyList.INSTANCE;
        // A fixed pool of two threads; studio decoding tasks submitted beyond that wait in the
        // queue.
        ExecutorService service = Executors.newFixedThreadPool(2, new NamedThreadFactory(1));
        backgroundExecutor = service;
        pendingTasks = new ArrayList<>();
        lastFileName = "";
        lock = new Object();
        // The speech speed range 0.5 to 1.5 is shared by applySpeechSpeed, formatSpeechSpeed,
        // fontSizeForProgress and the seek bar mapping in onCreate, so changing it moves all of
        // them together.
        minSpeechSpeed = 0.5F;
        maxSpeechSpeed = 1.5F;
        translationEngine = new TranslationClient(10);
        // pipeline and audioDecoderProvider are LazyValues built from MainActivityAction
        // callbacks, so the objects behind them are only created when first asked for.
        MainActivityAction accentInit = new MainActivityAction(this, 4);
        pipeline = new LazyValue(accentInit);
        activityScope = new SpeakerTracker();
        audioFocusHelper2 = new EventDispatcher();
        networkMonitor = new ContentHub(13);
        audioRecorder2 = new ModeController();
        translationMemory = new TranslationMemory();
        lifecycleController = new ContentHub(12);
        MainActivityAction labelInit = new MainActivityAction(this, 5);
        audioDecoderProvider = new LazyValue(labelInit);
        filePickerLauncher = registerForResult(new ResultContract(1), new ActivityResultHandler(this, 0));
        microphonePermission = registerForResult(new ResultContract(1), new ActivityResultHandler(this, 1));
        notificationPermission = registerForResult(new ResultContract(1), new ActivityResultHandler(this, 2));
        multiPickerLauncher = registerForResult(new ResultContract(2), new ActivityResultHandler(this, 3));
        documentPickerLauncher = registerForResult(new ResultContract(0), new ActivityResultHandler(this, 4));
    }

    /**
     * Collects the stream URIs of a share intent: EXTRA_STREAM as a single URI for ACTION_SEND or
     * as a list for ACTION_SEND_MULTIPLE, read through IntentExtras on API 33 and later and
     * through the older getters below that. Clip data URIs not yet present are appended
     * afterwards. Collection stops as soon as the list passes 8, so a longer result tells the
     * caller there were too many; for example 3 stream URIs plus 10 new clip items stop at 9
     * entries.
     */
    public static ArrayList getSharedUris(Intent intent) {
        ArrayList uris = new ArrayList<>();
        int sdkInt = Build.VERSION.SDK_INT;
        List singleUri = null;
        Collection result = EmptyList.INSTANCE;
        ArrayList multipleUris;
        if (sdkInt >= 33) {
            if (!ArrayUtils.equalsNullSafe(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
                Uri uri = (Uri) IntentExtras.getStreamUri(intent);
                if (uri != null) {
                    singleUri = Arithmetic.listOf(uri);
                }
                if (singleUri != null) {
                    result = singleUri;
                }
            } else {
                multipleUris = IntentExtras.getStreamUris(intent);
                if (multipleUris != null) {
                    result = multipleUris;
                }
            }
        } else if (!ArrayUtils.equalsNullSafe(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            Uri streamUri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            if (streamUri != null) {
                singleUri = Arithmetic.listOf(streamUri);
            }
            if (singleUri != null) {
                result = singleUri;
            }
        } else {
            multipleUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (multipleUris != null) {
                result = multipleUris;
            }
        }
        // result stays the empty list when the stream extra is absent, so an intent without stream
        // extras adds nothing before the clip data scan.
        uris.addAll(result);
        if (uris.size() <= 8) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    // The contains check keeps a URI that appears both in EXTRA_STREAM and in the
                    // clip data from being counted twice.
                    if (uri != null && !uris.contains(uri)) {
                        uris.add(uri);
                        if (uris.size() > 8) {
                            return uris;
                        }
                    }
                }
            }
        }
        return uris;
    }

    /**
     * Map key for a language pair built from the two tags; tags de and en-US give pair:de->en-US.
     * It keys messageByKey and is handed to the status callbacks.
     */
    public static String pairKey(Language source, Language target) {
        return "pair:" + source.tag + "->" + target.tag;
    }

    /**
     * Comparison key for one word: lowercased with Locale.ROOT, so the result does not depend on
     * the device locale, then stripped of everything that is not a letter or digit. Station, and
     * station both become station, and a word made only of punctuation becomes an empty key.
     */
    public static String normalizeText(String text) {
        Locale locale = Locale.ROOT;
        String lowerCase = text.toLowerCase(locale);
        Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}]+");
        String normalized = pattern.matcher(lowerCase).replaceAll("");
        return normalized;
    }

    /**
     * Finishes a conversation turn with a translation that arrived later: nothing happens unless
     * dialogId is still activeDialogId and the dialog is showing. Otherwise both texts are shown
     * for the speaker, saved to history, remembered in translationMemory and spoken in the target
     * locale through speakConversationTurn, which then drives the next turn.
     */
    public static final void deliverTranslation(int dialogId, Language source, Language target, Speaker speaker, MainActivity activity, String text, String translation) {
        if (!isActiveConversationDialog(dialogId, activity)) {
            return;
        }
        SpeakerConversationView dialog = activity.conversationDialog;
        if (dialog == null) {
            // A null here is reported through throwUninitialized; the throw null after it ends the
            // method even if that call returns. The same pair of statements guards every
            // late-initialized field below.
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }
        dialog.setSpeakerTexts(speaker, text, translation);
        activity.saveToHistory(source, target, text, translation);
        activity.translationMemory.remember(source, target, text, translation);
        activity.speakConversationTurn(speaker, translation, target.locale, target.displayName(activity));
    }

    /**
     * Oval GradientDrawable; the stroke is only set for a positive width, so the drawer's enabled
     * dot, built with width 0, has a fill and no outline.
     */
    public static GradientDrawable createCircleDrawable(int fillColor, int strokeColor, int strokeWidthPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        if (strokeWidthPx > 0) {
            drawable.setStroke(strokeWidthPx, strokeColor);
        }
        return drawable;
    }

    /**
     * True when dialogId still equals activeDialogId and the conversation dialog is showing;
     * unlike isActiveConversationRun it does not consult destroyed.
     */
    public static final boolean isActiveConversationDialog(int dialogId, MainActivity activity) {
        if (dialogId == activity.activeDialogId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * cancelEpoch serves as the current studio request id in this check.
     */
    public static final boolean isActiveStudioDialog(int requestId, MainActivity activity) {
        if (!activity.destroyed && requestId == activity.cancelEpoch) {
            StudioViewBuilder dialog = activity.studioLabDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * Handles intermediate conversation text of one capture. It runs only while pending.value is
     * true, the same kind of flag handlePartialResults clears, and while the run is current. Text
     * that does not fit the selected pair only shows the recovery notice. Otherwise the text is
     * tracked in networkMonitor, the speaker may be re-detected, the original text is shown, and
     * in live background mode a preview translation is requested from the pipeline with a
     * LiveTranslationCallback for that speaker.
     */
    public static final void handleResults(BooleanHolder pending, MainActivity activity, boolean autoDetect, Speaker speaker, int requestId, String text, String languageTag) {
        if (pending.value && isActiveConversationRun(requestId, activity)) {
            Language sourceLanguage = activity.getSourceLanguage();
            Language targetLanguage = activity.getTargetLanguage();
            String sourceLangCode = sourceLanguage.code;
            String targetLangCode = targetLanguage.code;
            // The result does not fit the selected pair; show the recovery notice instead.
            if (EventDispatcher.needsPairRecovery(languageTag, text, sourceLangCode, targetLangCode)) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showMessage(activity.formatString(R.string.conversation_language_pair_recovering,
                        sourceLanguage.displayName(activity), targetLanguage.displayName(activity)));
                return;
            }
            activity.networkMonitor.trackPartial(text, languageTag);
            // With autoDetect the speaker passed in is replaced by the one activityScope detects
            // from the language tag and the text; the display and the translation direction below
            // follow that choice.
            if (autoDetect) {
                speaker = activity.activityScope.detectSpeaker(languageTag, text);
            }
            Language speakerLanguage = (Language) activity.getConversationPair(speaker).first;
            if (autoDetect) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showDetectedSpeaker(speaker, activity.formatString(speaker == Speaker.PersonA ? R.string.conversation_person_a
                        : R.string.conversation_person_b), speakerLanguage.displayName(activity));
            }
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            dialog.setOriginalText(speaker, text);
            // The live preview only runs in live background mode, for non-blank text, and while
            // the dialog is still showing at this moment.
            if (activity.backgroundServiceAllowed && !TextUtil.isBlank(text)) {
                SpeakerConversationView liveDialog = activity.conversationDialog;
                if (liveDialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                if (liveDialog.isDialogShowing()) {
                    ValuePair pair = activity.getConversationPair(speaker);
                    Language pairSource = (Language) pair.first;
                    Language pairTarget = (Language) pair.second;
                    activity.getPlaybackState().translate(text, pairSource, pairTarget, new LiveTranslationCallback(activity, speaker));
                    return;
                }
            }
        }
    }

    /**
     * Checks a main-screen translation reply: valid only before onDestroy and while requestId
     * equals conversationEpoch, which translateText raised when the request was sent.
     */
    public static final boolean isCurrentStudioRequest(int requestId, MainActivity activity) {
        return !activity.destroyed && requestId == activity.conversationEpoch;
    }

    /**
     * Checks a capture result against listenEpoch and additionally requires activeSession to equal
     * StopListeningState; false after onDestroy.
     */
    public static final boolean isCurrentStudioRun(int listenEpoch, MainActivity activity) {
        return !activity.destroyed && listenEpoch == activity.listenEpoch && ArrayUtils.equalsNullSafe(activity.activeSession, StopListeningState.INSTANCE);
    }

    /**
     * Starts transcription of the chosen studio audio file, but only while the studio dialog is
     * showing. A missing URI or a file over the size limit only sets an error status and a toast.
     * Otherwise the previous run is invalidated and its chunks deleted, the transcript state is
     * cleared, any running capture is stopped, a 45 s timeout is posted and the decoding
     * TaskRunnable is submitted. Both carry the new activeSessionId, so any later reset makes them
     * stale.
     */
    public static final void submitStudioAudio(MainActivity activity) {
        if (!activity.destroyed) {
            StudioViewBuilder studioDialog = activity.studioLabDialog;
            if (studioDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            if (studioDialog.isDialogShowing()) {
                Uri fileUri = activity.studioAudioUri;
                if (fileUri == null) {
                    activity.showToast(activity.formatString(R.string.toast_studio_audio_required));
                    StudioViewBuilder dialog = activity.studioLabDialog;
                    if (dialog == null) {
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                    StudioViewBuilder.setStatus$default(dialog, activity.formatString(R.string.toast_studio_audio_required), true, 4);
                    return;
                }
                if (!activity.isWithinSizeLimit(fileUri)) {
                    StudioViewBuilder dialog = activity.studioLabDialog;
                    if (dialog == null) {
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                    StudioViewBuilder.setStatus$default(dialog, activity.formatString(R.string.toast_studio_audio_failed), true, 4);
                    activity.showToast(activity.formatString(R.string.toast_studio_audio_failed));
                    return;
                }
                if (!activity.isSegmentFinal) {
                    activity.studioResumePending = false;
                }
                activity.isSegmentFinal = false;
                // The reset raises activeSessionId, so the id read right after it belongs to this
                // new run and no older callback can match it.
                activity.resetStudioSession(false, true);
                int sessionId = activity.activeSessionId;
                activity.studioOriginalText = "";
                activity.studioTranslatedText = "";
                activity.pendingTasks.clear();
                activity.lastFileName = "";
                activity.studioChunkIndex = 0;
                activity.studioCompleted = false;
                StudioViewBuilder dialog = activity.studioLabDialog;
                if (dialog == null) {
                    ArrayUtils.throwUninitialized("studioLabDialog");
                    throw null;
                }
                dialog.updateOriginalAndTranslation("", "");
                StudioViewBuilder statusDialog = activity.studioLabDialog;
                if (statusDialog == null) {
                    ArrayUtils.throwUninitialized("studioLabDialog");
                    throw null;
                }
                StudioViewBuilder.setStatus$default(statusDialog, activity.formatString(R.string.studio_lab_preparing_audio), false, 6);
                // A studio run and a live capture cannot share the recognizer: listenEpoch is
                // raised first so the capture's late results are dropped, then both engines are
                // stopped and the microphone slot is given back.
                if (activity.activeSession != null) {
                    activity.listenEpoch++;
                    SpeechRecognitionManager speechRecognitionManager = activity.speechController;
                    if (speechRecognitionManager == null) {
                        ArrayUtils.throwUninitialized("speechController");
                        throw null;
                    }
                    speechRecognitionManager.cancelListening();
                    WhisperController whisperController = activity.sherpaWhisperSpeechController;
                    if (whisperController != null) {
                        whisperController.stopCapture();
                    }
                    activity.activeSession = null;
                    activity.hasPendingResult = false;
                    activity.releaseLibraryRegistration();
                }
                activity.cancelPendingRunnable();
                ActivityRunnable timeoutRunnable = new ActivityRunnable(activity, sessionId, 1);
                activity.pendingRunnable = timeoutRunnable;
                // The timeout is tied to sessionId and is removed by cancelPendingRunnable at the
                // next run or reset; if neither happens within 45000 ms, the ActivityRunnable
                // fires.
                activity.getWindow().getDecorView().postDelayed(timeoutRunnable, 45000L);
                activity.studioFuture = activity.backgroundExecutor.submit(new TaskRunnable(activity, fileUri, sessionId));
                return;
            }
        }
    }

    /**
     * Speed is clamped to [minSpeechSpeed, maxSpeechSpeed], which is [0.5, 1.5]. For example, 2.0
     * becomes 1.5 and 0.2 becomes 0.5. Playback always takes the clamped speed at once, while the
     * setting is saved only when persist is set and the value actually changed.
     */
    public static final void applySpeechSpeed(MainActivity activity, float speed, boolean persist) {
        float clampedSpeed = MathUtils.clamp(speed, activity.minSpeechSpeed, activity.maxSpeechSpeed);
        TextView textView = activity.speechSpeedValueText;
        if (textView == null) {
            ArrayUtils.throwUninitialized("speechSpeedValueText");
            throw null;
        }
        textView.setText(activity.formatSpeechSpeed(clampedSpeed));
        SpeechController speechController = activity.voicePlaybackController;
        if (speechController == null) {
            ArrayUtils.throwUninitialized("voicePlaybackController");
            throw null;
        }
        speechController.applySettings(TranslatorSettings.copy$default(activity.settings, false, false, false, clampedSpeed, null, null, false, 119));
        if (persist) {
            TranslatorSettings settings = activity.settings;
            if (settings.speechRate != clampedSpeed) {
                activity.updateTranslationState(TranslatorSettings.copy$default(settings, false, false, false, clampedSpeed, null, null, false, 119));
            }
        }
    }

    /**
     * Resets the studio session with invalidation; the low bit of retryCount forces the first
     * argument, stopListening, to true. With 3 the call is resetStudioSession(true, true), which
     * also cancels the recognizer; with 2 it is resetStudioSession(resetState, true), so
     * onStudioLabResult's keepStatus decides.
     */
    public static void applyDefaultStatus(MainActivity activity, boolean resetState, int retryCount) {
        activity.resetStudioSession((retryCount & 1) != 0 ? true : resetState, true);
    }

    /**
     * Used by recognition callbacks: true only before onDestroy, while dialogId equals
     * activeDialogId and the conversation dialog is showing. resetConversation raises
     * activeDialogId, which makes every older callback return early here.
     */
    public static final boolean isActiveConversationRun(int dialogId, MainActivity activity) {
        if (!activity.destroyed && dialogId == activity.activeDialogId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * Processes the final text of one conversation capture. It proceeds when the run is current
     * and either this is a retry or awaitingResult is still set; the flag is then cleared except
     * on retries, so a second final result from the same listener is ignored. activeSession is
     * cleared because the capture is over. Blank text counts as no speech; otherwise the turn may
     * pass through pair recovery or speech verification on WhisperController before
     * applyTranslationResult runs.
     */
    public static final void handlePartialResults(BooleanHolder awaitingResult, MainActivity activity, Speaker detectedSpeaker, boolean autoDetect, int requestId, String originalText, String languageTag, boolean retryWithHigherModel) {
        boolean isActive = isActiveConversationRun(requestId, activity);
        ModeController verifier = activity.audioRecorder2;
        ContentHub contentHub = activity.networkMonitor;
        SpeakerTracker speakerTracker = activity.activityScope;
        if (isActive && (retryWithHigherModel || awaitingResult.value)) {
            if (!retryWithHigherModel) {
                awaitingResult.value = false;
            }
            // Read before clearing, because it tells whether this capture ran on
            // WhisperController, which both recovery and verification need.
            boolean hadPendingResult = activity.hasPendingResult;
            activity.activeSession = null;
            activity.hasPendingResult = false;
            // No speech: partial tracking, the latency start and speaker state are cleared, and
            // onSpeechResult either waits for the same speaker again in live mode or shows the
            // no-speech status.
            if (TextUtil.isBlank(originalText)) {
                contentHub.reset();
                verifier.startNanos = 0L;
                speakerTracker.clearState();
                activity.onSpeechResult(detectedSpeaker);
                return;
            }
            if (hadPendingResult) {
                Language sourceLanguage = activity.getSourceLanguage();
                Language targetLanguage = activity.getTargetLanguage();
                String sourceLangCode = sourceLanguage.code;
                String targetLangCode = targetLanguage.code;
                // Let the offline recognizer retry with the selected pair before giving up on the turn.
                if (EventDispatcher.needsPairRecovery(languageTag, originalText, sourceLangCode, targetLangCode)) {
                    // With autoDetect the recovery speaker comes from the tracker's result,
                    // falling back to its base value when no result exists; without it the
                    // caller's speaker is used.
                    Speaker recoverySpeaker;
                    if (autoDetect) {
                        recoverySpeaker = (Speaker) speakerTracker.result;
                        if (recoverySpeaker == null) {
                            recoverySpeaker = (Speaker) speakerTracker.base;
                        }
                    } else {
                        recoverySpeaker = detectedSpeaker;
                    }
                    Language speakerLanguage = (Language) activity.getConversationPair(recoverySpeaker).first;
                    int dialogId = activity.activeDialogId;
                    SpeakerConversationView dialog = activity.conversationDialog;
                    if (dialog == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    dialog.showMessage(activity.formatString(R.string.conversation_language_pair_recovering,
                            sourceLanguage.displayName(activity), targetLanguage.displayName(activity)));
                    WhisperController whisperController = activity.sherpaWhisperSpeechController;
                    if (whisperController == null) {
                        ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
                        throw null;
                    }
                    // recoverLanguagePair returning true leaves the turn to its callbacks, which
                    // carry the current dialog and request ids; false means recovery could not
                    // start, so the turn ends as if nothing was heard.
                    if (whisperController.recoverLanguagePair(sourceLanguage, targetLanguage, speakerLanguage,
                            new RecoveryCallback(dialogId, activity, awaitingResult, detectedSpeaker, autoDetect, requestId),
                            new SpeakerCallback(dialogId, activity, detectedSpeaker, 1))) {
                        return;
                    }
                    contentHub.reset();
                    verifier.startNanos = 0L;
                    speakerTracker.clearState();
                    activity.onSpeechResult(detectedSpeaker);
                    return;
                }
            }
            Speaker speaker = detectedSpeaker;
            if (autoDetect) {
                speaker = speakerTracker.guessSpeaker(languageTag, originalText);
            }
            speakerTracker.clearState();
            Language speakerLanguage = (Language) activity.getConversationPair(speaker).first;
            if (autoDetect) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showDetectedSpeaker(speaker, activity.formatString(speaker == Speaker.PersonA ? R.string.conversation_person_a
                        : R.string.conversation_person_b), speakerLanguage.displayName(activity));
            }
            SpeakerConversationView conversationHandler = activity.conversationDialog;
            if (conversationHandler == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            conversationHandler.setOriginalText(speaker, originalText);
            // evaluateCandidate yields the ModelConfig that ModeController.shouldVerify judges
            // below; its score is also what applyTranslationResult receives as the correction
            // count.
            ModelConfig req = contentHub.evaluateCandidate(originalText, languageTag, speakerLanguage);
            int dialogId = activity.activeDialogId;
            // Verification applies only to WhisperController captures and only when the verifier
            // asks for it; when verifySpeech returns false the recognized text is used unchanged.
            if (hadPendingResult && ModeController.shouldVerify(verifier, req) && activity.sherpaWhisperSpeechController != null) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showMessage(activity.formatString(R.string.conversation_verifying_speech, speakerLanguage.displayName(activity)));
                WhisperController whisperController = activity.sherpaWhisperSpeechController;
                if (whisperController == null) {
                    ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
                    throw null;
                }
                ProgressCallbackFunction onVerified = new ProgressCallbackFunction(activity, req, originalText, dialogId, speaker);
                ProgressCallbackFunction onFallback = new ProgressCallbackFunction(originalText, req, dialogId, activity, speaker);
                if (whisperController.verifySpeech(speakerLanguage, onVerified, onFallback)) {
                    return;
                }
            }
            // selfCorrected is false on this path, so no correction message is shown, although
            // req.score still travels as correctionCount.
            applyTranslationResult(dialogId, activity, speaker, originalText, false, req.score);
        }
    }

    /**
     * File-name slug: lowercase with Locale.US, every run of characters outside a-z and 0-9
     * becomes one underscore, then leading and trailing underscores are trimmed. Deutsch (Schweiz)
     * gives deutsch_schweiz, Español gives espa_ol, and a name without ASCII letters or digits
     * trims to nothing and becomes audio.
     */
    public static String toSnakeCase(String name) {
        String lower = name.toLowerCase(Locale.US);
        Pattern pattern = Pattern.compile("[^a-z0-9]+");
        String slug = pattern.matcher(lower).replaceAll("_");
        // Trim leading and trailing underscores
        char[] trimChars = {'_'};
        int end = slug.length() - 1;
        int start = 0;
        boolean startFound = false;
        // Two-phase scan: start first moves past leading underscores, then, once a non-underscore
        // is found, end moves back past trailing ones. For _ab_ start stops at 1 and end at 2, so
        // the substring is ab.
        while (start <= end) {
            char ch = slug.charAt(!startFound ? start : end);
            boolean match = false;
            for (char trimChar : trimChars) {
                if (ch == trimChar) {
                    match = true;
                    break;
                }
            }
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!match) {
                break;
            } else {
                end--;
            }
        }
        String trimmed = slug.subSequence(start, end + 1).toString();
        return TextUtil.isBlank(trimmed) ? "audio" : trimmed;
    }

    /**
     * Turns recognized conversation text into a translation. It acts only while runId is the
     * current activeDialogId and the dialog is showing, and does nothing further for blank text.
     * Sources are tried in order: a local phrase from the pipeline when translationMemory has no
     * entry, an identity result for same-code pairs, then the translation engine. The pair status
     * in messageByKey and the network check come before the engine call, which passes currentRun
     * to all its callbacks.
     */
    public static final void applyTranslationResult(int runId, MainActivity activity, Speaker speaker, String text,
            boolean selfCorrected, int correctionCount) {
        if (runId == activity.activeDialogId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            if (dialog.isDialogShowing()) {
                // The final text replaces whatever partial tracking networkMonitor held for this
                // turn.
                activity.networkMonitor.reset();
                SpeakerConversationView dialog1 = activity.conversationDialog;
                if (dialog1 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog1.setOriginalText(speaker, text);
                if (selfCorrected) {
                    SpeakerConversationView dialog2 = activity.conversationDialog;
                    if (dialog2 == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    dialog2.showMessage(activity.formatString(R.string.conversation_speech_self_corrected, correctionCount));
                }
                Integer boxedCorrectionCount = correctionCount;
                Map statuses = activity.messageByKey;
                TranslationMemory memory = activity.translationMemory;
                ValuePair pair = activity.getConversationPair(speaker);
                Language source = (Language) pair.first;
                Language target = (Language) pair.second;
                if (!TextUtil.isBlank(text)) {
                    int currentRun = activity.activeDialogId;
                    MemoryEntry cached = memory.find(source, target, text);
                    Locale targetLocale = target.locale;
                    String phrase;
                    if (cached == null) {
                        phrase = activity.getPlaybackState().lookup(source, target, text);
                    } else {
                        phrase = null;
                    }
                    // The pipeline is released after the lookup whether or not a phrase was found,
                    // and also on the memory-hit path where no lookup ran.
                    activity.getPlaybackState().release();
                    if (phrase != null) {
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.setSpeakerTexts(speaker, text, phrase);
                        activity.saveToHistory(source, target, text, phrase);
                        memory.remember(source, target, text, phrase);
                        activity.speakConversationTurn(speaker, phrase, targetLocale, target.displayName(activity));
                        return;
                    }
                    // Same language on both sides: the text is its own translation
                    if (source.code.equals(target.code)) {
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.setSpeakerTexts(speaker, text, text);
                        activity.saveToHistory(source, target, text, text);
                        memory.remember(source, target, text, text);
                        activity.speakConversationTurn(speaker, text, targetLocale, target.displayName(activity));
                        return;
                    }
                    String pairLabel = activity.formatLanguagePair(source, target);
                    String key = pairKey(source, target);
                    // When neither language passes isUnblocked only a PendingMessage is stored.
                    // Otherwise a MissingLabel status is shown, and with wifi-only downloads and
                    // no connection the turn ends with an ErrorMessage status and the keep-alive
                    // service stopped, without calling the engine.
                    if (!activity.isUnblocked(source) && !activity.isUnblocked(target)) {
                        statuses.put(key, new PendingMessage(pairLabel));
                    } else {
                        ConversationMessage status = new MissingLabel(pairLabel);
                        statuses.put(key, status);
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.showMessage(status.statusText(activity));
                        if (activity.settings.wifiOnlyModelDownloads) {
                            CacheStore network = activity.networkStatus;
                            if (network == null) {
                                ArrayUtils.throwUninitialized("networkStatus");
                                throw null;
                            }
                            if (!network.isConnected()) {
                                ConversationMessage offlineStatus = new ErrorMessage(pairLabel);
                                statuses.put(key, offlineStatus);
                                activity.getPlaybackState().release();
                                activity.stopKeepAliveService();
                                SpeakerConversationView dialog3 = activity.conversationDialog;
                                if (dialog3 == null) {
                                    ArrayUtils.throwUninitialized("conversationDialog");
                                    throw null;
                                }
                                dialog3.showStatus(offlineStatus.statusText(activity));
                                return;
                            }
                        }
                    }
                    // On a memory hit the remembered source text is sent instead of the new text,
                    // and the cached entry is handed to the result callback as well.
                    activity.translationEngine.translate(cached != null ? cached.sourceText : text, source, target,
                            activity.settings.wifiOnlyModelDownloads,
                            new PairStatusCallback(pairLabel, activity, key, currentRun, 4),
                            new TranslationResultCallback(activity, key, pairLabel, cached, source, target, currentRun),
                            new TranslationCallback(cached, activity, currentRun, speaker, text, source, target,
                                    boxedCorrectionCount),
                            new RunCallback(activity, currentRun, 4),
                            new PairErrorCallback(pairLabel, activity, key, currentRun, 2));
                    return;
                }
            }
        }
    }

    public final Language getSourceLanguage() {
        return (Language) languages.get(sourceLanguageIndex);
    }

    /**
     * Reloads settings from the store and pushes them to playback; the playback controller is
     * skipped while it does not exist yet. includeProjects is not read here.
     */
    public final void reloadTranslationState(boolean includeProjects) {
        TranslationStore store = translationStorage;
        if (store == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        TranslatorSettings loaded = settings = store.getSettings();
        SpeechController controller = this.voicePlaybackController;
        if (controller != null) {
            controller.applySettings(loaded);
        }
    }

    public final Language getTargetLanguage() {
        return (Language) languages.get(targetLanguageIndex);
    }

    /**
     * Persists a settings change. The SettingsUpdate merges update with the snapshot held before
     * the store is read, and the read, merge, save and re-read all happen under
     * TranslationStore.lock, so other writers holding that lock cannot interleave. The re-read
     * value becomes the in-memory settings; if it has history saving off, the in-memory history is
     * cleared, and playback receives the new settings.
     */
    public final void updateTranslationState(TranslatorSettings update) {
        TranslatorSettings current = this.settings;
        TranslationStore store = translationStorage;
        if (store == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        SettingsUpdate merge = new SettingsUpdate(update, current, 3);
        TranslatorSettings saved;
        synchronized (TranslationStore.lock) {
            store.saveSettings((TranslatorSettings) merge.invoke(store.readSettings()));
            saved = store.readSettings();
        }
        this.settings = saved;
        if (!saved.saveHistory) {
            translationHistory.clear();
        }
        SpeechController controller = this.voicePlaybackController;
        if (controller != null) {
            controller.applySettings(this.settings);
        }
    }

    /**
     * Builds a history entry from the main-screen texts, or null when the trimmed translation is
     * blank. The current time in milliseconds serves as both id and timestamp, and the entry
     * stores the language codes.
     */
    public final HistoryEntry createTranslationEntry() {
        String translation = TextUtil.trim(translatedText).toString();
        if (TextUtil.isBlank(translation)) {
            return null;
        }
        Language source = getSourceLanguage();
        Language target = getTargetLanguage();
        return new HistoryEntry(String.valueOf(System.currentTimeMillis()), System.currentTimeMillis(),
                source.displayName(this), target.displayName(this), TextUtil.trim(recognizedText).toString(),
                translation, false, source.code, target.code);
    }

    /**
     * Adds a pair to history only when saving is enabled and both trimmed texts are non-blank. The
     * write goes through loadTranslations with a TranslationHistoryUpdate, which also refreshes
     * translationHistory from the stored result.
     */
    public final void saveToHistory(Language source, Language target, String sourceText, String translatedText) {
        if (settings.saveHistory) {
            String original = TextUtil.trim(sourceText).toString();
            String translation = TextUtil.trim(translatedText).toString();
            if (!TextUtil.isBlank(original) && !TextUtil.isBlank(translation)) {
                long currentTimeMillis = System.currentTimeMillis();
                loadTranslations(new TranslationHistoryUpdate(this, source, target, currentTimeMillis, original, translation));
            }
        }
    }

    /**
     * Name for a picked or shared file: the provider's _display_name column; if the query fails or
     * gives no cursor or row, the last path segment after its first slash; if there is no segment,
     * the localized studio audio title. For a last segment x/y/take.wav the fallback is
     * y/take.wav.
     */
    public final String getDisplayName(Uri uri) {
        Object result;
        try {
            Cursor query = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (query == null) {
                result = null;
            } else {
                String name;
                try {
                    int columnIndex = query.getColumnIndex("_display_name");
                    if (columnIndex >= 0 && query.moveToFirst()) {
                        name = query.getString(columnIndex);
                    } else {
                        name = null;
                    }
                } catch (Throwable th) {
                    // A failure while reading hands the cursor to closeFinally with the error,
                    // which is then rethrown; the outer catch turns it into a ResultFailure, so
                    // the name falls back exactly as for a missing cursor.
                    CloseableUtils.closeFinally(query, th);
                    throw th;
                }
                query.close();
                result = name;
            }
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        String string = (String) (result instanceof ResultFailure ? null : result);
        if (string == null) {
            String fallback = null;
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                int slash = TextUtil.indexOfChar(lastPathSegment, '/', 0, 6);
                if (slash != -1) {
                    lastPathSegment = lastPathSegment.substring(slash + 1, lastPathSegment.length());
                }
                fallback = lastPathSegment;
            }
            if (fallback == null) {
                string = formatString(R.string.studio_lab_audio_title);
            } else {
                string = fallback;
            }
        }
        return string;
    }

    /**
     * Queues the next turn as a TurnEndTask on the decor view after l ms, carrying speaker and the
     * turn id i. It only acts in live mode with background work allowed and while the dialog
     * shows; the earlier pending task is removed first, so only one next turn is ever queued.
     */
    public final void scheduleDelayedTask(Speaker speaker, long l, int i) {
        if (autoConversation && backgroundServiceAllowed) {
            SpeakerConversationView dialog = conversationDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            if (dialog.isDialogShowing()) {
                cancelScheduledCheck();
                TurnEndTask runnable = scheduledCheck = new TurnEndTask(i, speaker, this);
                getWindow().getDecorView().postDelayed(runnable, l);
            }
        }
    }

    /**
     * Converts dp to pixels and truncates: 7 dp at density 2.625 is 18.375, giving 18.
     */
    public final int dpToPx(int n) {
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    public final void stopKeepAliveService() {
        // The flag is cleared first so scheduleDelayedTask stops posting tasks. Any failure
        // from stopService is swallowed so onKeepAliveStopped still runs.
        backgroundServiceAllowed = false;
        int state = ConversationKeepAliveService.STATE;
        try {
            stopService(new Intent(this, ConversationKeepAliveService.class));
        } catch (Throwable ignored) { }
        onKeepAliveStopped();
    }

    /**
     * Drawer row. Enabled items get the orange fill, a soft orange title and a 7 dp dot at the
     * end; others use the ghost background and the secondary color. The icon drawable is mutated
     * before tinting so the tint stays on this copy instead of spreading to other users of the
     * same resource; a missing icon leaves the image empty.
     */
    public final LinearLayout createDrawerItem(int icon, String title, boolean enabled, Action action) {
        int tint = enabled ? getOrangeColor() : getTextSecondaryColor();
        LinearLayout linearLayout = Checks4.gravityLayout(0, this, 16);
        linearLayout.setMinimumHeight(dpToPx(58));
        linearLayout.setPadding(dpToPx(12), dpToPx(9), dpToPx(12), dpToPx(9));
        linearLayout.setBackground(enabled ? AppComponents.filledBackground(this, dpToPx(16), ButtonVariant.ORANGE, true)
                : AppComponents.buttonBackground(this, dpToPx(16), ButtonStyle.GHOST));
        linearLayout.setHapticFeedbackEnabled(true);

        linearLayout.setOnClickListener(new ClickListener(6, action));

        ImageView imageView = new ImageView(this);
        Drawable drawable = getDrawable(icon);
        Drawable tinted;
        if (drawable != null && (tinted = drawable.mutate()) != null) {
            tinted.setTint(tint);
        } else {
            tinted = null;
        }
        imageView.setImageDrawable(tinted);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setContentDescription(title);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)));

        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(14.0f);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(enabled ? getOrangeSoftColor() : getTextSecondaryColor());
        textView.setPadding(dpToPx(13), 0, 0, 0);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));

        if (enabled) {
            View dot = new View(this);
            dot.setBackground(createCircleDrawable(getOrangeColor(), 0, 0));
            linearLayout.addView(dot, new LinearLayout.LayoutParams(dpToPx(7), dpToPx(7)));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = dpToPx(8);
        linearLayout.setLayoutParams(lp);
        return linearLayout;
    }

    /**
     * Shares a history entry as plain text through a chooser. The text starts with the language
     * pair label, followed for each non-blank part by a blank line, its label with a colon, a
     * newline and the text. An entry whose original and translation are both blank only shows a
     * toast.
     */
    public final void shareEntry(HistoryEntry entry) {
        String original = TextUtil.trim(entry.originalText).toString();
        String translation = TextUtil.trim(entry.translatedText).toString();
        if (TextUtil.isBlank(original) && TextUtil.isBlank(translation)) {
            showToast(formatString(R.string.toast_nothing_to_share));
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append(formatString(R.string.language_pair_label, entry.sourceName, entry.targetName));
        if (!TextUtil.isBlank(original)) {
            b.append("\n\n");
            b.append(formatString(R.string.label_original));
            b.append(":\n");
            b.append(original);
        }
        if (!TextUtil.isBlank(translation)) {
            b.append("\n\n");
            b.append(formatString(R.string.label_translation));
            b.append(":\n");
            b.append(translation);
        }
        String text = b.toString();
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("text/plain");
        i.putExtra("android.intent.extra.TEXT", text);
        startActivity(Intent.createChooser(i, formatString(R.string.action_share)));
    }

    /**
     * Enables the floating bubble in steps, each of which returns after launching a request: the
     * overlay permission through the system settings screen, then the microphone permission, then
     * on API 33 and later the notification permission with pendingPermissionMode set to Bubble.
     * Only with all of them does it reload settings, save preferences and start the bubble service
     * with its SHOW action. announce only controls the toasts.
     */
    public final void startBubble(boolean announce) {
        if (!Settings.canDrawOverlays(this)) {
            isListening = true;
            if (announce) {
                showToast(formatString(R.string.toast_overlay_permission_needed));
            }
            // The overlay settings screen is opened for this package through multiPickerLauncher,
            // so its result returns to this activity's handler.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            multiPickerLauncher.launch(intent);
            return;
        }
        if (PermissionChecker.checkPermission(this, "android.permission.RECORD_AUDIO") == 0) {
            if (needsNotificationPermission()) {
                pendingPermissionMode = UiMode.Bubble;
                notificationPermission.launch("android.permission.POST_NOTIFICATIONS");
            } else {
                reloadTranslationState(true);
                savePreferences();
                int bubbleState = ConversationBubbleService.STATE;
                ServiceLauncher.start(this, "com.fenleren.worldvoicetranslate.bubble.SHOW");
                if (announce) {
                    showToast(formatString(R.string.toast_bubble_enabled));
                }
            }
        } else {
            microphonePermission.launch("android.permission.RECORD_AUDIO");
        }
    }

    /**
     * Rebuilds and shows the conversation dialog from scratch: partial tracking and the
     * ModeController counters are reset, any earlier dialog is dismissed, the view tree is built
     * in code, the window is sized, audio focus is requested under the main-conversation key and
     * the first turn starts. Speaker cards and buttons receive callbacks that route back into this
     * activity's methods by name.
     */
    public final void showConversationDialog() {
        networkMonitor.reset();
        ModeController controller = this.audioRecorder2;
        controller.startNanos = 0L;
        controller.pendingMode = null;
        controller.pendingCount = 0;
        controller.averageLatency = 0.0;
        controller.sampleCount = 0;
        // After zeroing the counters the mode is picked again from the controller's current state,
        // so a new dialog does not inherit the previous latency history.
        controller.mode = controller.selectMode(controller.state);
        SpeakerConversationView conversation = conversationDialog;
        if (conversation == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }
        MainActivity activity = conversation.activity;
        Language source = getSourceLanguage();
        Language target = getTargetLanguage();
        boolean autoConversation = this.autoConversation;
        UiActionDispatcher speak = new UiActionDispatcher(1, this, MainActivity.class, "onConversationSpeak", "onConversationSpeak(Lcom/fenleren/worldvoicetranslate/ConversationTurn;)V", 0);
        MainActivityAction2 toggleLive = new MainActivityAction2(0, this, MainActivity.class, "toggleConversationLiveMode", "toggleConversationLiveMode()V", 1);
        MainActivityAction2 stopLive = new MainActivityAction2(0, this, MainActivity.class, "stopConversationLive", "stopConversationLive()V", 2);
        MainActivityAction onDismiss = new MainActivityAction(this, 22);
        MainActivityAction onSwap = new MainActivityAction(this, 23);
        ArrayList waveBars = conversation.animatedViews;
        source.getClass();
        target.getClass();
        // Dismissing the old window first keeps one conversation window at a time; currentSpeaker
        // and the wave bar list are cleared so nothing still points into the discarded views.
        Dialog it = conversation.dialog;
        if (it != null) {
            it.dismiss();
        }
        conversation.currentSpeaker = null;
        waveBars.clear();
        Dialog dialog = new Dialog(activity);
        conversation.dialog = dialog;
        dialog.requestWindowFeature(1);
        dialog.setOnDismissListener(new DialogDismissListener(conversation, dialog, onDismiss));
        String sourceLabel = source.displayName(activity);
        String targetLabel = target.displayName(activity);
        LinearLayout shell = Checks4.createBox(1, activity);
        shell.setPadding(
                conversation.dp(16),
                conversation.dp(16),
                conversation.dp(16),
                conversation.dp(20)
        );
        float topRadius = conversation.dp(32);
        shell.setBackground(AppComponents.createRoundedRect(activity.getColor(R.color.wvt_panel_top), topRadius, 0, 0));
        LinearLayout header = Checks4.createAlignedBox(0, activity, 16);
        LinearLayout headerText = Checks4.createBox(1, activity);
        TextView title = new TextView(activity);
        title.setText(conversation.getLocalizedString(R.string.conversation_title));
        title.setTextSize(25.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(conversation.getPrimaryTextColor());
        title.setIncludeFontPadding(false);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        headerText.addView(title);
        TextView console = new TextView(activity);
        console.setText(conversation.getLocalizedString(R.string.conversation_live_console));
        console.setTextSize(11.0f);
        console.setTypeface(Typeface.DEFAULT_BOLD);
        console.setTextColor(conversation.getSecondaryTextColor());
        console.setLetterSpacing(0.04f);
        console.setPadding(0, conversation.dp(4), 0, 0);
        console.setIncludeFontPadding(false);
        console.setMaxLines(2);
        console.setEllipsize(TextUtils.TruncateAt.END);
        headerText.addView(console);
        header.addView(headerText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        String closeLabel = conversation.getLocalizedString(R.string.action_close);
        CloseAction closeAction = new CloseAction(dialog, 0);
        ImageView close = new ImageView(activity);
        close.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_close, conversation.getOrangeColor()));
        close.setContentDescription(closeLabel);
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        close.setPadding(
                conversation.dp(13),
                conversation.dp(13),
                conversation.dp(13),
                conversation.dp(13)
        );
        float closeRadius = conversation.dp(16);
        close.setBackground(AppComponents.buttonBackground(activity, closeRadius, ButtonStyle.GHOST));
        close.setClickable(true);
        close.setFocusable(true);
        close.setHapticFeedbackEnabled(true);
        close.setOnClickListener(new ClickListener2(2, closeAction));
        close.setLayoutParams(new LinearLayout.LayoutParams(conversation.dp(48), conversation.dp(48)));
        header.addView(close);
        shell.addView(header);
        shell.addView(conversation.createSpacer(14, false));
        // isLargeLayout stacks the language chips vertically with a full-width swap button;
        // otherwise they sit in one row of weighted chips around a 48 dp swap button.
        boolean largeLayout = conversation.isLargeLayout();
        LinearLayout languages = Checks4.createAlignedBox(largeLayout ? 1 : 0, activity, 17);
        languages.setPadding(
                conversation.dp(12),
                conversation.dp(12),
                conversation.dp(12),
                conversation.dp(12)
        );
        float languagesRadius = conversation.dp(24);
        languages.setBackground(AppComponents.cardBackground(activity, languagesRadius, ButtonVariant.ELEVATED, false));
        String sourceDescription = conversation.getLocalizedString(R.string.label_source);
        View sourceChip = conversation.createInfoChip(sourceDescription, largeLayout ? 17 : 8388611, true, sourceLabel);
        languages.addView(sourceChip, largeLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0f));
        languages.addView(largeLayout ? conversation.createSpacer(8, false) : conversation.createSpacer(8, true));
        ImageView swap = new ImageView(activity);
        swap.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_swap, conversation.getOrangeColor()));
        swap.setContentDescription(conversation.getLocalizedString(R.string.action_swap_languages));
        swap.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        swap.setPadding(
                conversation.dp(12),
                conversation.dp(12),
                conversation.dp(12),
                conversation.dp(12)
        );
        float swapRadius = conversation.dp(16);
        swap.setBackground(AppComponents.buttonBackground(activity, swapRadius, ButtonStyle.SECONDARY));
        swap.setHapticFeedbackEnabled(true);
        swap.setOnClickListener(new ClickListener2(4, onSwap));
        languages.addView(swap, new LinearLayout.LayoutParams(largeLayout ? -1 : conversation.dp(48), conversation.dp(48)));
        languages.addView(largeLayout ? conversation.createSpacer(8, false) : conversation.createSpacer(8, true));
        String targetDescription = conversation.getLocalizedString(R.string.label_target);
        View targetChip = conversation.createInfoChip(targetDescription, largeLayout ? 17 : 8388613, false, targetLabel);
        languages.addView(targetChip, largeLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0f));
        shell.addView(languages);
        shell.addView(conversation.createSpacer(10, false));
        conversation.languagePairText = conversation.getLocalizedString(R.string.language_pair_label, sourceLabel, targetLabel);
        LinearLayout statusPanel = Checks4.createAlignedBox(1, activity, 17);
        statusPanel.setPadding(
                conversation.dp(14),
                conversation.dp(13),
                conversation.dp(14),
                conversation.dp(14)
        );
        float statusRadius = conversation.dp(24);
        statusPanel.setBackground(AppComponents.cardBackground(activity, statusRadius, ButtonVariant.ORANGE, false));
        TextView pair = new TextView(statusPanel.getContext());
        pair.setText(conversation.languagePairText);
        pair.setTextSize(11.0f);
        pair.setTypeface(Typeface.DEFAULT_BOLD);
        pair.setGravity(Gravity.CENTER);
        pair.setTextColor(conversation.getSoftOrangeColor());
        pair.setIncludeFontPadding(false);
        pair.setMaxLines(conversation.isLargeLayout() ? 2 : 1);
        pair.setEllipsize(TextUtils.TruncateAt.END);
        conversation.routeText = pair;
        statusPanel.addView(pair, new LinearLayout.LayoutParams(-1, -2));
        statusPanel.addView(conversation.createSpacer(4, false));
        TextView profileText = new TextView(statusPanel.getContext());
        profileText.setText(conversation.getLocalizedString(R.string.conversation_compute_profile, conversation.getLocalizedString(R.string.compute_profile_balanced)));
        profileText.setTextSize(10.0f);
        profileText.setGravity(Gravity.CENTER);
        profileText.setTextColor(conversation.getSoftOrangeColor());
        profileText.setIncludeFontPadding(false);
        profileText.setMaxLines(1);
        profileText.setEllipsize(TextUtils.TruncateAt.END);
        conversation.profileText = profileText;
        statusPanel.addView(profileText, new LinearLayout.LayoutParams(-1, -2));
        statusPanel.addView(conversation.createSpacer(9, false));
        LinearLayout wave = new LinearLayout(activity);
        wave.setOrientation(LinearLayout.HORIZONTAL);
        wave.setGravity(Gravity.CENTER);
        // Nine bars whose heights rise symmetrically towards the middle one.
        for (int index = 0; index < 9; index++) {
            int barHeight;
            switch (index) {
                case 0:
                case 8:
                    barHeight = 8;
                    break;
                case 1:
                case 7:
                    barHeight = 13;
                    break;
                case 2:
                case 6:
                    barHeight = 19;
                    break;
                case 3:
                case 5:
                    barHeight = 27;
                    break;
                default:
                    barHeight = 34;
                    break;
            }
            View wavePoint = new View(wave.getContext());
            wavePoint.setAlpha(0.32f);
            wavePoint.setBackground(SpeakerConversationView.roundedBackground(conversation.getSoftOrangeColor(), conversation.dp(8)));
            // waveBars is the dialog's animatedViews list, so the bars added here are the ones its
            // animations later reach.
            waveBars.add(wavePoint);
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(conversation.dp(4), conversation.dp(barHeight));
            barParams.setMarginStart(conversation.dp(2));
            barParams.setMarginEnd(conversation.dp(2));
            wave.addView(wavePoint, barParams);
        }
        statusPanel.addView(wave);
        statusPanel.addView(conversation.createSpacer(9, false));
        TextView status = new TextView(statusPanel.getContext());
        status.setText(conversation.getLocalizedString(R.string.conversation_status_ready));
        status.setTextSize(16.0f);
        status.setTypeface(Typeface.DEFAULT_BOLD);
        status.setGravity(Gravity.CENTER);
        status.setTextColor(conversation.getSoftOrangeColor());
        status.setIncludeFontPadding(false);
        status.setMaxLines(conversation.isLargeLayout() ? 4 : 2);
        status.setEllipsize(TextUtils.TruncateAt.END);
        status.setAccessibilityLiveRegion(1);
        conversation.statusText = status;
        statusPanel.addView(status, new LinearLayout.LayoutParams(-1, -2));
        shell.addView(statusPanel);
        shell.addView(conversation.createSpacer(10, false));
        boolean largeLayout2 = conversation.isLargeLayout();
        LinearLayout controls = Checks4.createAlignedBox(largeLayout2 ? 1 : 0, activity, 17);
        TextView liveLabel = new TextView(activity);
        liveLabel.setText(conversation.getLocalizedString(R.string.conversation_live_console));
        liveLabel.setTextSize(13.0f);
        liveLabel.setTypeface(Typeface.DEFAULT_BOLD);
        liveLabel.setTextColor(conversation.getPrimaryTextColor());
        liveLabel.setMaxLines(2);
        liveLabel.setImportantForAccessibility(2);
        conversation.liveButtonLabel = liveLabel;
        TriStateSwitch liveToggle = new TriStateSwitch(activity);
        liveToggle.setAccessibilityLabel(conversation.getLocalizedString(R.string.conversation_live_console));
        liveToggle.setOnStateDescription(conversation.getLocalizedString(R.string.conversation_live_on));
        liveToggle.setOffStateDescription(conversation.getLocalizedString(R.string.conversation_live_off));
        liveToggle.setAmbientMotion(false);
        // The live switch starts in the autoConversation state captured at the top of this method,
        // without animation, and setLiveEnabled receives the same value.
        liveToggle.setNanoState(autoConversation ? SwitchState.ON : SwitchState.OFF, false);
        liveToggle.setOnCheckedChangeListener(new LiveToggleListener(0, toggleLive));
        conversation.liveToggle = liveToggle;
        LinearLayout liveButton = Checks4.createAlignedBox(0, activity, 16);
        liveButton.setMinimumHeight(conversation.dp(56));
        liveButton.setPadding(
                conversation.dp(12),
                conversation.dp(4),
                conversation.dp(8),
                conversation.dp(4)
        );
        liveButton.setClickable(true);
        liveButton.setFocusable(false);
        liveButton.setImportantForAccessibility(2);
        liveButton.setOnClickListener(new ClickListener2(5, conversation));
        TextView labelView = conversation.liveButtonLabel;
        if (labelView == null) {
            ArrayUtils.throwUninitialized("liveButtonLabel");
            throw null;
        }
        liveButton.addView(labelView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TriStateSwitch toggleView = conversation.liveToggle;
        if (toggleView == null) {
            ArrayUtils.throwUninitialized("liveToggle");
            throw null;
        }
        liveButton.addView(toggleView, new LinearLayout.LayoutParams(conversation.dp(82), conversation.dp(48)));
        conversation.liveButton = liveButton;
        conversation.setLiveEnabled(autoConversation);
        String stopLabel = conversation.getLocalizedString(R.string.conversation_stop);
        StopClickAction stopAction = new StopClickAction(0, stopLive);
        TextView stop = new TextView(activity);
        stop.setText(stopLabel);
        stop.setTextSize(13.0f);
        stop.setGravity(Gravity.CENTER);
        stop.setTypeface(Typeface.DEFAULT_BOLD);
        stop.setMinimumHeight(conversation.dp(48));
        stop.setPadding(
                conversation.dp(12),
                conversation.dp(9),
                conversation.dp(12),
                conversation.dp(9)
        );
        stop.setMaxLines(2);
        stop.setEllipsize(TextUtils.TruncateAt.END);
        stop.setHapticFeedbackEnabled(true);
        stop.setOnClickListener(new ClickListener2(1, stopAction));
        stop.setTextColor(conversation.getPrimaryTextColor());
        stop.setBackground(AppComponents.buttonBackground(activity, conversation.dp(16), ButtonStyle.DANGER));
        conversation.stopButton = stop;
        LinearLayout liveButtonView = conversation.liveButton;
        if (largeLayout2) {
            if (liveButtonView == null) {
                ArrayUtils.throwUninitialized("liveButton");
                throw null;
            }
            controls.addView(liveButtonView, new LinearLayout.LayoutParams(-1, -2));
            controls.addView(conversation.createSpacer(8, false));
            TextView stopView = conversation.stopButton;
            if (stopView == null) {
                ArrayUtils.throwUninitialized("stopButton");
                throw null;
            }
            controls.addView(stopView, new LinearLayout.LayoutParams(-1, -2));
        } else {
            if (liveButtonView == null) {
                ArrayUtils.throwUninitialized("liveButton");
                throw null;
            }
            Checks4.addWeightedChild(0, -2, 1.0f, controls, liveButtonView);
            controls.addView(conversation.createSpacer(8, true));
            TextView stopView = conversation.stopButton;
            if (stopView == null) {
                ArrayUtils.throwUninitialized("stopButton");
                throw null;
            }
            controls.addView(stopView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        shell.addView(controls);
        shell.addView(conversation.createSpacer(12, false));
        LinearLayout cards = Checks4.createBox(1, activity);
        String personA = conversation.getLocalizedString(R.string.conversation_person_a);
        Context context = activity;
        // Person A's card shows source then target and Person B's target then source, matching the
        // directions of getConversationPair.
        View cardA = conversation.createSpeakerCard(Speaker.PersonA, personA, "A", sourceLabel, targetLabel, false, speak);
        cards.addView(cardA);
        LinearLayout divider = new LinearLayout(context);
        divider.setOrientation(LinearLayout.HORIZONTAL);
        divider.setGravity(Gravity.CENTER);
        divider.setPadding(0, conversation.dp(10), 0, conversation.dp(10));
        View leftLine = new View(divider.getContext());
        leftLine.setBackground(AppComponents.dividerBackground(context, conversation.getOrangeColor()));
        divider.addView(leftLine, new LinearLayout.LayoutParams(0, conversation.dp(1), 1.0f));
        ImageView dividerSwap = new ImageView(divider.getContext());
        dividerSwap.setImageDrawable(AppComponents.tintedDrawable(context, R.drawable.ic_wvt_swap, conversation.getOrangeColor()));
        dividerSwap.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        dividerSwap.setPadding(
                conversation.dp(9),
                conversation.dp(9),
                conversation.dp(9),
                conversation.dp(9)
        );
        float dividerSwapRadius = conversation.dp(16);
        dividerSwap.setBackground(AppComponents.buttonBackground(context, dividerSwapRadius, ButtonStyle.GHOST));
        LinearLayout.LayoutParams dividerSwapParams = new LinearLayout.LayoutParams(conversation.dp(42), conversation.dp(42));
        dividerSwapParams.setMarginStart(conversation.dp(10));
        dividerSwapParams.setMarginEnd(conversation.dp(10));
        divider.addView(dividerSwap, dividerSwapParams);
        View rightLine = new View(divider.getContext());
        rightLine.setBackground(AppComponents.dividerBackground(context, context.getColor(R.color.wvt_blue)));
        divider.addView(rightLine, new LinearLayout.LayoutParams(0, conversation.dp(1), 1.0f));
        cards.addView(divider);
        String personB = conversation.getLocalizedString(R.string.conversation_person_b);
        cards.addView(conversation.createSpeakerCard(Speaker.PersonB, personB, "B", targetLabel, sourceLabel, true, speak));
        shell.addView(cards);
        ScrollView scroll = new ScrollView(context);
        scroll.setOverScrollMode(2);
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        scroll.addView(shell);
        dialog.setContentView(scroll);
        dialog.show();
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window dimWindow = dialog.getWindow();
        if (dimWindow != null) {
            dimWindow.setDimAmount(0.78f);
        }
        Window sizeWindow = dialog.getWindow();
        if (sizeWindow != null) {
            // Window size: screen width minus 20 dp, capped at 720 dp, and 95 % of the screen
            // height, capped at 960 dp. A 1080 px wide screen at density 3 gives 1080 - 60 = 1020
            // px, well below the 2160 px cap.
            int width = context.getResources().getDisplayMetrics().widthPixels - conversation.dp(20);
            int maxWidth = conversation.dp(720);
            if (width > maxWidth) {
                width = maxWidth;
            }
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95f);
            int maxHeight = conversation.dp(960);
            if (height > maxHeight) {
                height = maxHeight;
            }
            sizeWindow.setLayout(width, height);
        }
        ViewAccessibilityHelper.setPaneTitle(shell, conversation.getLocalizedString(R.string.conversation_title));
        conversation.showReady();
        if (conversation.isDialogShowing()) {
            conversation.setLiveEnabled(autoConversation);
        }
        AudioFocusManager audioFocusManager = duplexAudioSessionManager;
        if (audioFocusManager == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            throw null;
        }
        // Focus is requested under the same key that onDestroy releases, so the two calls must
        // keep matching strings.
        audioFocusManager.requestFocus("main-conversation");
        updateAudioRouteLabel();
        updateComputeProfileLabel();
        // startConversationTurn returns at once unless the dialog is showing, so it has to run
        // after dialog.show() above.
        startConversationTurn();
    }

    /**
     * Separates a pair that uses the same language twice: when both indices are equal, the first
     * index from Arithmetic.circularOrder(languages) that differs from the source goes to the
     * target when target is true and to the source otherwise. Nothing changes when the indices
     * already differ or no other index exists.
     */
    public final void advanceSelection(boolean target) {
        if (sourceLanguageIndex == targetLanguageIndex) {
            Iterator iterator = Arithmetic.circularOrder(languages).iterator();
            Integer candidate = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((Number) element).intValue() != sourceLanguageIndex) {
                    candidate = (Integer) element;
                    break;
                }
            }
            if (candidate != null) {
                int index = candidate;
                if (target) {
                    targetLanguageIndex = index;
                    return;
                }
                sourceLanguageIndex = index;
            }
        }
    }

    /**
     * Reloads history from storage into translationHistory and opens the entries dialog with the
     * search query and the favourites filter; each dialog action is a reference to a method of
     * this activity, named in the UiActionDispatcher and MainActivityAction2 arguments.
     */
    public final void loadTranslationHistory(String query, boolean favoritesOnly) {
        ArrayList history = translationHistory;
        history.clear();
        TranslationStore translationStore = translationStorage;
        if (translationStore == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        history.addAll(translationStore.loadHistory());
        TranslatorDialogs dialogs = translationDialogs;
        if (dialogs == null) {
            ArrayUtils.throwUninitialized("translationDialogs");
            throw null;
        }
        dialogs.showEntriesDialog(query, favoritesOnly, new MainActivityAction(this, 24),
                new MainActivityAction2(0, this, MainActivity.class, "clearHistoryEntries", "clearHistoryEntries()V", 3),
                new UiActionDispatcher(1, this, MainActivity.class, "toggleEntryFavorite",
                        "toggleEntryFavorite(Lcom/fenleren/worldvoicetranslate/TranslationEntry;)V", 1),
                new UiActionDispatcher(1, this, MainActivity.class, "copyText", "copyText(Ljava/lang/String;)V", 2),
                new UiActionDispatcher(1, this, MainActivity.class, "shareEntry",
                        "shareEntry(Lcom/fenleren/worldvoicetranslate/TranslationEntry;)V", 3),
                new UiActionDispatcher(1, this, MainActivity.class, "saveEntryAudio",
                        "saveEntryAudio(Lcom/fenleren/worldvoicetranslate/TranslationEntry;)V", 4),
                new UiActionDispatcher(1, this, MainActivity.class, "shareEntryAudio",
                        "shareEntryAudio(Lcom/fenleren/worldvoicetranslate/TranslationEntry;)V", 5),
                new UiActionDispatcher(1, this, MainActivity.class, "speakEntry",
                        "speakEntry(Lcom/fenleren/worldvoicetranslate/TranslationEntry;)V", 6));
    }

    // Looks a language up by its code first, then by its display name.
    public final Language findLanguage(HistoryEntry entry) {
        // targetTag is compared with Language.code, and a blank tag skips that pass. The fallback
        // compares display names in the current UI language, so an entry saved under another UI
        // language may match neither pass and yield null.
        boolean blankCode = TextUtil.isBlank(entry.targetTag);
        Object found = null;
        Iterable candidates = this.languages;
        if (!blankCode) {
            Iterator iterator = candidates.iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!((Language) candidate).code.equals(entry.targetTag));
            Language byCode = (Language) candidate;
            if (byCode != null) {
                return byCode;
            }
        }

        for (Object candidate : candidates) {
            if (((Language) candidate).displayName(this).equals(entry.targetName)) {
                found = candidate;
                break;
            }
        }

        return (Language) found;
    }

    /**
     * Rebuilds the studio dialog: dismisses the old window, builds the manual text, audio, result
     * and quick action cards, restores the remembered file name and texts, sizes the window to the
     * screen width minus 20 dp up to 720 dp and 94 % of the height up to 960 dp, and finally
     * replaces any pending delayed Task with a new one posted after 250 ms.
     */
    public final void showStudioLabDialog() {
        StudioViewBuilder dialogManager = studioLabDialog;
        if (dialogManager == null) {
            ArrayUtils.throwUninitialized("studioLabDialog");
            throw null;
        }

        MainActivity ctx = dialogManager.activity;
        Language sourceLanguage = this.getSourceLanguage();
        Language targetLanguage = this.getTargetLanguage();
        String audioFile = this.studioAudioFileName;
        String originalText = this.studioOriginalText;
        String translatedText = this.studioTranslatedText;
        MainActivityAction swapLanguagesAction = new MainActivityAction(this, 6);
        UiActionDispatcher callback = new UiActionDispatcher(1, this, MainActivity.class, "translateStudioManualText", "translateStudioManualText(Ljava/lang/String;)V", 9);
        MainActivityAction2 callback2 = new MainActivityAction2(0, this, MainActivity.class, "pickStudioAudioFile", "pickStudioAudioFile()V", 13);
        MainActivityAction2 callback3 = new MainActivityAction2(0, this, MainActivity.class, "translateStudioAudioFile", "translateStudioAudioFile()V", 14);
        MainActivityAction2 callback4 = new MainActivityAction2(0, this, MainActivity.class, "replayStudioResult", "replayStudioResult()V", 15);
        MainActivityAction2 callback5 = new MainActivityAction2(0, this, MainActivity.class, "copyStudioResult", "copyStudioResult()V", 16);
        MainActivityAction2 callback6 = new MainActivityAction2(0, this, MainActivity.class, "favoriteStudioResult", "favoriteStudioResult()V", 17);
        MainActivityAction2 callback7 = new MainActivityAction2(0, this, MainActivity.class, "shareStudioResultText", "shareStudioResultText()V", 18);
        MainActivityAction2 callback8 = new MainActivityAction2(0, this, MainActivity.class, "saveStudioResultAudio", "saveStudioResultAudio()V", 19);
        MainActivityAction2 callback9 = new MainActivityAction2(0, this, MainActivity.class, "shareStudioResultAudio", "shareStudioResultAudio()V", 12);

        Dialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        Dialog newDialog = new Dialog(ctx);
        dialogManager.dialog = newDialog;
        newDialog.requestWindowFeature(1);
        newDialog.setOnDismissListener(new DialogDismissListener(dialogManager, newDialog, 0));
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dialogManager.dp(16), dialogManager.dp(16), dialogManager.dp(16), dialogManager.dp(20));
        float radius = dialogManager.dp(32);
        container.setBackground(AppComponents.createRoundedRect(ctx.getColor(com.fenleren.worldvoicetranslate.R.color.wvt_panel_top), radius, 0, 0));
        LinearLayout headerRow = Checks4.gravityLayout(0, ctx, 16);
        LinearLayout textColumn = Checks4.orientedLayout(1, ctx);
        final TextView titleText = new TextView(textColumn.getContext());
        titleText.setText(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_title));
        titleText.setTextSize(25.0F);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(dialogManager.getTextSecondaryColor());
        titleText.setIncludeFontPadding(false);
        textColumn.addView(titleText);
        TextView subtitleText = new TextView(textColumn.getContext());
        subtitleText.setText(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_studio_subtitle));
        subtitleText.setTextSize(11.0F);
        subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleText.setTextColor(dialogManager.getTextMutedColor());
        subtitleText.setPadding(0, dialogManager.dp(4), 0, 0);
        subtitleText.setIncludeFontPadding(false);
        textColumn.addView(subtitleText);
        Checks4.addWeighted(0, -2, 1.0F, headerRow, textColumn);

        String closeText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_close);
        CloseAction closeAction = new CloseAction(newDialog, 2);
        ImageView closeButton = new ImageView(ctx);
        closeButton.setImageDrawable(AppComponents.tintedDrawable(ctx, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_close, dialogManager.getOrangeColor()));
        closeButton.setContentDescription(closeText);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int closePadding = dialogManager.dp(13);
        closeButton.setPadding(closePadding, closePadding, closePadding, closePadding);
        closeButton.setBackground(AppComponents.buttonBackground(ctx, dialogManager.dp(16), ButtonStyle.GHOST));
        closeButton.setClickable(true);
        closeButton.setFocusable(true);
        closeButton.setHapticFeedbackEnabled(true);
        closeButton.setOnClickListener(new ClickListener2(9, closeAction));
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(dialogManager.dp(48), dialogManager.dp(48)));
        headerRow.addView(closeButton);
        container.addView(headerRow);
        container.addView(dialogManager.createSpacer(14, false));
        String sourceName = sourceLanguage.displayName(ctx);
        String targetName = targetLanguage.displayName(ctx);
        // The compact layout turns the language row and the audio buttons into vertical stacks
        // with full-width children; otherwise children share a row by weight.
        boolean compactLayout = dialogManager.isCompactLayout();
        LinearLayout languageRow = Checks4.gravityLayout(compactLayout ? 1 : 0, ctx, 17);
        languageRow.setPadding(dialogManager.dp(12), dialogManager.dp(12), dialogManager.dp(12), dialogManager.dp(12));
        languageRow.setBackground(AppComponents.cardBackground(ctx, dialogManager.dp(24), ButtonVariant.ELEVATED, false));
        View sourceCard = dialogManager.createInfoCard(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_source), compactLayout ? 17 : 8388611, true, sourceName);
        LinearLayout.LayoutParams sourceParams = compactLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F);
        languageRow.addView(sourceCard, sourceParams);
        if (compactLayout) {
            languageRow.addView(dialogManager.createSpacer(8, false));
        } else {
            languageRow.addView(dialogManager.createSpacer(8, true));
        }

        ImageView swapButton = new ImageView(ctx);
        swapButton.setImageDrawable(AppComponents.tintedDrawable(ctx, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_swap, dialogManager.getOrangeColor()));
        swapButton.setContentDescription(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_swap_languages));
        swapButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int swapPadding = dialogManager.dp(12);
        swapButton.setPadding(swapPadding, swapPadding, swapPadding, swapPadding);
        float swapRadius = dialogManager.dp(16);
        swapButton.setBackground(AppComponents.buttonBackground(ctx, swapRadius, ButtonStyle.SECONDARY));
        swapButton.setHapticFeedbackEnabled(true);
        swapButton.setOnClickListener(new ClickListener2(8, swapLanguagesAction));
        int swapWidth = compactLayout ? -1 : dialogManager.dp(48);
        languageRow.addView(swapButton, new LinearLayout.LayoutParams(swapWidth, dialogManager.dp(48)));

        if (compactLayout) {
            languageRow.addView(dialogManager.createSpacer(8, false));
        } else {
            languageRow.addView(dialogManager.createSpacer(8, true));
        }

        View targetCard = dialogManager.createInfoCard(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_target), compactLayout ? 17 : 8388613, false, targetName);
        LinearLayout.LayoutParams targetParams = compactLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F);
        languageRow.addView(targetCard, targetParams);

        container.addView(languageRow);
        container.addView(dialogManager.createSpacer(10, false));

        TextView statusText = new TextView(ctx);
        dialogManager.statusText = statusText;
        statusText.setTextSize(13.0F);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTypeface(Typeface.DEFAULT_BOLD);
        statusText.setTextColor(((Number) dialogManager.orangeSoftColor.get()).intValue());
        statusText.setPadding(dialogManager.dp(14), dialogManager.dp(10), dialogManager.dp(14), dialogManager.dp(10));
        statusText.setMaxLines(3);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setAccessibilityLiveRegion(1);
        int orangeColor = dialogManager.getOrangeColor();
        statusText.setBackground(AppComponents.chipBackground(dialogManager.dp(17), orangeColor, ctx));
        container.addView(statusText);
        container.addView(dialogManager.createSpacer(12, false));

        ViewGroup manualCard = dialogManager.createCard();
        String manualTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_manual_title);
        manualCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_text, dialogManager.getOrangeColor(), manualTitleText));
        manualCard.addView(dialogManager.createSpacer(10, false));

        EditText manualInput = new EditText(ctx);
        manualInput.setHint(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_manual_hint));
        manualInput.setTextSize(15.0F);
        manualInput.setMinLines(4);
        manualInput.setMaxLines(7);
        manualInput.setGravity(Gravity.TOP | Gravity.START);
        manualInput.setTextColor(dialogManager.getTextSecondaryColor());
        manualInput.setHintTextColor(dialogManager.getTextMutedColor());
        manualInput.setPadding(dialogManager.dp(15), dialogManager.dp(14), dialogManager.dp(15), dialogManager.dp(14));
        manualInput.setBackground(AppComponents.inputBackground(ctx, dialogManager.dp(16)));
        dialogManager.manualInput = manualInput;
        manualCard.addView(manualInput, new LinearLayout.LayoutParams(-1, -2));
        manualCard.addView(dialogManager.createSpacer(10, false));

        String translateButtonText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_translate);
        DialogTask translateManualTask = new DialogTask(callback, dialogManager, 3);
        manualCard.addView(dialogManager.createActionButton(translateButtonText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_translate, ButtonStyle.PRIMARY, translateManualTask),
                new LinearLayout.LayoutParams(-1, -2));

        container.addView(manualCard);
        container.addView(dialogManager.createSpacer(12, false));

        int blueColor = ctx.getColor(com.fenleren.worldvoicetranslate.R.color.wvt_blue);
        ViewGroup audioCard = dialogManager.createCard();
        audioCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_studio, blueColor,
                dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_audio_title)));
        audioCard.addView(dialogManager.createSpacer(10, false));

        TextView audioFileText = new TextView(ctx);
        audioFileText.setTextSize(14.0F);
        audioFileText.setTextColor(dialogManager.getTextMutedColor());
        audioFileText.setPadding(dialogManager.dp(15), dialogManager.dp(13), dialogManager.dp(15), dialogManager.dp(13));
        audioFileText.setMaxLines(2);
        audioFileText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        audioFileText.setBackground(AppComponents.inputBackground(ctx, dialogManager.dp(16)));
        dialogManager.audioFileText = audioFileText;
        audioCard.addView(audioFileText, new LinearLayout.LayoutParams(-1, -2));
        audioCard.addView(dialogManager.createSpacer(10, false));

        boolean compactButtons = dialogManager.isCompactLayout();
        LinearLayout audioButtonsLayout = Checks4.gravityLayout(compactButtons ? 1 : 0, ctx, 17);
        LinearLayout pickButton = dialogManager.createActionButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_pick_audio),
                com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_add, ButtonStyle.SECONDARY, callback2);
        LinearLayout translateFileButton = dialogManager.createActionButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_translate_audio),
                com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_play, ButtonStyle.PRIMARY, callback3);

        if (compactButtons) {
            audioButtonsLayout.addView(pickButton, new LinearLayout.LayoutParams(-1, -2));
            audioButtonsLayout.addView(dialogManager.createSpacer(8, false));
            audioButtonsLayout.addView(translateFileButton, new LinearLayout.LayoutParams(-1, -2));
        } else {
            Checks4.addWeighted(0, -2, 1.0F, audioButtonsLayout, pickButton);
            audioButtonsLayout.addView(dialogManager.createSpacer(8, true));
            Checks4.addWeighted(0, -2, 1.0F, audioButtonsLayout, translateFileButton);
        }

        audioCard.addView(audioButtonsLayout);
        container.addView(audioCard);
        container.addView(dialogManager.createSpacer(12, false));

        ViewGroup resultsCard = dialogManager.createCard();
        String resultTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_result_title);
        resultsCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_translate, dialogManager.getOrangeColor(), resultTitleText));
        resultsCard.addView(dialogManager.createSpacer(10, false));

        dialogManager.originalText = dialogManager.createChipButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_original), false);
        dialogManager.translationText = dialogManager.createChipButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_translation), true);
        TextView originalTextView = dialogManager.originalText;
        if (originalTextView == null) {
            ArrayUtils.throwUninitialized("originalText");
            throw null;
        }

        resultsCard.addView(originalTextView);
        resultsCard.addView(dialogManager.createSpacer(8, false));

        TextView translationTextView = dialogManager.translationText;
        if (translationTextView == null) {
            ArrayUtils.throwUninitialized("translationText");
            throw null;
        }

        resultsCard.addView(translationTextView);
        container.addView(resultsCard);
        container.addView(dialogManager.createSpacer(12, false));
        ViewGroup actionsCard = dialogManager.createCard();
        String actionsTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_quick_actions);
        actionsCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_more, ((Number) dialogManager.textSecondaryColor.get()).intValue(), actionsTitleText));
        actionsCard.addView(dialogManager.createSpacer(10, false));
        LinearLayout actionsRow1 = new LinearLayout(ctx);
        actionsRow1.setOrientation(dialogManager.isCompactLayout() ? 1 : 0);
        actionsRow1.setGravity(Gravity.CENTER);

        String replayText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_replay);
        LinearLayout replayBtn = dialogManager.createActionButton(replayText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_play, ButtonStyle.SECONDARY, callback4);
        dialogManager.addRow(actionsRow1, replayBtn, true);

        String copyText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_copy);
        LinearLayout copyBtn = dialogManager.createActionButton(copyText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_copy, ButtonStyle.SECONDARY, callback5);
        dialogManager.addRow(actionsRow1, copyBtn, false);

        String favoriteText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_favorite);
        LinearLayout favoriteBtn = dialogManager.createActionButton(favoriteText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_star, ButtonStyle.SECONDARY, callback6);
        dialogManager.addRow(actionsRow1, favoriteBtn, false);

        actionsCard.addView(actionsRow1);
        actionsCard.addView(dialogManager.createSpacer(8, false));
        LinearLayout actionsRow2 = new LinearLayout(ctx);
        actionsRow2.setOrientation(dialogManager.isCompactLayout() ? 1 : 0);
        actionsRow2.setGravity(Gravity.CENTER);

        String shareTextText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_share_text);
        LinearLayout shareTextBtn = dialogManager.createActionButton(shareTextText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_share, ButtonStyle.SECONDARY, callback7);
        dialogManager.addRow(actionsRow2, shareTextBtn, true);

        String saveAudioText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_save_audio);
        LinearLayout saveAudioBtn = dialogManager.createActionButton(saveAudioText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_save, ButtonStyle.SECONDARY, callback8);
        dialogManager.addRow(actionsRow2, saveAudioBtn, false);

        String shareAudioText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_share_audio);
        LinearLayout shareAudioBtn = dialogManager.createActionButton(shareAudioText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_share, ButtonStyle.SECONDARY, callback9);
        dialogManager.addRow(actionsRow2, shareAudioBtn, false);
        actionsCard.addView(actionsRow2);
        container.addView(actionsCard);

        // Final StudioViewBuilder state updates
        dialogManager.setAudioFileName(audioFile);
        // The file name and texts come from the activity fields, so a dialog rebuilt after closing
        // or a language swap shows the same run as before.
        dialogManager.updateOriginalAndTranslation(originalText, translatedText);

        String readyStatus = ctx.getString(com.fenleren.worldvoicetranslate.R.string.studio_lab_status_ready);

        // The status starts at ready; running work later overwrites it through the setStatus calls
        // in the studio methods.
        StudioViewBuilder.setStatus(dialogManager, readyStatus, false, 4);

        ScrollView scrollView = new ScrollView(ctx);
        scrollView.setOverScrollMode(2);
        scrollView.setClipToPadding(false);
        scrollView.addView(container);
        newDialog.setContentView(scrollView);
        newDialog.show();

        // Window & layout configuration
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        window = newDialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.76F);
        }

        window = newDialog.getWindow();
        if (window != null) {
            int dialogWidth = ctx.getResources().getDisplayMetrics().widthPixels - dialogManager.dp(20);
            dialogWidth = Math.min(dialogWidth, dialogManager.dp(720));

            int dialogHeight = (int) (ctx.getResources().getDisplayMetrics().heightPixels * 0.94F);
            dialogHeight = Math.min(dialogHeight, dialogManager.dp(960));

            window.setLayout(dialogWidth, dialogHeight);
        }

        ViewAccessibilityHelper.setPaneTitle(container, dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_title));

        // Replace any pending delayed task with a fresh one
        Task previousDialog = this.dialogState;
        if (previousDialog != null) {
            getWindow().getDecorView().removeCallbacks(previousDialog);
        }

        Task observer = new Task(3, this);
        this.dialogState = observer;
        getWindow().getDecorView().postDelayed(observer, 250L);
    }

    /** Synthesizes a saved conversation turn into a WAV file in the cache, for replay or sharing. */
    public final void shareOrReplayAudio(HistoryEntry entry, boolean forReplay) {
        // The blank-translation check comes before the language check, so an empty entry reports
        // nothing to replay or share even when its language is unknown.
        Language language = findLanguage(entry);
        String trimmedText = TextUtil.trim(entry.translatedText).toString();
        if (TextUtil.isBlank(trimmedText)) {
            showToast(forReplay ? formatString(R.string.toast_nothing_to_replay) : formatString(R.string.toast_nothing_to_share));
            return;
        }
        if (language == null) {
            showToast(formatString(R.string.toast_audio_export_not_supported));
            return;
        }
        // Apply the current voice settings before exporting.
        voicePlaybackController.applySettings(settings);
        showToast(formatString(R.string.toast_audio_export_started));
        // 将生成的 WAV 放到 cacheDir/shared_audio/ 下。
        File exportDir = new File(getCacheDir(), "shared_audio");
        //noinspection ResultOfMethodCallIgnored
        exportDir.mkdirs();
        // 清理 24 小时以前的旧文件，避免长期累积占用存储。
        File[] existing = exportDir.listFiles();
        if (existing != null) {
            // 24 h is 86 400 000 ms; every export sweeps older files from the folder, and failed
            // deletions are ignored.
            long oneDayMs = 24L * 60L * 60L * 1000L;
            for (File old : existing) {
                if (System.currentTimeMillis() - old.lastModified() > oneDayMs) {
                    //noinspection ResultOfMethodCallIgnored
                    old.delete();
                }
            }
        }
        // File name parts: the stored source name or, when blank, the source tag; the language's
        // current display name or, when blank, the stored target name. Both pass through
        // toSnakeCase, giving names shaped like wvt_<source>_<target>_<timestamp>_<8 chars>.wav.
        String sourceLabel = TextUtil.isBlank(entry.sourceName) ? entry.sourceTag : entry.sourceName;
        String targetLabel = TextUtil.isBlank(language.displayName(this)) ? entry.targetName : language.displayName(this);
        // 后缀 timestamp + UUID 前 8 位，避免重名。
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String uniq = TextUtil.take(UUID.randomUUID().toString(), 8);
        File outputFile = new File(exportDir, "wvt_" + toSnakeCase(sourceLabel) + "_" + toSnakeCase(targetLabel) + "_" + timestamp + "_" + uniq + ".wav");
        SpeechController controller = voicePlaybackController;
        Locale locale = language.locale;
        AudioExportResultHandler onResult = new AudioExportResultHandler(this, forReplay);
        // A controller that is already shutting down cannot export, so the handler is told
        // playback is not ready.
        if (controller.shutdownRequested.get()) {
            onResult.invoke(AudioPlaybackNotReady.INSTANCE);
            return;
        }
        if (TextUtil.isBlank(trimmedText)) {
            onResult.invoke(new AudioExportFailure(null));
            return;
        }
        // An installed local model takes priority over the platform engine; each engine has its
        // own length limit, and only the platform path needs the normalized text.
        boolean useLocalVoice = controller.localEngine.isModelInstalled(locale);
        if (useLocalVoice && !LocalVoiceEngine.isTextSupported(trimmedText, locale)) {
            onResult.invoke(new AudioExportFailure(new IllegalArgumentException("Text is too long for local voice synthesis")));
            return;
        }
        String ttsText = useLocalVoice ? null : SpeechController.normalizeText(trimmedText, locale);
        if (ttsText != null && !SpeechController.isSpeakableLength(ttsText)) {
            onResult.invoke(new AudioExportFailure(new IllegalArgumentException("Text is too long for Android speech synthesis")));
            return;
        }
        // invalidateGeneration returns this request's id and makes earlier requests stale; running
        // local synthesis and platform speech are stopped before the export starts.
        int requestId = controller.invalidateGeneration();
        controller.localEngine.cancel();
        TextToSpeech tts = controller.tts;
        if (tts != null) {
            tts.stop();
        }
        if (useLocalVoice) {
            FutureTask task = new FutureTask<>(new LocalExportTask(controller, requestId, trimmedText, locale, outputFile, onResult, 3), Unit.INSTANCE);
            boolean registered = false;
            // The task is only registered when no newer request has claimed the generation since
            // invalidateGeneration; otherwise it is never run.
            synchronized (controller.lock) {
                // Only the newest request may run.
                if (requestId == controller.generation) {
                    controller.future = task;
                    registered = true;
                }
            }
            if (registered) {
                try {
                    controller.executor.execute(task);
                } catch (RejectedExecutionException e) {
                    // A rejected task is cancelled, and the failure is reported only when
                    // tryClaimGeneration succeeds for this request, so a newer request is not told
                    // about this one.
                    task.cancel(true);
                    if (controller.tryClaimGeneration(requestId)) {
                        onResult.invoke(AudioPlaybackNotReady.INSTANCE);
                    }
                }
            }
        } else {
            // The platform path needs a fully initialized engine; otherwise the export ends as not
            // ready without touching the file.
            if (!controller.initialized) {
                onResult.invoke(AudioPlaybackNotReady.INSTANCE);
                return;
            }
            TextToSpeech engine = controller.tts;
            Integer languageResult;
            if (engine != null) {
                languageResult = engine.setLanguage(locale);
            } else {
                languageResult = null;
            }
            // Missing data or an unsupported language ends the export as unsupported. A null
            // engine gives a null result, passes this check and ends later at synthesizeToFile.
            if (languageResult != null && languageResult.intValue() == TextToSpeech.LANG_MISSING_DATA
                    || languageResult != null && languageResult.intValue() == TextToSpeech.LANG_NOT_SUPPORTED) {
                onResult.invoke(AudioExportUnsupported.INSTANCE);
                return;
            }
            // Locales whose language code is ro use the controller's separate romanianSpeechRate;
            // all others use speechRate.
            controller.setSpeechRate(ArrayUtils.equalsNullSafe(locale.getLanguage(), "ro") ? controller.romanianSpeechRate : controller.speechRate);
            if (ttsText == null) {
                ttsText = SpeechController.normalizeText(trimmedText, locale);
            }
            if (!SpeechController.isSpeakableLength(ttsText)) {
                controller.tryClaimGeneration(requestId);
                onResult.invoke(new AudioExportFailure(new IllegalArgumentException("Text is too long for Android speech synthesis")));
                return;
            }
            File parentDir = outputFile.getParentFile();
            if (parentDir != null) {
                //noinspection ResultOfMethodCallIgnored
                parentDir.mkdirs();
            }
            if (outputFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                outputFile.delete();
            }
            String utteranceId = StringFormat.concat("wvt_export_", requestId);
            // The pending file, utterance id and result handler are stored under the lock only
            // while this request is still the newest; if a newer one took over, this export fails
            // at once.
            synchronized (controller.lock) {
                if (requestId != controller.generation) {
                    onResult.invoke(new AudioExportFailure(null));
                    return;
                }
                controller.pendingFileId = utteranceId;
                controller.pendingFile = outputFile;
                controller.pendingTask = onResult;
            }
            TextToSpeech synthesizer = controller.tts;
            // An ERROR result from synthesizeToFile, or a null engine, is passed to
            // finishWithError with the same utterance id that was just stored.
            if ((synthesizer != null ? synthesizer.synthesizeToFile(ttsText, null, outputFile, utteranceId) : TextToSpeech.ERROR) == TextToSpeech.ERROR) {
                controller.finishWithError(utteranceId, false, null);
            }
        }
    }

    /** Short lightweight message for action results. */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Applies the recognized text of the studio audio and starts translating it. */
    public final void onStudioLabResult(int requestId, String text, boolean keepStatus, boolean timedOut) {
        // Results of any run other than the current activeSessionId are ignored.
        if (requestId != activeSessionId) {
            return;
        }
        String resultText = TextUtil.trim(text).toString();
        if (TextUtil.isBlank(resultText)) {
            // Blank recognizer output falls back to the segments merged so far, so a run that
            // timed out can still yield a partial transcript.
            resultText = mergeTextSegments(lastFileName);
        }
        // The session is reset and its chunk files deleted before translating; keepStatus is
        // forwarded as resetStudioSession's stopListening argument.
        applyDefaultStatus(this, keepStatus, 2);
        if (TextUtil.isBlank(resultText)) {
            // With nothing recognized, timedOut chooses the timeout message over the generic
            // failure for both status and toast.
            String statusText = timedOut ? formatString(R.string.studio_lab_audio_timeout) : formatString(R.string.toast_studio_audio_failed);
            StudioViewBuilder.showStatus(studioLabDialog, statusText, true, 4);
            showToast(statusText);
            return;
        }
        studioOriginalText = resultText;
        studioTranslatedText = "";
        studioLabDialog.showTexts(resultText, "");
        // With timedOut the partial transcript is still translated, under a status that marks it
        // as partial.
        StudioViewBuilder.showStatus(studioLabDialog,
                timedOut ? formatString(R.string.studio_lab_audio_timeout_with_partial) : formatString(R.string.studio_lab_translating), false, 6);
        submitStudioText(resultText);
    }

    /**
     * Space sized in dp along one axis and 1 px along the other; horizontal sets the width,
     * otherwise the height.
     */
    public final Space createSpacer(int size, boolean horizontal) {
        Space space = new Space(this);
        LinearLayout.LayoutParams params = horizontal ? new LinearLayout.LayoutParams(dpToPx(size), 1) : new LinearLayout.LayoutParams(1, dpToPx(size));
        space.setLayoutParams(params);
        return space;
    }

    /**
     * Lazily created Pipeline; the first call constructs it through the LazyValue.
     */
    public final Pipeline getPlaybackState() {
        return (Pipeline) pipeline.get();
    }

    /** Speaks one finished conversation turn, respecting the auto-speak setting. */
    public final void speakConversationTurn(Speaker speaker, String text, Locale locale, String targetName) {
        // A latency sample is recorded and the profile label refreshed before speaking, so the
        // label reflects this turn.
        audioRecorder2.recordSample();
        updateComputeProfileLabel();
        int turnId = activeDialogId;
        // Barge-in stops and the communication device is updated before playback, so the route
        // label matches the device that will speak.
        liveBargeInController.stopBargeIn();
        duplexAudioSessionManager.updateCommunicationDevice();
        updateAudioRouteLabel();
        boolean autoSpeak = settings.autoSpeak;
        SpeakerConversationView dialog = conversationDialog;
        // Without autoSpeak the dialog returns to ready and the turn ends after 220 ms.
        if (!autoSpeak) {
            dialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
            return;
        }
        if (dialog.isDialogShowing()) {
            // Mark this speaker as speaking and the other one as waiting.
            dialog.currentSpeaker = speaker;
            dialog.statusText.setText(dialog.getLocalizedString(R.string.conversation_speaking_translation, targetName));
            dialog.statusText.setTextColor(dialog.getOrangeColor());
            dialog.getStateText(speaker).setText(dialog.getLocalizedString(R.string.conversation_state_speaking));
            Speaker personA = Speaker.PersonA;
            dialog.getStateText(speaker == personA ? Speaker.PersonB : personA)
                    .setText(dialog.getLocalizedString(R.string.conversation_state_waiting));
            dialog.routeText.setTextColor(dialog.getOrangeColor());
            dialog.animateBackgrounds(dialog.getOrangeColor(), true);
            dialog.updateAction(speaker, dialog.getLocalizedString(R.string.conversation_state_speaking));
            dialog.updateSpeakerCards();
        }
        // Both BargeInTask callbacks carry turnId and speaker. SpeakStarted returns at once and
        // leaves the rest of the turn to them; a rejection or an unsupported voice stops barge-in,
        // shows a toast and ends the turn here with the same 220 ms delay.
        SpeakResult result = voicePlaybackController.speak(text, locale,
                new BargeInTask(turnId, this, speaker, 0), new BargeInTask(turnId, speaker, this));
        if (result.equals(SpeakStarted.INSTANCE)) {
            return;
        }
        if (result.equals(SpeakRejected.INSTANCE)) {
            liveBargeInController.stopBargeIn();
            showToast(formatString(R.string.toast_voice_playback_not_ready));
            conversationDialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
        } else if (result.equals(SpeakUnsupported.INSTANCE)) {
            liveBargeInController.stopBargeIn();
            showToast(formatString(R.string.toast_voice_not_supported, targetName));
            conversationDialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
        }
    }

    public final int getOrangeColor() {
        return ((Number) orangeColor.get()).intValue();
    }

    /** Replays arbitrary text without saving it into the conversation history. */
    public final void replayText(String text, Locale locale, String targetName) {
        // Blank text only toasts; otherwise speech starts without callbacks, and only a rejected
        // or unsupported result is reported, through a toast.
        if (TextUtil.isBlank(text)) {
            showToast(formatString(R.string.toast_nothing_to_replay));
        } else {
            SpeakResult result = voicePlaybackController.speak(text, locale, null, null);
            if (result.equals(SpeakStarted.INSTANCE)) return;
            if (result.equals(SpeakRejected.INSTANCE)) {
                showToast(formatString(R.string.toast_voice_playback_not_ready));
            } else if (result.equals(SpeakUnsupported.INSTANCE)) {
                showToast(formatString(R.string.toast_voice_not_supported, targetName));
            }
        }
    }

    public final int getOrangeSoftColor() {
        return ((Number) orangeSoftColor.get()).intValue();
    }

    /**
     * Clamps before formatting, so a stored 2.0 is shown as 1.5.
     */
    public final String formatSpeechSpeed(float speed) {
        return formatString(R.string.speech_speed_value, MathUtils.clamp(speed, minSpeechSpeed, maxSpeechSpeed));
    }

    public final int getTextPrimaryColor() {
        return ((Number) textPrimaryColor.get()).intValue();
    }

    public final TextView createSpeedPresetLabel(String label, int gravity) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setTextSize(12.0f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(((Number) mutedTextColor.get()).intValue());
        view.setGravity(gravity);
        return view;
    }

    public final int getTextSecondaryColor() {
        return ((Number) secondaryTextColor.get()).intValue();
    }

    /** Feeds the next studio audio chunk to on-device recognition, or finishes when all are done. */
    public final void transcribeStudioSegment(int requestId) {
        // Requests from an older run, or while the session is no longer the studio mode, are
        // dropped.
        if (requestId != activeSessionId || !ArrayUtils.equalsNullSafe(activeSession, StopListeningState.INSTANCE)) return;
        int total = pendingEntries.size();
        int index = studioChunkIndex;
        // An index outside 0 to size - 1 means every chunk is done, so the run finishes with the
        // merged transcript.
        if (index < 0 || index >= total) {
            onStudioLabResult(requestId, mergeTextSegments(lastFileName), false, false);
            return;
        }
        try {
            // The previous chunk's descriptor is closed before the next one opens; errors while
            // closing are ignored.
            ParcelFileDescriptor previous = audioFileDescriptor;
            if (previous != null) previous.close();
        } catch (Throwable ignored) {
        }
        audioFileDescriptor = null;
        int segmentIndex = studioChunkIndex;
        AudioChunk chunk = (AudioChunk) pendingEntries.get(segmentIndex);
        isSegmentFinal = false;
        Object openResult;
        try {
            openResult = ParcelFileDescriptor.open(chunk.file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Throwable e) {
            openResult = new ResultFailure(e);
        }
        // A chunk file that cannot be opened counts as an empty result, which still advances the
        // run to the next chunk.
        if (ResultUtils.exceptionOf(openResult) != null) {
            onStudioSegmentResult(requestId, segmentIndex, "");
            return;
        }
        ParcelFileDescriptor fd = (ParcelFileDescriptor) openResult;
        audioFileDescriptor = fd;
        lastFileName = "";
        // Progress is one-based: the second of five chunks passes 2 and 5.
        StudioViewBuilder.showStatus(studioLabDialog,
                formatString(R.string.studio_lab_transcribing_audio_progress, segmentIndex + 1, pendingEntries.size()), false, 6);
        SpeechRecognitionManager recognitionManager = speechController;
        Language language = getSourceLanguage();
        long duration = chunk.durationMs;
        SpeechRecognizerListener callback = new SpeechRecognizerListener(this, requestId, segmentIndex);
        String langTag = language.tag;
        int sdk = Build.VERSION.SDK_INT;
        Available started = Available.INSTANCE;
        Unavailable unavailable = Unavailable.INSTANCE;
        Availability startResult;
        // File-fed on-device recognition needs API 33 and an available on-device recognizer;
        // anything else counts as Unavailable.
        if (sdk < 33 || sdk < 33 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(recognitionManager.context)) {
            startResult = unavailable;
        } else {
            Object recognizerResult;
            try {
                recognizerResult = recognitionManager.getRecognizer(true);
            } catch (Throwable e) {
                recognizerResult = new ResultFailure(e);
            }
            Throwable error = ResultUtils.exceptionOf(recognizerResult);
            if (error == null) {
                SpeechRecognizer recognizer = (SpeechRecognizer) recognizerResult;
                // sessionId rises for every start, and the listener adapter keeps its own
                // generation, so callbacks from an older start can be told apart.
                long generation = recognitionManager.sessionId + 1L;
                recognitionManager.sessionId = generation;
                recognizer.setRecognitionListener(new RecognitionListenerAdapter(callback, generation, recognitionManager));
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langTag);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, langTag);
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
                // The chunk descriptor is the audio source and is declared as 16 kHz mono 16-bit
                // PCM, so chunks must be written in exactly that format.
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, fd);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 16000);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
                // The minimum input length is the chunk duration, at least 1 ms, so recognition is
                // not expected to end before the chunk does; the 5 s and 3 s silence values bound
                // the end-of-speech wait.
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, duration < 1L ? 1L : duration);
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000L);
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 3000L);
                try {
                    recognizer.startListening(intent);
                    startResult = started;
                } catch (Exception e) {
                    // Invalidate this session so late callbacks are ignored.
                    long current = recognitionManager.sessionId;
                    // Only a still-current generation is raised again, so a newer start that
                    // already replaced it keeps its id.
                    if (generation == current) {
                        recognitionManager.sessionId = current + 1L;
                    }
                    startResult = new Failure(e);
                }
            } else {
                startResult = new Failure(error);
            }
        }
        // Both failure kinds reset the studio session with the recognizer cancelled (retryCount 3)
        // and show an error; a failure's own message is preferred for the toast when it has one.
        if (!startResult.equals(started)) {
            if (startResult.equals(unavailable)) {
                applyDefaultStatus(this, false, 3);
                StudioViewBuilder.showStatus(studioLabDialog, formatString(R.string.status_speech_recognition_unavailable), true, 4);
                showToast(formatString(R.string.toast_speech_recognition_unavailable));
            } else if (startResult instanceof Failure) {
                applyDefaultStatus(this, false, 3);
                StudioViewBuilder.showStatus(studioLabDialog, formatString(R.string.toast_studio_audio_failed), true, 4);
                String message = ((Failure) startResult).error.getLocalizedMessage();
                showToast(message == null ? formatString(R.string.toast_studio_audio_failed) : message);
            }
        }
    }

    /**
     * Routes an ACTION_SEND or ACTION_SEND_MULTIPLE intent into the studio dialog. More than 8
     * URIs, or a failure collecting them, ends with an unsupported toast. The first URI is taken
     * as audio when it is a content URI with a read grant, within the size limit and typed audio/
     * by the intent or the resolver. Otherwise EXTRA_TEXT, or EXTRA_PROCESS_TEXT when absent, is
     * used when non-blank and at most 20000 characters. The action is cleared at the end.
     */
    public final void handleSharedIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // The hash only narrows the candidates; the equals call afterwards decides, so only
            // the two exact share actions pass.
            int hashCode = action.hashCode();
            // Either ACTION_SEND or ACTION_SEND_MULTIPLE
            if (hashCode != -1173264947 ? hashCode == -58484670 && action.equals("android.intent.action.SEND_MULTIPLE")
                    : action.equals("android.intent.action.SEND")) {
                String typeHeader = intent.getType();
                if (typeHeader == null) {
                    typeHeader = "";
                }
                Object result;
                try {
                    result = getSharedUris(intent);
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                if (ResultUtils.exceptionOf(result) == null) {
                    List uris = (List) result;
                    // getSharedUris stops collecting once it passes 8, so any size above 8 means
                    // the share had too many items.
                    if (uris.size() > 8) {
                        showToast(formatString(R.string.toast_share_unsupported));
                    } else {
                        // Only the first URI is considered; further URIs of a multiple share are
                        // not used.
                        Uri sharedUri = (Uri) (uris.isEmpty() ? null : uris.get(0));
                        // The size limit is only checked for a content URI carrying
                        // FLAG_GRANT_READ_URI_PERMISSION; a SecurityException while resolving its
                        // type leaves this block and continues with the text path.
                        audioCheck: {
                            // Content URI with FLAG_GRANT_READ_URI_PERMISSION set
                            if (sharedUri != null && (!ArrayUtils.equalsNullSafe(sharedUri.getScheme(), "content")
                                    || (intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0 ? false : isWithinSizeLimit(sharedUri))) {
                                // The resolver's type is checked as well as the intent type, so an
                                // intent declaring a generic type still counts as audio when the
                                // provider reports audio/.
                                String resolved;
                                try {
                                    String resolvedType = getContentResolver().getType(sharedUri);
                                    resolved = resolvedType == null ? "" : resolvedType;
                                } catch (SecurityException e) {
                                    break audioCheck;
                                }
                                if (StringUtils.startsWith(typeHeader, "audio/", false)
                                        || StringUtils.startsWith(resolved, "audio/", false)) {
                                    String fileName = getDisplayName(sharedUri);
                                    // The previous studio session is reset with the recognizer
                                    // cancelled before the shared audio replaces it; persist is
                                    // false, so no persistable grant is taken.
                                    applyDefaultStatus(this, false, 3);
                                    studioOriginalText = "";
                                    studioTranslatedText = "";
                                    handleSharedAudio(sharedUri, fileName, false);
                                    hideDrawer();
                                    showStudioLabDialog();
                                    StudioViewBuilder dialog = studioLabDialog;
                                    if (dialog == null) {
                                        ArrayUtils.throwUninitialized("studioLabDialog");
                                        throw null;
                                    }
                                    dialog.setManualInput("");
                                    StudioViewBuilder dialog2 = studioLabDialog;
                                    if (dialog2 == null) {
                                        ArrayUtils.throwUninitialized("studioLabDialog");
                                        throw null;
                                    }
                                    dialog2.updateOriginalAndTranslation("", "");
                                    StudioViewBuilder dialog3 = studioLabDialog;
                                    if (dialog3 == null) {
                                        ArrayUtils.throwUninitialized("studioLabDialog");
                                        throw null;
                                    }
                                    StudioViewBuilder.setStatus$default(dialog3,
                                            formatString(R.string.studio_lab_shared_audio_ready), false, 6);
                                    showToast(formatString(R.string.studio_lab_shared_audio_ready));
                                    // Clearing the action makes any later call with this same
                                    // Intent object stop at the action check.
                                    intent.setAction(null);
                                    return;
                                }
                            }
                        }
                        CharSequence extra = intent.getCharSequenceExtra("android.intent.extra.TEXT");
                        String text;
                        if (extra == null || (text = extra.toString()) == null) {
                            CharSequence processText = intent.getCharSequenceExtra("android.intent.extra.PROCESS_TEXT");
                            if (processText != null) {
                                text = processText.toString();
                            } else {
                                text = "";
                            }
                        }
                        String textContent = TextUtil.trim(text).toString();
                        // Text over 20000 characters falls through to the unsupported toast when a
                        // URI or type was present and is ignored otherwise.
                        if (!TextUtil.isBlank(textContent) && textContent.length() <= 20000) {
                            String trimmed = TextUtil.trim(textContent).toString();
                            if (!TextUtil.isBlank(trimmed)) {
                                applyDefaultStatus(this, false, 3);
                                // Shared text replaces any selected audio: the grant is released
                                // and the URI and file name cleared before the dialog opens with
                                // the text in the manual input.
                                releasePersistedUri();
                                studioAudioUri = null;
                                studioAudioFileName = null;
                                studioOriginalText = trimmed;
                                studioTranslatedText = "";
                                hideDrawer();
                                showStudioLabDialog();
                                StudioViewBuilder dialog = studioLabDialog;
                                if (dialog == null) {
                                    ArrayUtils.throwUninitialized("studioLabDialog");
                                    throw null;
                                }
                                dialog.setManualInput(trimmed);
                                StudioViewBuilder dialog2 = studioLabDialog;
                                if (dialog2 == null) {
                                    ArrayUtils.throwUninitialized("studioLabDialog");
                                    throw null;
                                }
                                dialog2.setAudioFileName(null);
                                StudioViewBuilder dialog3 = studioLabDialog;
                                if (dialog3 == null) {
                                    ArrayUtils.throwUninitialized("studioLabDialog");
                                    throw null;
                                }
                                dialog3.updateOriginalAndTranslation(trimmed, "");
                                StudioViewBuilder dialog4 = studioLabDialog;
                                if (dialog4 == null) {
                                    ArrayUtils.throwUninitialized("studioLabDialog");
                                    throw null;
                                }
                                StudioViewBuilder.setStatus$default(dialog4,
                                        formatString(R.string.studio_lab_shared_text_ready), false, 6);
                                showToast(formatString(R.string.studio_lab_shared_text_ready));
                            }
                        } else if (sharedUri != null || !TextUtil.isBlank(typeHeader)) {
                            showToast(formatString(R.string.toast_share_unsupported));
                        }
                    }
                } else {
                    showToast(formatString(R.string.toast_share_unsupported));
                }
            }
        }
        intent.setAction(null);
    }

    /**
     * Starts the recognition mode given in switchTarget. StartListeningState starts tap-to-speak
     * on SpeechRecognitionManager; a ConversationState starts one turn on WhisperController or the
     * system recognizer; StopListeningState needs nothing here; any other value is an assertion
     * error. Every start first needs the shared microphone slot from ensureLibraryRegistered.
     */
    public final void applyRecognitionState(SessionMode switchTarget) {
        StartListeningState startListening = StartListeningState.INSTANCE;
        boolean isStartListening = ArrayUtils.equalsNullSafe(switchTarget, startListening);
        Unavailable unavailable = Unavailable.INSTANCE;
        Available available = Available.INSTANCE;
        if (isStartListening) {
            if (!ensureLibraryRegistered()) {
                String message = formatString(R.string.status_error_could_not_start_microphone);
                updateStatus(new ErrorStatus(message));
                return;
            }
            Language source = getSourceLanguage();
            // The new listenEpoch goes to RecognitionCallback so results of earlier listens can be
            // rejected by comparing with the current value.
            int session = ++listenEpoch;
            hasPendingResult = false;
            activeSession = startListening;
            SpeechRecognitionManager manager = speechController;
            if (manager == null) {
                ArrayUtils.throwUninitialized("speechController");
                throw null;
            }
            Availability availability = manager.startListening(source, new RecognitionCallback(this, session), false);
            if (availability.equals(available)) {
                setOriginalText(formatString(R.string.recognized_listening_in, source.displayName(this)), false);
                setTranslationText(formatString(R.string.translation_waiting_voice), false);
                String message = formatString(R.string.status_listening);
                updateStatus(new ListeningStatus(message));
                return;
            }
            if (availability.equals(unavailable)) {
                activeSession = null;
                onListeningStopped();
                String message = formatString(R.string.status_speech_recognition_unavailable);
                updateStatus(new ErrorStatus(message));
                showToast(formatString(R.string.toast_speech_recognition_unavailable));
                return;
            }
            if (availability instanceof Failure) {
                activeSession = null;
                onListeningStopped();
                String message = formatString(R.string.status_error_could_not_start_microphone);
                updateStatus(new ErrorStatus(message));
                String localizedMessage = ((Failure) availability).error.getLocalizedMessage();
                showToast(localizedMessage == null
                        ? formatString(R.string.status_error_could_not_start_microphone)
                        : localizedMessage);
                return;
            }
            Preconditions.throwAssertionError();
            return;
        }
        if (switchTarget instanceof ConversationState) {
            Speaker speaker = ((ConversationState) switchTarget).turn;
            // All pipeline playback stops before the turn starts listening.
            getPlaybackState().stopAllPlayback();
            SpeakerConversationView cd = conversationDialog;
            if (cd == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            // A closed dialog means the turn is abandoned, so only the keep-alive service is
            // stopped.
            if (!cd.isDialogShowing()) {
                stopKeepAliveService();
                return;
            }
            // Auto mode with background work allowed needs the notification permission first. The
            // turn and the UI mode are parked in pendingState and pendingPermissionMode while the permission
            // is requested, and nothing starts listening yet.
            if (autoConversation && backgroundServiceAllowed && needsNotificationPermission()) {
                pendingState = new ConversationState(speaker);
                pendingPermissionMode = UiMode.Conversation;
                notificationPermission.launch("android.permission.POST_NOTIFICATIONS");
                return;
            }
            if (!ensureLibraryRegistered()) {
                stopKeepAliveService();
                SpeakerConversationView cd1 = conversationDialog;
                if (cd1 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                cd1.showStatus(formatString(R.string.status_error_could_not_start_microphone));
                return;
            }
            // In live mode a foreground keep-alive service is started before listening; a failure
            // to start it is swallowed and listening goes on.
            if (autoConversation && backgroundServiceAllowed) {
                int keepAliveState = ConversationKeepAliveService.STATE;
                Intent keepAlive = new Intent(this, ConversationKeepAliveService.class);
                keepAlive.setAction("com.fenleren.worldvoicetranslate.action.START_LIVE_BACKGROUND");
                try {
                    startForegroundService(keepAlive);
                } catch (Throwable ignored) {
                    // A keep-alive service that fails to start is ignored.
                }
            }
            AudioFocusManager sessionManager = duplexAudioSessionManager;
            if (sessionManager == null) {
                ArrayUtils.throwUninitialized("duplexAudioSessionManager");
                throw null;
            }
            sessionManager.updateCommunicationDevice();
            updateAudioRouteLabel();
            updateComputeProfileLabel();
            LiveBargeInController bargeIn = liveBargeInController;
            if (bargeIn == null) {
                ArrayUtils.throwUninitialized("liveBargeInController");
                throw null;
            }
            bargeIn.stopBargeIn();
            SpeechController playback = voicePlaybackController;
            if (playback == null) {
                ArrayUtils.throwUninitialized("voicePlaybackController");
                throw null;
            }
            playback.cancelPending();
            Language source = getSourceLanguage();
            Language target = getTargetLanguage();
            Language language = (Language) getConversationPair(speaker).first;
            WhisperController whisper = sherpaWhisperSpeechController;
            boolean useWhisper;
            if (whisper != null && whisper.isAvailable()) {
                useWhisper = true;
            } else {
                useWhisper = false;
            }
            // Whisper translates both sides at once when the two languages differ
            boolean continuous;
            if (useWhisper && !source.code.equals(target.code)) {
                continuous = true;
            } else {
                continuous = false;
            }
            String sourceCode = source.code;
            String targetCode = target.code;
            SpeakerTracker tracker = activityScope;
            // The tracker is primed with the expected speaker and both codes for this turn; the
            // fallback below primes it again before the system recognizer starts.
            tracker.reset(speaker, sourceCode, targetCode);
            int dialogId = activeDialogId;
            // Each listener gets its own flag, initially true, which handlePartialResults clears
            // on the first final result.
            BooleanHolder holder = new BooleanHolder();
            holder.value = true;
            VoiceListener listener = new VoiceListener(holder, this, continuous, speaker, dialogId);
            Availability availability;
            if (continuous) {
                WhisperController whisperController = sherpaWhisperSpeechController;
                if (whisperController == null) {
                    ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
                    throw null;
                }
                availability = whisperController.startTranslation(source, target, listener);
            } else if (useWhisper) {
                WhisperController whisperController = sherpaWhisperSpeechController;
                if (whisperController == null) {
                    ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
                    throw null;
                }
                availability = whisperController.startCapture(language, false, language.code, listener);
            } else {
                availability = unavailable;
            }
            // When WhisperController could not start, the turn falls back to the system recognizer
            // for the speaker's language with a fresh listener, and useWhisper becomes false so
            // the session is recorded as a system capture.
            if (useWhisper && !(availability instanceof Available)) {
                // Fall back to the system recognizer
                tracker.reset(speaker, source.code, target.code);
                BooleanHolder fallbackHolder = new BooleanHolder();
                fallbackHolder.value = true;
                VoiceListener fallbackListener = new VoiceListener(fallbackHolder, this, false, speaker, dialogId);
                SpeechRecognitionManager manager = speechController;
                if (manager == null) {
                    ArrayUtils.throwUninitialized("speechController");
                    throw null;
                }
                availability = manager.startListening(language, fallbackListener, true);
                useWhisper = false;
            } else if (!useWhisper) {
                BooleanHolder fallbackHolder = new BooleanHolder();
                fallbackHolder.value = true;
                VoiceListener fallbackListener = new VoiceListener(fallbackHolder, this, false, speaker, dialogId);
                SpeechRecognitionManager manager = speechController;
                if (manager == null) {
                    ArrayUtils.throwUninitialized("speechController");
                    throw null;
                }
                availability = manager.startListening(language, fallbackListener, true);
            }
            if (availability.equals(available)) {
                // hasPendingResult records which engine owns this turn; the dialog shows
                // continuous listening for both languages only when WhisperController translates
                // both sides.
                hasPendingResult = useWhisper;
                activeSession = new ConversationState(speaker);
                if (useWhisper && continuous) {
                    SpeakerConversationView cd1 = conversationDialog;
                    if (cd1 == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    cd1.showContinuousListening(source.displayName(this), target.displayName(this));
                } else {
                    SpeakerConversationView cd1 = conversationDialog;
                    if (cd1 == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    cd1.showListeningTo(speaker, language.displayName(this));
                }
            } else if (availability.equals(unavailable)) {
                // Unavailable and Failure both end the turn: the listening UI stops, the tracker
                // clears and the keep-alive service stops before the error is shown.
                onListeningStopped();
                tracker.clearState();
                stopKeepAliveService();
                SpeakerConversationView cd1 = conversationDialog;
                if (cd1 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                cd1.showStatus(formatString(R.string.status_speech_recognition_unavailable));
                showToast(formatString(R.string.toast_speech_recognition_unavailable));
            } else {
                if (!(availability instanceof Failure)) {
                    Preconditions.throwAssertionError();
                    return;
                }
                onListeningStopped();
                tracker.clearState();
                stopKeepAliveService();
                SpeakerConversationView cd1 = conversationDialog;
                if (cd1 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }
                cd1.showStatus(formatString(R.string.status_error_could_not_start_microphone));
                String localizedMessage = ((Failure) availability).error.getLocalizedMessage();
                showToast(localizedMessage == null
                        ? formatString(R.string.status_error_could_not_start_microphone)
                        : localizedMessage);
            }
        } else if (!ArrayUtils.equalsNullSafe(switchTarget, StopListeningState.INSTANCE)) {
            Preconditions.throwAssertionError();
            return;
        }
    }

    /**
     * 44 dp square ghost button with an orange-tinted icon and haptic feedback; onClick runs
     * through a ClickListener.
     */
    public final ImageView createIconButton(int icon, Action onClick) {
        ImageView button = new ImageView(this);
        button.setImageDrawable(AppComponents.tintedDrawable(this, icon, getOrangeColor()));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dpToPx(11), dpToPx(11), dpToPx(11), dpToPx(11));
        button.setBackground(AppComponents.buttonBackground(this, dpToPx(16), ButtonStyle.GHOST));
        button.setHapticFeedbackEnabled(true);
        button.setOnClickListener(new ClickListener(5, onClick));
        button.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)));
        return button;
    }

    /**
     * Small bold chip label whose text and chip background both take the given color.
     */
    public final TextView createLabel(String text, int color) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(10.0F);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(color);
        // Gravity.CENTER
        label.setGravity(Gravity.CENTER);
        label.setLetterSpacing(0.08F);
        label.setIncludeFontPadding(false);
        label.setPadding(dpToPx(11), dpToPx(6), dpToPx(11), dpToPx(6));
        label.setBackground(AppComponents.chipBackground(dpToPx(14), color, this));
        return label;
    }

    /**
     * Gate for a studio chunk result: true only for the current activeSessionId before onDestroy,
     * with the studio dialog showing, the session in StopListeningState, requestId equal to
     * studioChunkIndex and the chunk not yet final. A second report for the same chunk fails
     * because onStudioSegmentResult sets isSegmentFinal first.
     */
    public final boolean isCurrentSession(int session, int requestId) {
        if (session == activeSessionId && !destroyed) {
            StudioViewBuilder dialog = studioLabDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            if (dialog.isDialogShowing() && ArrayUtils.equalsNullSafe(activeSession, StopListeningState.INSTANCE)
                    && requestId == studioChunkIndex && !isSegmentFinal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the current capture. With cancel false on the system recognizer it calls stopListening,
     * which lets the recognizer still deliver its final result, and leaves the session state
     * unchanged; without a recognizer object nothing happens. Otherwise listenEpoch rises to drop
     * late results, WhisperController or the recognizer is stopped according to hasPendingResult,
     * and the session is cleared; the microphone slot is released only when background work is not
     * allowed.
     */
    public final void stopSpeech(boolean cancel) {
        if (!cancel && !hasPendingResult) {
            SpeechRecognitionManager manager = speechController;
            if (manager == null) {
                ArrayUtils.throwUninitialized("speechController");
                throw null;
            }
            SpeechRecognizer recognizer = manager.recognizer;
            if (recognizer != null) {
                recognizer.stopListening();
                return;
            }
        } else {
            listenEpoch++;
            if (hasPendingResult) {
                WhisperController whisper = sherpaWhisperSpeechController;
                if (whisper != null) {
                    whisper.stopCapture();
                }
            } else {
                SpeechRecognitionManager manager = speechController;
                if (manager == null) {
                    ArrayUtils.throwUninitialized("speechController");
                    throw null;
                }
                manager.cancelListening();
            }
            hasPendingResult = false;
            activeSession = null;
            if (!backgroundServiceAllowed) {
                onListeningStopped();
            }
        }
    }

    /**
     * True when the language's model id is not in blockedKeys.
     */
    public final boolean isUnblocked(Language language) {
        return !blockedKeys.contains(language.modelId());
    }

    /**
     * Abandons the running conversation turn. Raising activeDialogId first makes every callback of
     * the old turn fail its run check; then partial tracking, speaker state, the queued next turn,
     * barge-in and pending playback are cleared, a conversation capture is cancelled, and the
     * keep-alive service stops. A dialog still showing returns to ready.
     */
    public final void resetConversation() {
        activeDialogId++;
        audioRecorder2.startNanos = 0L;
        networkMonitor.reset();
        activityScope.clearState();
        cancelScheduledCheck();
        LiveBargeInController bargeIn = liveBargeInController;
        if (bargeIn == null) {
            ArrayUtils.throwUninitialized("liveBargeInController");
            throw null;
        }
        bargeIn.stopBargeIn();
        SpeechController playback = voicePlaybackController;
        if (playback == null) {
            ArrayUtils.throwUninitialized("voicePlaybackController");
            throw null;
        }
        playback.cancelPending();
        if (activeSession instanceof ConversationState) {
            stopSpeech(true);
        }
        stopKeepAliveService();
        SpeakerConversationView cd = conversationDialog;
        if (cd == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }
        if (cd.isDialogShowing()) {
            SpeakerConversationView cd1 = conversationDialog;
            if (cd1 == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            cd1.showReady();
            return;
        }
    }

    /**
     * Threshold 1.18: a font scale of 1.15 keeps the side-by-side layouts, while 1.3 switches to
     * stacked cards and two-line language names.
     */
    public final boolean isLargeFontScale() {
        return getResources().getConfiguration().fontScale >= 1.18F;
    }

    /**
     * Stops the pulse and restores scale 1 and alpha 1; it leaves the view alone while
     * micInnerButton does not exist yet.
     */
    public final void resetMicScale() {
        ValueAnimator animator = micPulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        micPulseAnimator = null;
        View button = micInnerButton;
        if (button != null) {
            button.setScaleX(1.0F);
            View button1 = micInnerButton;
            if (button1 == null) {
                ArrayUtils.throwUninitialized("micInnerButton");
                throw null;
            }
            button1.setScaleY(1.0F);
            View button2 = micInnerButton;
            if (button2 == null) {
                ArrayUtils.throwUninitialized("micInnerButton");
                throw null;
            }
            button2.setAlpha(1.0F);
            return;
        }
    }

    /**
     * Accepts a content URI only when its size is not known to exceed 200 MiB (209715200 bytes),
     * checked twice: the provider's _size column, then the descriptor's declared length. An
     * unknown size, -1 in either check, passes; a missing descriptor, a RuntimeException or a
     * FileNotFoundException rejects; any other throwable is rethrown unchanged through
     * sneakyThrow. A 250 MiB file is rejected at the first check.
     */
    public final boolean isWithinSizeLimit(Uri uri) {
        try {
            if (!ArrayUtils.equalsNullSafe(uri.getScheme(), "content")) {
                return false;
            }
            try {
                long size = -1L;
                Cursor cursor = getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex("_size");
                        if (columnIndex >= 0 && cursor.moveToFirst() && !cursor.isNull(columnIndex)) {
                            size = cursor.getLong(columnIndex);
                        }
                    } catch (Throwable error) {
                        CloseableUtils.closeFinally(cursor, error);
                        throw error;
                    }
                    cursor.close();
                }
                // 200 MiB limit
                if (size > 209715200L) {
                    return false;
                }
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                if (descriptor == null) {
                    return false;
                }
                long declaredLength;
                try {
                    declaredLength = descriptor.getDeclaredLength();
                } catch (Throwable error) {
                    CloseableUtils.closeFinally(descriptor, error);
                    throw error;
                }
                boolean withinLimit = !(declaredLength >= 0L && declaredLength > 209715200L);
                descriptor.close();
                return withinLimit;
            } catch (RuntimeException | FileNotFoundException e) {
                return false;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Tappable card for one side of the pair, orange for the source and blue for the target;
     * LanguageCardClickListener receives isSource. Names wrap to two lines at large font scale.
     */
    public final LinearLayout createLanguageCard(boolean isSource) {
        LinearLayout card = Checks4.createLinearLayout(1, this, 16);
        card.setPadding(dpToPx(14), dpToPx(9), dpToPx(14), dpToPx(9));
        card.setMinimumHeight(dpToPx(62));
        card.setBackground(AppComponents.cardBackground(this, dpToPx(18), isSource ? ButtonVariant.ORANGE : ButtonVariant.BLUE, true));
        card.setHapticFeedbackEnabled(true);
        card.setOnClickListener(new LanguageCardClickListener(this, isSource));
        TextView caption = new TextView(this);
        caption.setText(isSource ? formatString(R.string.label_source) : formatString(R.string.label_target));
        caption.setTextSize(11.0F);
        caption.setTextColor(isSource ? getOrangeColor() : getColor(R.color.wvt_blue_soft));
        Typeface typeface = Typeface.DEFAULT_BOLD;
        caption.setTypeface(typeface);
        caption.setGravity(Gravity.START);
        caption.setMaxLines(1);
        caption.setEllipsize(TextUtils.TruncateAt.END);
        caption.setIncludeFontPadding(false);
        card.addView(caption);
        TextView nameView = new TextView(this);
        nameView.setText((isSource ? getSourceLanguage() : getTargetLanguage()).displayName(this));
        nameView.setTextSize(16.0F);
        nameView.setTextColor(getTextPrimaryColor());
        nameView.setTypeface(typeface);
        nameView.setGravity(Gravity.START);
        nameView.setPadding(0, dpToPx(5), 0, 0);
        nameView.setMaxLines(isLargeFontScale() ? 2 : 1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setIncludeFontPadding(false);
        // The name views are kept in these fields so later label updates can rewrite them. The
        // source name goes into sourceLanguageText and the target name into targetLanguageText.
        if (isSource) {
            sourceLanguageText = nameView;
        } else {
            targetLanguageText = nameView;
        }
        card.addView(nameView);
        return card;
    }

    /**
     * getString with format arguments; the vararg array is copied before being passed on.
     */
    public final String formatString(int resId, Object... args) {
        return getString(resId, Arrays.copyOf(args, args.length));
    }

    /**
     * Wraps a color resource in a LazyValue, so the color is resolved on first use instead of
     * while fields are initialized.
     */
    public final LazyValue createTintedColor(int colorRes) {
        ColorResolver resolver = new ColorResolver(this, colorRes);
        return new LazyValue(resolver);
    }

    // Appends the new text to the collected segments and joins them, dropping words that repeat
    // the end of the text merged so far.
    public final String mergeTextSegments(String text) {
        // Works on a copy of pendingTasks, so the extra text never changes the collected segments.
        ArrayList segments = new ArrayList<>(pendingTasks);
        String trimmed = TextUtil.trim(text).toString();
        Pattern whitespace = Pattern.compile("\\s+");
        String normalized = whitespace.matcher(trimmed).replaceAll(" ");
        // The extra text joins the copy unless it is blank or equal to the last segment.
        if (!TextUtil.isBlank(normalized)
                && !ArrayUtils.equalsNullSafe(segments.isEmpty() ? null : segments.get(segments.size() - 1), normalized)) {
            segments.add(normalized);
        }
        int segmentCount = segments.size();
        String merged = "";
        int index = 0;
        while (index < segmentCount) {
            Object segment = segments.get(index);
            index++;
            String segmentTrimmed = TextUtil.trim((String) segment).toString();
            Pattern segmentPattern = Pattern.compile("\\s+");
            String current = segmentPattern.matcher(segmentTrimmed).replaceAll(" ");
            // A blank segment leaves merged as it was, only trimmed.
            if (TextUtil.isBlank(current)) {
                merged = TextUtil.trim(merged).toString();
            } else {
                if (!TextUtil.isBlank(merged)) {
                    String previous = TextUtil.trim(merged).toString();
                    Pattern previousPattern = Pattern.compile("\\s+");
                    TextUtil.requireNonNegativeLimit(0);
                    Matcher previousMatcher = previousPattern.matcher(previous);
                    List previousWords;
                    if (!previousMatcher.find()) {
                        previousWords = Arithmetic.listOf(previous.toString());
                    } else {
                        ArrayList words = new ArrayList<>(10);
                        int start = 0;
                        do {
                            words.add(previous.subSequence(start, previousMatcher.start()).toString());
                            start = previousMatcher.end();
                        } while (previousMatcher.find());
                        words.add(previous.subSequence(start, previous.length()).toString());
                        previousWords = words;
                    }
                    Pattern currentPattern = Pattern.compile("\\s+");
                    TextUtil.requireNonNegativeLimit(0);
                    Matcher currentMatcher = currentPattern.matcher(current);
                    List currentWords;
                    if (!currentMatcher.find()) {
                        currentWords = Arithmetic.listOf(current.toString());
                    } else {
                        ArrayList words = new ArrayList<>(10);
                        int start = 0;
                        do {
                            words.add(current.subSequence(start, currentMatcher.start()).toString());
                            start = currentMatcher.end();
                        } while (currentMatcher.find());
                        words.add(current.subSequence(start, current.length()).toString());
                        currentWords = words;
                    }
                    ArrayList previousKeys = new ArrayList<>(CollectionSizes.sizeOrDefault(previousWords));
                    Iterator previousIterator = previousWords.iterator();
                    while (previousIterator.hasNext()) {
                        previousKeys.add(normalizeText((String) previousIterator.next()));
                    }
                    ArrayList currentKeys = new ArrayList<>(CollectionSizes.sizeOrDefault(currentWords));
                    Iterator currentIterator = currentWords.iterator();
                    while (currentIterator.hasNext()) {
                        currentKeys.add(normalizeText((String) currentIterator.next()));
                    }
                    // Only the last 20 words of the merged text are searched. If all words of the
                    // new segment appear there consecutively, the segment is skipped: merged we
                    // will meet at the station plus a new the station adds nothing.
                    List tail = ListOps.takeLast(previousKeys, 20);
                    repeatSearch: {
                        // Every window of the segment's length is taken from the tail, one word
                        // apart; a 6-word tail and a 2-word segment give 5 windows to compare.
                        if (!currentKeys.isEmpty() && currentKeys.size() <= tail.size()) {
                            int windowSize = currentKeys.size();
                            if (windowSize <= 0) {
                                Errors.illegalArgument(windowSize != 1
                                        ? Checks4.buildMessage("Both size ", " and step 1 must be greater than zero.", windowSize)
                                        : Checks4.buildMessage("size ", " must be greater than zero.", windowSize));
                                return null;
                            }
                            ArrayList windows;
                            if (tail instanceof RandomAccess) {
                                int tailSize = tail.size();
                                int extra = tailSize % 1 == 0 ? 0 : 1;
                                windows = new ArrayList<>(tailSize + extra);
                                for (int start = 0; start >= 0 && start < tailSize; start++) {
                                    int length = tailSize - start;
                                    if (windowSize <= length) {
                                        length = windowSize;
                                    }
                                    if (length < windowSize) {
                                        break;
                                    }
                                    ArrayList chunk = new ArrayList<>(length);
                                    for (int offset = 0; offset < length; offset++) {
                                        chunk.add(tail.get(offset + start));
                                    }
                                    windows.add(chunk);
                                }
                            } else {
                                windows = new ArrayList<>();
                                Iterator tailIterator = tail.iterator();
                                Iterator chunks;
                                if (!tailIterator.hasNext()) {
                                    chunks = NoElementsIterator.INSTANCE;
                                } else {
                                    ChunkIterator chunkIterator = new ChunkIterator();
                                    ChunkProducer producer = new ChunkProducer(windowSize, tailIterator, chunkIterator);
                                    producer.scope = chunkIterator;
                                    chunkIterator.producer = producer;
                                    chunks = chunkIterator;
                                }
                                while (chunks.hasNext()) {
                                    windows.add((List) chunks.next());
                                }
                            }
                            if (!windows.isEmpty()) {
                                int windowCount = windows.size();
                                int windowIndex = 0;
                                Object candidate;
                                do {
                                    if (windowIndex >= windowCount) {
                                        break repeatSearch;
                                    }
                                    candidate = windows.get(windowIndex);
                                    windowIndex++;
                                } while (!ArrayUtils.equalsNullSafe((List) candidate, currentKeys));
                                // The new words already appear at the end of the merged text.
                                merged = TextUtil.trim(merged).toString();
                                continue;
                            }
                        }
                    }
                    // Otherwise the longest overlap of up to 12 words between the end of merged
                    // and the start of the segment is dropped. Merged we will meet at the station
                    // plus at the station tomorrow overlaps on 3 words, so only tomorrow is
                    // appended. Matching uses normalizeText keys, so Station. matches station, but
                    // appended words keep their original form.
                    int overlap = Math.min(12, Math.min(previousWords.size(), currentWords.size()));
                    while (true) {
                        if (overlap <= 0) {
                            overlap = 0;
                            break;
                        }
                        if (ListOps.takeLast(previousKeys, overlap).equals(ListOps.take(overlap, currentKeys))) {
                            break;
                        }
                        overlap--;
                    }
                    if (overlap >= 0) {
                        List remaining;
                        // No overlap appends the whole segment after a single space.
                        if (overlap == 0) {
                            remaining = ListOps.toList(currentWords);
                        } else {
                            int remainingCount = currentWords.size() - overlap;
                            if (remainingCount <= 0) {
                                remaining = EmptyList.INSTANCE;
                            } else if (remainingCount == 1) {
                                remaining = Arithmetic.listOf(ListOps.last(currentWords));
                            } else {
                                ArrayList rest = new ArrayList<>(remainingCount);
                                if (currentWords instanceof RandomAccess) {
                                    int wordCount = currentWords.size();
                                    for (; overlap < wordCount; overlap++) {
                                        rest.add(currentWords.get(overlap));
                                    }
                                } else {
                                    Iterator restIterator = currentWords.listIterator(overlap);
                                    while (restIterator.hasNext()) {
                                        rest.add(restIterator.next());
                                    }
                                }
                                remaining = rest;
                            }
                        }
                        String addition = ListOps.joinToString(remaining, " ", null, 62);
                        merged = TextUtil.isBlank(addition) ? TextUtil.trim(merged).toString()
                                : TextUtil.trim(merged).toString() + " " + addition;
                        continue;
                    }
                    Errors.illegalArgument(Checks4.buildMessage("Requested element count ", " is less than zero.", overlap));
                    return null;
                }
                merged = current;
            }
        }
        return TextUtil.trim(merged).toString();
    }

    /**
     * Entry built from the studio texts, or null unless both trimmed texts are non-blank; it
     * stores the language tags and uses the current millisecond time as id and timestamp.
     */
    public final HistoryEntry buildHistoryEntry() {
        String original = TextUtil.trim(studioOriginalText).toString();
        String translation = TextUtil.trim(studioTranslatedText).toString();
        if (!TextUtil.isBlank(original) && !TextUtil.isBlank(translation)) {
            Language source = getSourceLanguage();
            Language target = getTargetLanguage();
            return new HistoryEntry(String.valueOf(System.currentTimeMillis()), System.currentTimeMillis(),
                    source.displayName(this), target.displayName(this), original, translation, false, source.tag,
                    target.tag);
        }
        return null;
    }

    /**
     * Pair label from the language_pair_label resource filled with both display names.
     */
    public final String formatLanguagePair(Language source, Language target) {
        return formatString(R.string.language_pair_label, source.displayName(this), target.displayName(this));
    }

    /**
     * Swap button for the main card; MainActivityClickListener handles its click.
     */
    public final ImageView createSwapButton() {
        ImageView button = new ImageView(this);
        Drawable icon = AppComponents.tintedIcon(this, R.drawable.ic_wvt_swap, getOrangeColor());
        button.setImageDrawable(icon);
        button.setContentDescription(formatString(R.string.action_swap_languages));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dpToPx(12);
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(AppComponents.buttonBackground(this, dpToPx(16), ButtonStyle.SECONDARY));
        button.setHapticFeedbackEnabled(true);
        button.setOnClickListener(new MainActivityClickListener(this, 1));
        return button;
    }

    /**
     * Applies onProgress to the stored history through updateHistory and mirrors the returned
     * entries into translationHistory. When the store reports itself unavailable while saving is
     * on, the in-memory settings are replaced by a copy built with copy$default; nothing is
     * written back to the store here.
     */
    public final HistoryResult loadTranslations(Function1 onProgress) {
        TranslationStore storage = translationStorage;
        if (storage == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        HistoryResult result = storage.updateHistory(onProgress);
        ArrayList history = translationHistory;
        history.clear();
        history.addAll(result.entries);
        if (!result.available) {
            TranslatorSettings current = this.settings;
            if (current.saveHistory) {
                this.settings = TranslatorSettings.copy$default(current, false, false, false, 0.0F, null, null, false, 125);
            }
        }
        return result;
    }

    /**
     * Swaps the two indices and the two texts, so the old translation becomes the text to
     * translate. refreshLanguageUi at the end raises the request counters and translates
     * recognizedText again when it is non-blank. With recognized hello in English and translated
     * hallo in German, the result is recognized hallo, translated again into English.
     */
    public final void swapLanguages() {
        int index = sourceLanguageIndex;
        sourceLanguageIndex = targetLanguageIndex;
        targetLanguageIndex = index;
        refreshLanguageLabels();
        String original = recognizedText;
        String translation = translatedText;
        recognizedText = translation;
        translatedText = original;
        // Highlighting follows the new recognizedText, which at this point holds the old
        // translation.
        setOriginalText(TextUtil.isBlank(translation) ? formatString(R.string.original_placeholder) : translation,
                !TextUtil.isBlank(recognizedText));
        String newTranslation = translatedText;
        setTranslationText(TextUtil.isBlank(newTranslation) ? formatString(R.string.translation_placeholder) : newTranslation,
                !TextUtil.isBlank(translatedText));
        refreshLanguageUi();
    }

    /**
     * Reloads settings on the main thread, posting itself there when called from another thread,
     * and passes floatingBubbleEnabled to the settings dialog's controller when one exists. After
     * onDestroy it does nothing.
     */
    public final void notifyStateListener() {
        if (!ArrayUtils.equalsNullSafe(Looper.myLooper(), Looper.getMainLooper())) {
            runOnUiThread(new MainRunnable(this, 3));
            return;
        }
        if (!destroyed) {
            TranslationStore storage = translationStorage;
            if (storage != null) {
                TranslatorSettings loaded = settings = storage.getSettings();
                TranslatorDialogs recorder = translationDialogs;
                if (recorder != null) {
                    boolean enabled = loaded.floatingBubbleEnabled;
                    SettingsController callback = recorder.settingsController;
                    if (callback != null) {
                        callback.invoke(enabled);
                    }
                }
            }
        }
    }

    /**
     * Applies a language change. Raising conversationEpoch and cancelEpoch drops translations
     * already under way for the old pair and the engine is cancelled; both languages move to the
     * front of the recents, the target ending first because it is added last; the choice is saved,
     * the open studio dialog shows the new pair and the main text is translated again.
     */
    public final void refreshLanguageUi() {
        conversationEpoch++;
        cancelEpoch++;
        translationEngine.cancel();
        addToRecent(getSourceLanguage());
        addToRecent(getTargetLanguage());
        savePreferences();
        String status = formatString(R.string.status_languages_updated);
        updateStatus(new TapStatus(status));
        StudioViewBuilder dialog = studioLabDialog;
        if (dialog != null && dialog.isShowing()) {
            StudioViewBuilder shownDialog = studioLabDialog;
            if (shownDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            shownDialog.updateLanguages(getSourceLanguage(), getTargetLanguage());
        }
        if (!TextUtil.isBlank(recognizedText)) {
            translateText(recognizedText);
        }
    }

    /**
     * Saves the selected tags, favourites and recents. Favourite codes are sorted in natural order
     * when there are at least two, so a set holding fr then de is written as de, fr; recents keep
     * their newest-first order.
     */
    public final void savePreferences() {
        TranslationStore storage = translationStorage;
        if (storage == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        String sourceTag = getSourceLanguage().tag;
        String targetTag = getTargetLanguage().tag;
        storage.prefs.edit().putString("selected_source_language_tag", sourceTag)
                .putString("selected_target_language_tag", targetTag).apply();
        TranslationStore favoritesStorage = translationStorage;
        if (favoritesStorage == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        Collection favorites = pendingKeys;
        List sortedFavorites;
        if (favorites.size() <= 1) {
            sortedFavorites = ListOps.toList(favorites);
        } else {
            Object[] items = favorites.toArray(new Comparable[0]);
            Comparable[] comparables = (Comparable[]) items;
            if (comparables.length > 1) {
                Arrays.sort(comparables);
            }
            sortedFavorites = Arrays.asList(items);
        }
        favoritesStorage.saveStringList("favorite_language_tags", sortedFavorites);
        TranslationStore recentStorage = translationStorage;
        if (recentStorage == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        recentStorage.saveStringList("recent_language_tags", recentItems);
    }

    /**
     * Translates studio text under a new cancelEpoch id. The trimmed text is shown first; blank
     * text only sets an error status. Same-code pairs finish at once with the text as its own
     * translation, saved to history and spoken when autoSpeak is on. Other pairs record their
     * status in messageByKey, stop with an error when wifi-only downloads meet an offline network,
     * and otherwise go to the engine with callbacks holding requestId.
     */
    public final void submitStudioText(String sourceText) {
        final int requestId = ++this.cancelEpoch;
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        final String trimmedText = TextUtil.trim(sourceText).toString();
        this.studioOriginalText = trimmedText;
        this.studioTranslatedText = "";
        StudioViewBuilder studioViewBuilder = this.studioLabDialog;
        if (studioViewBuilder == null) {
            ArrayUtils.throwUninitialized("studioLabDialog");
            return;
        }
        studioViewBuilder.updateOriginalAndTranslation(trimmedText, "");
        if (this.studioLabDialog == null) {
            ArrayUtils.throwUninitialized("studioLabDialog");
            return;
        }
        StudioViewBuilder.setStatus$default(this.studioLabDialog, this.formatString(R.string.studio_lab_translating), false, 6);
        if (TextUtil.isBlank(this.studioOriginalText)) {
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            StudioViewBuilder.setStatus$default(this.studioLabDialog, this.formatString(R.string.toast_studio_text_required), true, 4);
            return;
        }
        if (source.code.equals(target.code)) {
            final String original = this.studioOriginalText;
            this.studioTranslatedText = original;
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            studioViewBuilder = this.studioLabDialog;
            studioViewBuilder.updateOriginalAndTranslation(original, original);
            this.saveToHistory(source, target, this.studioOriginalText, this.studioTranslatedText);
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            StudioViewBuilder.setStatus$default(this.studioLabDialog, this.formatString(R.string.status_done), false, 2);
            if (this.settings.autoSpeak) {
                this.replayText(this.studioTranslatedText, target.locale, target.displayName(this));
            }
            return;
        }
        final String label = this.formatLanguagePair(source, target);
        final String key = MainActivity.pairKey(source, target);
        Map messages = this.messageByKey;
        if (this.isUnblocked(source) || this.isUnblocked(target)) {
            ConversationMessage message = new MissingLabel(label);
            messages.put(key, message);
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            StudioViewBuilder.setStatus$default(this.studioLabDialog, message.statusText(this), false, 6);
            if (this.settings.wifiOnlyModelDownloads) {
                CacheStore status = this.networkStatus;
                if (status == null) {
                    ArrayUtils.throwUninitialized("networkStatus");
                    return;
                }
                if (!status.isOnline()) {
                    ConversationMessage errorMessage = new ErrorMessage(label);
                    messages.put(key, errorMessage);
                    if (this.studioLabDialog == null) {
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        return;
                    }
                    StudioViewBuilder.setStatus$default(this.studioLabDialog, errorMessage.statusText(this), true, 4);
                    return;
                }
            }
        } else {
            messages.put(key, new PendingMessage(label));
        }
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        final TranslationStatusCallback value = new TranslationStatusCallback(label, this, key, requestId, 0);
        final TranslationStatusCallback value2 = new TranslationStatusCallback(this, key, label, requestId, 1);
        final RetryCallback value3 = new RetryCallback(this, trimmedText, source, target, requestId);
        final ErrorHandler value4 = new ErrorHandler(this, requestId, 2);
        final FailureCallback value5 = new FailureCallback(label, this, key, requestId, 0);
        this.translationEngine.submitRequest(trimmedText, source, target, wifiOnlyDownloads, value, value2, value3, value4, value5);
    }

    /**
     * Opens a conversation turn under the next activeTabIndex. Same-code pairs go straight to
     * runConversationTurn; other pairs ask translationEngine.resolve for the pair, passing
     * callbacks that all hold turnId and the pair.
     */
    public final void startConversationTurn() {
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        if (!this.conversationDialog.isDialogShowing()) {
            return;
        }
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        final int turnId = this.activeTabIndex + 1;
        this.activeTabIndex = turnId;
        if (source.code.equals(target.code)) {
            this.runConversationTurn(source, turnId);
            return;
        }
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        final TurnCallback value = new TurnCallback(turnId, this, source, target, 1);
        final TurnSourceCallback value2 = new TurnSourceCallback(turnId, this, source, 2);
        final ErrorHandler value3 = new ErrorHandler(turnId, this, 5);
        this.translationEngine.resolve(source, target, wifiOnlyDownloads, value, value2, value3);
    }

    /**
     * Continues a turn on the local recognizer. Without an available WhisperController the dialog
     * only returns to ready, and only while turnId is still current. Otherwise it shows the
     * preparing message and starts recognizeAsync; with wifi-only downloads the flag passed along
     * is whether the network is online, and it is true otherwise.
     */
    public final void runConversationTurn(Language source, int turnId) {
        if (this.sherpaWhisperSpeechController == null || !this.sherpaWhisperSpeechController.isAvailable()) {
            if (turnId == this.activeTabIndex) {
                if (this.conversationDialog == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    return;
                }
                if (this.conversationDialog.isDialogShowing()) {
                    if (this.conversationDialog == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        return;
                    }
                    this.conversationDialog.showReady();
                }
            }
            return;
        }
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        this.conversationDialog.showMessage(this.formatString(R.string.conversation_preparing_local_asr));
        if (this.sherpaWhisperSpeechController == null) {
            ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
            return;
        }
        boolean modelDownloadsAllowed = true;
        if (this.settings.wifiOnlyModelDownloads) {
            if (this.networkStatus == null) {
                ArrayUtils.throwUninitialized("networkStatus");
                return;
            }
            modelDownloadsAllowed = this.networkStatus.isOnline();
        }
        this.sherpaWhisperSpeechController.recognizeAsync(source, modelDownloadsAllowed, new LocalAsrCallback(turnId, this), new ErrorHandler(turnId, this, 0));
    }

    /**
     * Main-screen translation under a new conversationEpoch id. Blank text is ignored; same-code
     * pairs finish at once, are saved and optionally spoken. Other pairs record their status
     * through addConversationMessage, which also shows it in the translation view, and stop early
     * when wifi-only downloads meet an offline network; otherwise the engine request is submitted
     * with callbacks holding requestId.
     */
    public final void translateText(String sourceText) {
        final int requestId = ++this.conversationEpoch;
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        final String text = TextUtil.trim(sourceText).toString();
        if (TextUtil.isBlank(text)) {
            return;
        }
        if (source.code.equals(target.code)) {
            this.translatedText = text;
            this.setTranslationText(text, true);
            this.saveToHistory(source, target, text, text);
            String doneLabel = this.formatString(R.string.status_done);
            this.updateStatus(new DoneStatus(doneLabel));
            if (this.settings.autoSpeak) {
                this.replayText(text, target.locale, target.displayName(this));
            }
            return;
        }
        final String label = this.formatLanguagePair(source, target);
        final String key = MainActivity.pairKey(source, target);
        if (this.isUnblocked(source) || this.isUnblocked(target)) {
            this.addConversationMessage(key, new MissingLabel(label), true);
            if (this.settings.wifiOnlyModelDownloads) {
                if (this.networkStatus == null) {
                    ArrayUtils.throwUninitialized("networkStatus");
                    return;
                }
                if (!this.networkStatus.isOnline()) {
                    this.addConversationMessage(key, new ErrorMessage(label), true);
                    return;
                }
            }
        } else {
            this.messageByKey.put(key, new PendingMessage(label));
        }
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        final TranslationStatusCallback value = new TranslationStatusCallback(this, key, label, requestId, 2);
        final TranslationStatusCallback value2 = new TranslationStatusCallback(this, key, label, requestId, 3);
        final RetryCallback value3 = new RetryCallback(this, source, target, text, requestId);
        final ErrorHandler value4 = new ErrorHandler(this, requestId, 3);
        final FailureCallback value5 = new FailureCallback(this, key, label, requestId);
        this.translationEngine.submitRequest(text, source, target, wifiOnlyDownloads, value, value2, value3, value4, value5);
    }

    // Maps a 0..100 progress value linearly between the two sizes.
    public final float fontSizeForProgress(int value) {
        // Input outside 0..100 is clamped. 0 gives minSpeechSpeed and 100 gives maxSpeechSpeed. For
        // example, with a width of 20, a height of 40 and a value of 25: (40 - 20) * 0.25 + 20 =
        // 25.
        float fraction = MathUtils.clamp(value, 0, 100) / 100.0F;
        float upper = this.maxSpeechSpeed;
        float lower = this.minSpeechSpeed;
        // With 0.5 and 1.5 as bounds, a value of 25 gives (1.5 - 0.5) * 0.25 + 0.5 = 0.75, and 150
        // is clamped to 100 and gives 1.5.
        return (upper - lower) * fraction + lower;
    }

    /**
     * Hands action to lifecycleController.runWhenAvailable, with a ConversationCallback for the
     * available case and an ErrorCallback for the failing one.
     */
    public final void registerVoiceListener(Action action) {
        ConversationCallback conversationCallback = new ConversationCallback(this, action, 1);
        ErrorCallback errorCallback = new ErrorCallback(this, action);
        lifecycleController.runWhenAvailable(conversationCallback, errorCallback);
    }

    // Drops the newest non-pinned entry first; if all are pinned, the last one goes.
    public final void trimOldEntries(List items) {
        while (items.size() > this.maxEntries) {
            // The backward scan finds the last entry that is not a favourite. With 61 entries
            // where index 60 is a favourite and 59 is not, index 59 is removed and the size drops
            // to 60.
            ListIterator iter = items.listIterator(items.size());
            int selectedIdx;
            while (true) {
                if (!iter.hasPrevious()) {
                    selectedIdx = -1;
                    break;
                }
                if (!((HistoryEntry) iter.previous()).favorite) {
                    selectedIdx = iter.nextIndex();
                    break;
                }
            }
            if (selectedIdx >= 0) {
                items.remove(selectedIdx);
            } else {
                items.remove(items.size() - 1);
            }
        }
    }

    /**
     * Reads whether the enhanced voice model is installed in its directory and, from the
     * installer's shared static state, whether it is downloading. Returns without changes until
     * voiceModelController exists.
     */
    public final void refreshVoiceModelState() {
        VoiceModelInstaller controller = this.voiceModelController;
        if (controller == null) {
            return;
        }
        Context context = controller.context;
        File dir = VoiceModelPaths.getSupertonicModelDir(context);
        this.enhancedVoiceReady = VoiceModelInstaller.isInstalled(VoiceModelInstaller.SUPERTONIC_VOICE, dir);
        if (this.voiceModelController == null) {
            ArrayUtils.throwUninitialized("voiceModelController");
            return;
        }
        // While the installer's enhancedVoiceInstalling flag is set, enhancedVoiceProgress copies its
        // enhancedVoiceProgress.
        // Otherwise it is 100 when installed and 0 when not.
        boolean isDownloading = VoiceModelInstaller.enhancedVoiceInstalling.get();
        this.enhancedVoiceDownloading = isDownloading;
        if (isDownloading) {
            if (this.voiceModelController == null) {
                ArrayUtils.throwUninitialized("voiceModelController");
                return;
            }
            this.enhancedVoiceProgress = VoiceModelInstaller.enhancedVoiceProgress.get();
        } else {
            this.enhancedVoiceProgress = this.enhancedVoiceReady ? 100 : 0;
        }
    }

    /**
     * Shows the current audio route next to the language pair in the open conversation dialog.
     * Each route value of getCurrentRoute has its own string, and a blank label leaves only the
     * pair text.
     */
    public final void updateAudioRouteLabel() {
        if (this.duplexAudioSessionManager == null) {
            return;
        }
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        if (!this.conversationDialog.isDialogShowing()) {
            return;
        }
        SpeakerConversationView dialog = this.conversationDialog;
        if (dialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        AudioFocusManager sessionManager = this.duplexAudioSessionManager;
        if (sessionManager == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            return;
        }
        int routeRes;
        switch (sessionManager.getCurrentRoute().ordinal()) {
            case 0: {
                routeRes = R.string.audio_route_bluetooth;
                break;
            }
            case 1: {
                routeRes = R.string.audio_route_wired;
                break;
            }
            case 2: {
                routeRes = R.string.audio_route_usb;
                break;
            }
            case 3: {
                routeRes = R.string.audio_route_speaker;
                break;
            }
            case 4: {
                routeRes = R.string.audio_route_earpiece;
                break;
            }
            case 5: {
                routeRes = R.string.audio_route_system;
                break;
            }
            default: {
                Preconditions.unreachable();
                return;
            }
        }
        final String label = this.formatString(routeRes);
        if (!dialog.isDialogShowing()) {
            return;
        }
        TextView routeText = dialog.routeText;
        if (routeText == null) {
            return;
        }
        String pendingMessage = dialog.languagePairText;
        routeText.setText(!TextUtil.isBlank(label)
                ? dialog.getLocalizedString(R.string.conversation_route_with_audio, pendingMessage, label)
                : pendingMessage);
    }

    /**
     * Feeds fresh device information to the ModeController, pushes the resulting recognizer
     * settings to WhisperController and sets the pipeline's audioFocusEnabled from livePreview,
     * releasing focus when it is off. When the dialog is showing, the profile label shows the mode
     * name, plus the rounded average latency when it is above 0.
     */
    public final void updateComputeProfileLabel() {
        final ModeController controller = this.audioRecorder2;
        final RecognizerSettings recognizerSettings = controller.update(DeviceInfo.collect(this));
        if (this.sherpaWhisperSpeechController != null) {
            this.sherpaWhisperSpeechController.setSettings(recognizerSettings);
        }
        final Pipeline playbackState = this.getPlaybackState();
        playbackState.audioFocusEnabled = recognizerSettings.livePreview;
        if (!playbackState.audioFocusEnabled) {
            playbackState.releaseAudioFocus();
        }
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        if (!this.conversationDialog.isDialogShowing()) {
            return;
        }
        final SpeakerConversationView conversationDialog = this.conversationDialog;
        if (conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        int labelRes;
        switch (recognizerSettings.mode.ordinal()) {
            case 0: {
                labelRes = R.string.compute_profile_responsive;
                break;
            }
            case 1: {
                labelRes = R.string.compute_profile_balanced;
                break;
            }
            case 2: {
                labelRes = R.string.compute_profile_cool;
                break;
            }
            default: {
                Preconditions.unreachable();
                return;
            }
        }
        final String modeLabel = this.formatString(labelRes);
        final long average = controller.getRoundedAverage();
        if (!conversationDialog.isDialogShowing()) {
            return;
        }
        final TextView computeText = conversationDialog.profileText;
        if (computeText == null) {
            return;
        }
        computeText.setText(average > 0L
                ? conversationDialog.getLocalizedString(R.string.conversation_compute_profile_with_latency, modeLabel,
                Long.valueOf(average))
                : conversationDialog.getLocalizedString(R.string.conversation_compute_profile, modeLabel));
        final TextView colorTarget = conversationDialog.profileText;
        if (colorTarget == null) {
            ArrayUtils.throwUninitialized("computeText");
            return;
        }
        colorTarget.setTextColor(conversationDialog.getSoftOrangeColor());
    }

    /**
     * onCreate calls this with false before the language cards and the playback controller exist;
     * the cards show the chosen languages when they are built, so only a built screen is redrawn.
     */
    public final void refreshLanguageLabels(boolean screenBuilt) {
        if (screenBuilt) {
            refreshLanguageLabels();
        }
    }

    /**
     * Writes both display names into the language cards and, once the TTS engine is initialized,
     * moves it to the target locale; the cards must already exist.
     */
    public final void refreshLanguageLabels() {
        TextView sourceView = this.sourceLanguageText;
        if (sourceView == null) {
            ArrayUtils.throwUninitialized("sourceLanguageText");
            return;
        }
        sourceView.setText(this.getSourceLanguage().displayName(this));
        TextView targetView = this.targetLanguageText;
        if (targetView == null) {
            ArrayUtils.throwUninitialized("targetLanguageText");
            return;
        }
        targetView.setText(this.getTargetLanguage().displayName(this));
        SpeechController playback = this.voicePlaybackController;
        if (playback == null) {
            ArrayUtils.throwUninitialized("voicePlaybackController");
            return;
        }
        Locale locale = this.getTargetLanguage().locale;
        if (playback.initialized) {
            TextToSpeech textToSpeech = playback.tts;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(locale);
            }
        }
    }

    /**
     * Claims the shared TaskSlots microphone slot with lock as owner. A true flag is trusted only
     * when the slot, read under its own lock, still holds this owner; otherwise tryRegister runs
     * again with a MainActivityAction as its callback.
     */
    public final boolean ensureLibraryRegistered() {
        if (this.libraryRegistered) {
            Object owner = this.lock;
            ObserverRegistry slot = TaskSlots.slots;
            boolean held;
            synchronized (slot.lock) {
                held = ArrayUtils.equalsNullSafe(slot.current, owner);
            }
            if (held) {
                return true;
            }
        }
        // The result of tryRegister becomes the held flag, so a failed attempt leaves libraryRegistered
        // false.
        this.libraryRegistered = TaskSlots.tryRegister(this.lock, new MainActivityAction(this, 25));
        return this.libraryRegistered;
    }

    /**
     * Same pattern as the voice models: the installed state comes from AsrModelManager, the
     * downloading flag and progress from its static counters, and progress is 100 or 0 while no
     * download runs.
     */
    public final void refreshOfflineAsrStatus() {
        if (this.offlineAsrModelController == null) {
            return;
        }
        this.offlineAsrReady = this.offlineAsrModelController.isAsrInstalled();
        if (this.offlineAsrModelController == null) {
            ArrayUtils.throwUninitialized("offlineAsrModelController");
            return;
        }
        boolean isDownloading = AsrModelManager.downloadRunning.get();
        this.offlineAsrDownloading = isDownloading;
        if (isDownloading) {
            if (this.offlineAsrModelController == null) {
                ArrayUtils.throwUninitialized("offlineAsrModelController");
                return;
            }
            this.offlineAsrProgress = AsrModelManager.downloadProgress.get();
        } else {
            this.offlineAsrProgress = this.offlineAsrReady ? 100 : 0;
        }
    }

    /**
     * highlight picks the primary color for real text and the secondary color for placeholders;
     * callers pass whether the stored text is non-blank.
     */
    public final void setOriginalText(String text, boolean highlight) {
        TextView view = this.originalBodyText;
        if (view == null) {
            ArrayUtils.throwUninitialized("originalBodyText");
            return;
        }
        view.setText(text);
        TextView colorView = this.originalBodyText;
        if (colorView == null) {
            ArrayUtils.throwUninitialized("originalBodyText");
            return;
        }
        colorView.setTextColor(highlight ? this.getTextPrimaryColor() : this.getTextSecondaryColor());
    }

    /**
     * Stacked icon-and-label button at least 70 dp tall; the label doubles as the icon's content
     * description, and the icon is tinted with iconColor.
     */
    public final LinearLayout createActionButton(String label, int iconRes, int iconColor, Action clickHandler) {
        LinearLayout layout = Checks4.gravityLayout(1, this, 17);
        layout.setMinimumHeight(this.dpToPx(70));
        layout.setPadding(this.dpToPx(8), this.dpToPx(9), this.dpToPx(8), this.dpToPx(8));
        layout.setBackground(AppComponents.buttonBackground(this, this.dpToPx(16), ButtonStyle.SECONDARY));
        layout.setHapticFeedbackEnabled(true);
        layout.setOnClickListener(new ClickListener(7, clickHandler));
        ImageView icon = new ImageView(layout.getContext());
        icon.setImageDrawable(AppComponents.tintedDrawable(icon.getContext(), iconRes, iconColor));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setContentDescription(label);
        layout.addView(icon, new LinearLayout.LayoutParams(this.dpToPx(24), this.dpToPx(24)));
        TextView text = new TextView(layout.getContext());
        text.setText(label);
        text.setTextSize(12.0f);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(this.getTextPrimaryColor());
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setPadding(0, this.dpToPx(6), 0, 0);
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setIncludeFontPadding(false);
        layout.addView(text);
        return layout;
    }

    /**
     * Same as refreshVoiceModelState for the model checked with VoiceModelInstaller.PIPER_VOICE,
     * using the romanian install flag and progress counters.
     */
    public final void refreshSecondaryVoiceModelState() {
        VoiceModelInstaller controller = this.voiceModelController;
        if (controller == null) {
            return;
        }
        Context context = controller.context;
        File dir = VoiceModelPaths.getRoPiperModelDir(context);
        this.romanianVoiceReady = VoiceModelInstaller.isInstalled(VoiceModelInstaller.PIPER_VOICE, dir);
        if (this.voiceModelController == null) {
            ArrayUtils.throwUninitialized("voiceModelController");
            return;
        }
        boolean isDownloading = VoiceModelInstaller.romanianVoiceInstalling.get();
        this.romanianVoiceDownloading = isDownloading;
        if (isDownloading) {
            if (this.voiceModelController == null) {
                ArrayUtils.throwUninitialized("voiceModelController");
                return;
            }
            this.romanianVoiceProgress = VoiceModelInstaller.romanianVoiceProgress.get();
        } else {
            this.romanianVoiceProgress = this.romanianVoiceReady ? 100 : 0;
        }
    }

    /**
     * intensifyDark picks the primary color for real text and the secondary color for placeholders
     * and status messages.
     */
    public final void setTranslationText(String text, boolean intensifyDark) {
        TextView view = this.translationBodyText;
        if (view == null) {
            ArrayUtils.throwUninitialized("translationBodyText");
            return;
        }
        view.setText(text);
        TextView colorView = this.translationBodyText;
        if (colorView == null) {
            ArrayUtils.throwUninitialized("translationBodyText");
            return;
        }
        colorView.setTextColor(intensifyDark ? this.getTextPrimaryColor() : this.getTextSecondaryColor());
    }

    public final void cancelScheduledCheck() {
        if (this.scheduledCheck != null) {
            this.getWindow().getDecorView().removeCallbacks(this.scheduledCheck);
        }
        this.scheduledCheck = null;
    }

    /**
     * Gives back the persisted read grant for lastSharedUri; errors are ignored and the field is
     * cleared either way.
     */
    public final void releasePersistedUri() {
        if (this.lastSharedUri == null) {
            return;
        }
        try {
            this.getContentResolver().releasePersistableUriPermission(this.lastSharedUri, 1);
        } catch (Throwable ignored) {
        }
        this.lastSharedUri = null;
    }

    public final void cancelPendingRunnable() {
        if (this.pendingRunnable != null) {
            this.getWindow().getDecorView().removeCallbacks(this.pendingRunnable);
        }
        this.pendingRunnable = null;
    }

    /**
     * clearIfMatches frees the slot only when this activity's lock still owns it, so a slot taken
     * by another owner is left alone.
     */
    public final void releaseLibraryRegistration() {
        if (!this.libraryRegistered) {
            return;
        }
        TaskSlots.clearIfMatches(this.lock);
        this.libraryRegistered = false;
    }

    /**
     * Setup order: storage and dialog builders first, then settings, history and language choices
     * from preferences and saved state, then the controllers (AsrModelManager and
     * AudioFocusManager before WhisperController and LiveBargeInController, which take them), then
     * edge-to-edge styling and the view tree, and last refreshLanguageUi, the text restore, the
     * bubble and the launch intent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translationStorage = new TranslationStore(this);
        translationDialogs = new TranslatorDialogs(this);
        slotViewFactory = new SlotViewFactory(this);
        conversationDialog = new SpeakerConversationView(this);
        studioLabDialog = new StudioViewBuilder(this);
        TranslationStore storage = translationStorage;
        if (storage == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        settings = storage.getSettings();
        ArrayList history = translationHistory;
        history.clear();
        TranslationStore storage2 = translationStorage;
        if (storage2 == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        history.addAll(storage2.loadHistory());
        List languages = this.languages;
        int capacity = CollectionSizes.sizeOrDefault(languages);
        ArrayList tags = new ArrayList<>(capacity);
        Iterator iterator = languages.iterator();
        while (iterator.hasNext()) {
            tags.add(((Language) iterator.next()).tag);
        }
        // Stored tags are checked against this set, so a tag of a language no longer in the list
        // is dropped instead of selecting a wrong index.
        Set validLanguageTags = ListOps.toSet(tags);
        // Favourites and recents are kept as language codes ("de"), as toggleFavoriteLanguage and
        // addToRecent store them, so they are checked against the codes.
        Set validLanguageCodes = new LinkedHashSet<>();
        for (Object language : languages) {
            validLanguageCodes.add(((Language) language).code);
        }
        TranslationStore storage3 = translationStorage;
        if (storage3 == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        SharedPreferences prefs = storage3.prefs;
        String sourceTag = prefs.getString("selected_source_language_tag", null);
        String targetTag = prefs.getString("selected_target_language_tag", null);
        if (sourceTag != null) {
            if (!validLanguageTags.contains(sourceTag)) {
                sourceTag = null;
            }
            if (sourceTag != null) {
                Iterator languageIterator = languages.iterator();
                int index = 0;
                while (true) {
                    if (languageIterator.hasNext()) {
                        if (!((Language) languageIterator.next()).tag.equals(sourceTag)) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    // A tag from the valid set is always found by this loop; the 0 fallback only
                    // covers a miss.
                    sourceLanguageIndex = index < 0 ? 0 : index;
                    break;
                }
            }
        }
        if (targetTag != null) {
            if (!validLanguageTags.contains(targetTag)) {
                targetTag = null;
            }
            if (targetTag != null) {
                Iterator languageIterator = languages.iterator();
                int index = 0;
                while (true) {
                    if (languageIterator.hasNext()) {
                        if (!((Language) languageIterator.next()).tag.equals(targetTag)) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    // A miss falls back to the default target index 1; a stored target at
                    // position 0 (Romanian) is kept, so it never turns into the source's index.
                    targetLanguageIndex = index < 0 ? 1 : index;
                    break;
                }
            }
        }
        // false skips redrawing because no language card exists yet.
        refreshLanguageLabels(false);

        Set favorites = pendingKeys;
        favorites.clear();
        TranslationStore storage4 = translationStorage;
        if (storage4 == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        // Saved favourites are de-duplicated in first-seen order, then filtered to codes present
        // in languages.
        List savedFavorites = storage4.loadStringList("favorite_language_tags");
        Iterable uniqueFavorites = new LinkedHashSet<>(savedFavorites);
        ArrayList validFavorites = new ArrayList<>();
        for (Object tag : uniqueFavorites) {
            if (validLanguageCodes.contains((String) tag)) {
                validFavorites.add(tag);
            }
        }
        favorites.addAll(validFavorites);
        ArrayList recent = recentItems;
        recent.clear();
        TranslationStore storage5 = translationStorage;
        if (storage5 == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        List savedRecent = storage5.loadStringList("recent_language_tags");
        ArrayList recentCopy = new ArrayList<>(savedRecent);
        ArrayList validRecent = new ArrayList<>();
        int size = recentCopy.size();
        int i = 0;
        while (i < size) {
            Object tag = recentCopy.get(i);
            i++;
            if (validLanguageCodes.contains((String) tag)) {
                validRecent.add(tag);
            }
        }
        // Recents keep known codes only, drop later duplicates and are cut to maxHistorySize: fr,
        // de, fr, xx, it becomes fr, de, it when xx is unknown.
        List validRecentTags = ListOps.toList(new LinkedHashSet<>(validRecent));
        recent.addAll(ListOps.take(maxHistorySize, validRecentTags));
        if (savedInstanceState != null) {
            // Saved indices are capped at the last index of languages; coerceAtMost bounds them
            // only from above.
            sourceLanguageIndex = MathUtils.coerceAtMost(
                    savedInstanceState.getInt("state_source_language_index", sourceLanguageIndex),
                    Arithmetic.lastIndex(languages));
            targetLanguageIndex = MathUtils.coerceAtMost(
                    savedInstanceState.getInt("state_target_language_index", targetLanguageIndex),
                    Arithmetic.lastIndex(languages));
            refreshLanguageLabels(false);
            String string = savedInstanceState.getString("state_recognized_text");
            recognizedText = string == null ? "" : string;
            String string2 = savedInstanceState.getString("state_translated_text");
            translatedText = string2 == null ? "" : string2;
            String string3 = savedInstanceState.getString("state_studio_original_text");
            studioOriginalText = string3 == null ? "" : string3;
            String string4 = savedInstanceState.getString("state_studio_translated_text");
            studioTranslatedText = string4 != null ? string4 : "";
            studioAudioFileName = savedInstanceState.getString("state_studio_audio_file_name");
            String string5 = savedInstanceState.getString("state_studio_audio_uri");
            // Only content URIs are restored.
            Uri uri;
            if (string5 == null || (uri = Uri.parse(string5)) == null || !ArrayUtils.equalsNullSafe(uri.getScheme(), "content")) {
                uri = null;
            }
            studioAudioUri = uri;
            // The flag restores lastSharedUri so the grant kept through a configuration change is
            // tracked again; onDestroy keeps the grant in that case.
            if (savedInstanceState.getBoolean("state_studio_uri_persisted", false)) {
                lastSharedUri = studioAudioUri;
            }
        }
        // History loaded from storage is cut to maxEntries before the screen uses it.
        trimOldEntries(history);
        speechController = new SpeechRecognitionManager(this);
        duplexAudioSessionManager = AudioFocusManager.Companion.getInstance(this);
        offlineAsrModelController = new AsrModelManager(this);
        AsrModelManager asrModelManager = offlineAsrModelController;
        if (asrModelManager == null) {
            ArrayUtils.throwUninitialized("offlineAsrModelController");
            throw null;
        }
        AudioFocusManager audioFocusManager = duplexAudioSessionManager;
        if (audioFocusManager == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            throw null;
        }
        sherpaWhisperSpeechController = new WhisperController(this, asrModelManager, audioFocusManager);
        RateSample deviceState = DeviceInfo.collect(this);
        ModeController recorder = audioRecorder2;
        // The recorder gets the device state (thermal, battery) before its settings are built and handed to the
        // whisper controller.
        recorder.update(deviceState);
        WhisperController whisperController = sherpaWhisperSpeechController;
        if (whisperController == null) {
            ArrayUtils.throwUninitialized("sherpaWhisperSpeechController");
            throw null;
        }
        whisperController.setSettings(recorder.buildSettings());
        AsrModelManager asrModelManager2 = offlineAsrModelController;
        if (asrModelManager2 == null) {
            ArrayUtils.throwUninitialized("offlineAsrModelController");
            throw null;
        }
        AudioFocusManager audioFocusManager2 = duplexAudioSessionManager;
        if (audioFocusManager2 == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            throw null;
        }
        liveBargeInController = new LiveBargeInController(this, asrModelManager2, audioFocusManager2);
        initSpeechControllers();
        AudioFocusManager audioFocusManager3 = duplexAudioSessionManager;
        if (audioFocusManager3 == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            throw null;
        }
        voicePlaybackController = new SpeechController(this, audioFocusManager3);
        // Playback gets the stored settings right after creation, so the first utterance already
        // uses the saved rate.
        voicePlaybackController.applySettings(settings);
        networkStatus = new CacheStore(this);
        voiceModelController = new VoiceModelInstaller(this);
        refreshSecondaryVoiceModelState();
        refreshVoiceModelState();
        registerVoiceListener(new VoiceListener(2));

        // Edge-to-edge system bars; the insets handler is attached to the decor view only once.
        DispatchFunction statusBarDetector = new DispatchFunction(6);
        IndexedCallback statusBarStyle = new IndexedCallback(0, 0, statusBarDetector);
        int lightScrim = EdgeToEdgeDefaults.lightScrim;
        int darkScrim = EdgeToEdgeDefaults.darkScrim;
        DispatchFunction navigationBarDetector = new DispatchFunction(6);
        IndexedCallback navigationBarStyle = new IndexedCallback(lightScrim, darkScrim, navigationBarDetector);
        View root = getWindow().getDecorView();
        // The bar controller is chosen by API level once and cached in the static
        // EdgeToEdgeDefaults.barController for later windows.
        EdgeToEdgeBase barController = EdgeToEdgeDefaults.barController;
        if (barController == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                barController = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                barController = new SystemBarStyler();
            } else if (sdk >= 29) {
                barController = new SystemBarStyler();
            } else if (sdk >= 28) {
                barController = new SystemBarStyler();
            } else {
                barController = new EdgeToEdgeBase();
            }
            EdgeToEdgeDefaults.barController = barController;
        }
        BarStyleApplier insetsApplier = new BarStyleApplier(barController, statusBarStyle, navigationBarStyle, this, root);
        // The decor view is scanned for a child whose tag is an EdgeToEdgeBase. The marker added below carries
        // the bar controller as its tag, so a second pass over the same window finds it and adds
        // nothing.
        ViewGroup decorGroup = (ViewGroup) root;
        int childIndex = 0;
        while (true) {
            if (childIndex >= decorGroup.getChildCount()) {
                Context decorContext = decorGroup.getContext();
                View marker = new EdgeToEdgeMarkerView(insetsApplier, decorContext);
                marker.setTag(barController);
                marker.setVisibility(View.GONE);
                marker.setWillNotDraw(true);
                decorGroup.addView(marker);
                break;
            }
            int nextIndex = childIndex + 1;
            View child = decorGroup.getChildAt(childIndex);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeBase) {
                break;
            }
            childIndex = nextIndex;
        }
        insetsApplier.run();
        Window window = getWindow();
        barController.a(window);

        FrameLayout root2 = new FrameLayout(this);
        AnimatedBackgroundDrawable backgroundDrawable = new AnimatedBackgroundDrawable(this);
        backgroundDrawable.start();
        root2.setBackground(backgroundDrawable);
        ScrollView pageScroll = new ScrollView(this);
        pageScroll.setFillViewport(true);
        pageScroll.setOverScrollMode(2);
        pageScroll.setClipToPadding(false);
        LinearLayout pageContent = new LinearLayout(this);
        pageContent.setOrientation(LinearLayout.VERTICAL);
        pageContent.setPadding(dpToPx(20), dpToPx(14), dpToPx(20), dpToPx(30));
        LinearLayout header = StringFormat.createRow(0, this, 16);
        header.setPadding(0, dpToPx(8), 0, dpToPx(8));
        header.setBackground(null);
        ImageView headerIcon = new ImageView(this);
        headerIcon.setImageResource(R.mipmap.ic_launcher_round);
        headerIcon.setContentDescription(formatString(R.string.app_name));
        headerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        headerIcon.setBackground(null);
        header.addView(headerIcon, new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48)));
        LinearLayout titleColumn = new LinearLayout(this);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        titleColumn.setPadding(dpToPx(12), 0, dpToPx(6), 0);
        TextView titleView = new TextView(this);
        String appName = formatString(R.string.app_name);
        // The first word of the app name is tinted orange, the rest in the primary text color.
        int separatorIndex = TextUtil.indexOfChar(appName, ' ', 0, 6);
        // For a name like Alpha Beta the first space is at 5, so Alpha is orange and Beta primary.
        // Without a space the first span is empty and the second starts at 1, so the view's
        // primary text color covers the whole name.
        if (separatorIndex < 0) {
            separatorIndex = 0;
        }
        SpannableString appNameSpannable = new SpannableString(appName);
        appNameSpannable.setSpan(new ForegroundColorSpan(getOrangeColor()), 0, separatorIndex, 33);
        appNameSpannable.setSpan(new ForegroundColorSpan(getTextPrimaryColor()), separatorIndex + 1, appName.length(), 33);
        titleView.setText(appNameSpannable);
        titleView.setTextSize(21.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getTextPrimaryColor());
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleColumn.addView(titleView);
        TextView subtitleHelper = new TextView(this);
        subtitleHelper.setText(formatString(R.string.wvt_header_subtitle));
        subtitleHelper.setTextSize(11.0f);
        subtitleHelper.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleHelper.setTextColor(((Number) mutedTextColor.get()).intValue());
        subtitleHelper.setIncludeFontPadding(false);
        subtitleHelper.setPadding(0, dpToPx(4), 0, 0);
        subtitleHelper.setMaxLines(1);
        subtitleHelper.setEllipsize(TextUtils.TruncateAt.END);
        titleColumn.addView(subtitleHelper);
        header.addView(titleColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        header.addView(createIconButton(R.drawable.ic_wvt_refresh, new MainActivityAction(this, 20)));
        header.addView(createSpacer(7, true));
        header.addView(createIconButton(R.drawable.ic_wvt_menu, new MainActivityAction(this, 21)));
        pageContent.addView(header);
        pageContent.addView(createSpacer(14, false));
        LinearLayout heroCard = new LinearLayout(this);
        heroCard.setOrientation(LinearLayout.VERTICAL);
        heroCard.setGravity(Gravity.CENTER_HORIZONTAL);
        heroCard.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(18));
        heroCard.setBackground(FileUtils.createCardBackground(this, dpToPx(28), ButtonVariant.FEATURE, false));
        FileUtils.applyCardStyle(heroCard);
        TextView languageLabel = new TextView(this);
        languageLabel.setText(formatString(R.string.wvt_hero_eyebrow));
        languageLabel.setTextSize(11.0f);
        languageLabel.setTypeface(Typeface.DEFAULT_BOLD);
        languageLabel.setTextColor(getOrangeSoftColor());
        languageLabel.setLetterSpacing(0.12f);
        languageLabel.setIncludeFontPadding(false);
        languageLabel.setGravity(Gravity.CENTER);
        heroCard.addView(languageLabel);
        heroCard.addView(createSpacer(12, false));
        // At large font scale the language cards stack vertically with a full-width swap button;
        // otherwise they sit side by side, 68 dp tall, around a 48 dp swap button.
        boolean useVerticalLanguageCards = isLargeFontScale();
        ViewGroup languageCardsRow = StringFormat.createRow(useVerticalLanguageCards ? 1 : 0, this, 17);
        if (useVerticalLanguageCards) {
            languageCardsRow.addView(createLanguageCard(true), new LinearLayout.LayoutParams(-1, -2));
            languageCardsRow.addView(createSpacer(8, false));
            ImageView swapIcon = createSwapButton();
            int layoutHeight = dpToPx(48);
            languageCardsRow.addView(swapIcon, new LinearLayout.LayoutParams(-1, layoutHeight));
            languageCardsRow.addView(createSpacer(8, false));
            languageCardsRow.addView(createLanguageCard(false), new LinearLayout.LayoutParams(-1, -2));
        } else {
            LinearLayout fromCard = createLanguageCard(true);
            int fromCardHeight = dpToPx(68);
            languageCardsRow.addView(fromCard, new LinearLayout.LayoutParams(0, fromCardHeight, 1.0f));
            languageCardsRow.addView(createSpacer(8, true));
            ImageView swapIcon2 = createSwapButton();
            int swapWidth = dpToPx(48);
            int swapHeight = dpToPx(48);
            languageCardsRow.addView(swapIcon2, new LinearLayout.LayoutParams(swapWidth, swapHeight));
            languageCardsRow.addView(createSpacer(8, true));
            LinearLayout toCard = createLanguageCard(false);
            int toCardHeight = dpToPx(68);
            languageCardsRow.addView(toCard, new LinearLayout.LayoutParams(0, toCardHeight, 1.0f));
        }
        heroCard.addView(languageCardsRow);
        heroCard.addView(createSpacer(12, false));
        View heroDivider = new View(this);
        heroDivider.setBackground(FileUtils.createDivider(this, null));
        int dividerHeight = dpToPx(1);
        heroCard.addView(heroDivider, new LinearLayout.LayoutParams(-1, dividerHeight));
        heroCard.addView(createSpacer(12, false));
        FrameLayout micStack = new FrameLayout(this);
        micStack.setForegroundGravity(17);
        View outerRing = new View(this);
        outerRing.setBackground(createCircleDrawable(Color.argb(28, 255, 179, 71), Color.argb(68, 255, 179, 71), dpToPx(1)));
        int outerRingWidth = dpToPx(158);
        int outerRingHeight = dpToPx(158);
        micStack.addView(outerRing, new FrameLayout.LayoutParams(outerRingWidth, outerRingHeight, 17));
        View innerRing = new View(this);
        innerRing.setBackground(createCircleDrawable(Color.argb(16, 34, 211, 238), Color.argb(45, 34, 211, 238), dpToPx(1)));
        int innerRingWidth = dpToPx(134);
        int innerRingHeight = dpToPx(134);
        micStack.addView(innerRing, new FrameLayout.LayoutParams(innerRingWidth, innerRingHeight, 17));
        ImageView micButton = new ImageView(this);
        micButton.setImageResource(R.drawable.microphone_custom);
        micButton.setContentDescription(formatString(R.string.content_description_microphone));
        micButton.setAdjustViewBounds(true);
        micButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        micButton.setBackground(null);
        micButton.setHapticFeedbackEnabled(true);
        micButton.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
        micButton.setOnClickListener(new MainActivityClickListener(this, 0));
        micInnerButton = micButton;
        int micWidth = dpToPx(126);
        int micHeight = dpToPx(126);
        micStack.addView(micButton, new FrameLayout.LayoutParams(micWidth, micHeight, 17));
        int micStackHeight = dpToPx(166);
        heroCard.addView(micStack, new LinearLayout.LayoutParams(-1, micStackHeight));
        TextView statusView = new TextView(this);
        statusView.setText(formatString(R.string.status_tap_to_speak));
        statusView.setTextSize(18.0f);
        statusView.setTypeface(Typeface.DEFAULT_BOLD);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(getTextPrimaryColor());
        statusView.setMaxLines(3);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        statusView.setIncludeFontPadding(false);
        statusText = statusView;
        heroCard.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
        heroCard.addView(createSpacer(12, false));
        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipRow.setGravity(Gravity.CENTER);
        chipRow.addView(createLabel(formatString(R.string.wvt_chip_voice), getOrangeColor()));
        chipRow.addView(createSpacer(8, true));
        chipRow.addView(createLabel(formatString(R.string.wvt_chip_live), getColor(R.color.wvt_blue)));
        heroCard.addView(chipRow);
        pageContent.addView(heroCard);
        pageContent.addView(createSpacer(14, false));
        pageContent.addView(createInfoCard(formatString(R.string.original_title),
                formatString(R.string.original_placeholder), false, new LambdaRef(this, 1)));
        pageContent.addView(createSpacer(12, false));
        pageContent.addView(createInfoCard(formatString(R.string.translation_title),
                formatString(R.string.translation_placeholder), true, new LambdaRef(this, 2)));
        pageContent.addView(createSpacer(14, false));
        LinearLayout quickSection = new LinearLayout(this);
        quickSection.setOrientation(LinearLayout.VERTICAL);
        quickSection.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        float quickSectionRadius = dpToPx(24);
        ButtonVariant standardVariant = ButtonVariant.STANDARD;
        quickSection.setBackground(FileUtils.createCardBackground(this, quickSectionRadius, standardVariant, false));
        FileUtils.applyCardStyle(quickSection);
        TextView quickActionsTitle = new TextView(this);
        quickActionsTitle.setText(formatString(R.string.wvt_quick_actions));
        quickActionsTitle.setTextSize(13.0f);
        quickActionsTitle.setTypeface(Typeface.DEFAULT_BOLD);
        quickActionsTitle.setTextColor(getTextSecondaryColor());
        quickActionsTitle.setIncludeFontPadding(false);
        quickSection.addView(quickActionsTitle);
        quickSection.addView(createSpacer(10, false));
        LinearLayout row1 = StringFormat.createRow(0, this, 16);
        StringFormat.addWeighted(0, -2, 1.0f, row1,
                createActionButton(formatString(R.string.action_replay),
                R.drawable.ic_wvt_play, getOrangeColor(), new MainActivityAction(this, 15)));
        row1.addView(createSpacer(8, true));
        StringFormat.addWeighted(0, -2, 1.0f, row1,
                createActionButton(formatString(R.string.action_copy),
                R.drawable.ic_wvt_copy, getColor(R.color.wvt_blue), new MainActivityAction(this, 16)));
        row1.addView(createSpacer(8, true));
        row1.addView(createActionButton(formatString(R.string.action_favorite),
                R.drawable.ic_wvt_star, getOrangeSoftColor(), new MainActivityAction(this, 17)),
                new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout row2 = StringFormat.createRow(0, this, 16);
        StringFormat.addWeighted(0, -2, 1.0f, row2,
                createActionButton(formatString(R.string.action_save_audio),
                R.drawable.ic_wvt_save, getColor(R.color.wvt_blue_soft), new MainActivityAction(this, 18)));
        row2.addView(createSpacer(8, true));
        StringFormat.addWeighted(0, -2, 1.0f, row2,
                createActionButton(formatString(R.string.action_share_audio),
                R.drawable.ic_wvt_share, getOrangeColor(), new MainActivityAction(this, 19)));
        quickSection.addView(row1);
        quickSection.addView(createSpacer(8, false));
        quickSection.addView(row2);
        pageContent.addView(quickSection);
        pageContent.addView(createSpacer(14, false));
        LinearLayout speedControlSection = StringFormat.createColumn(1, this);
        speedControlSection.setPadding(dpToPx(16), dpToPx(15), dpToPx(16), dpToPx(14));
        speedControlSection.setBackground(FileUtils.createCardBackground(this, dpToPx(24), standardVariant, false));
        FileUtils.applyCardStyle(speedControlSection);
        LinearLayout speedHeader = new LinearLayout(this);
        speedHeader.setOrientation(LinearLayout.HORIZONTAL);
        speedHeader.setGravity(Gravity.CENTER_VERTICAL);
        TextView speedTitle = new TextView(this);
        speedTitle.setText(formatString(R.string.speech_speed_title));
        speedTitle.setTextSize(15.0f);
        speedTitle.setTypeface(Typeface.DEFAULT_BOLD);
        speedTitle.setTextColor(getTextSecondaryColor());
        speedHeader.addView(speedTitle, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView speedValue = new TextView(this);
        speedValue.setText(formatSpeechSpeed(settings.speechRate));
        speedValue.setTextSize(13.0f);
        speedValue.setTypeface(Typeface.DEFAULT_BOLD);
        speedValue.setTextColor(getOrangeColor());
        speedValue.setGravity(Gravity.CENTER);
        speedValue.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
        int speedValueColor = getOrangeColor();
        speedValue.setBackground(FileUtils.createPillBackground(dpToPx(14), speedValueColor, this));
        speechSpeedValueText = speedValue;
        speedHeader.addView(speedValue);
        speedControlSection.addView(speedHeader);
        // A stored rate of 1.0 maps to (1.0 - 0.5) / (1.5 - 0.5) * 100 = 50, and any rate outside
        // the range lands on 0 or 100.
        ThemedSeekBar speedSeekBar = new ThemedSeekBar(this);
        speedSeekBar.setMax(100);
        float speechSpeed = settings.speechRate;
        float minSpeed = minSpeechSpeed;
        float maxSpeed = maxSpeechSpeed;
        // Map the clamped speed onto the 0..100 seek bar range.
        speedSeekBar.setProgress((int) ((MathUtils.clamp(speechSpeed, minSpeed, maxSpeed) - minSpeed) / (maxSpeed - minSpeed) * 100.0f));
        speedSeekBar.setPrimaryColor(getColor(R.color.wvt_blue_deep));
        speedSeekBar.setAccessibilityLabel(formatString(R.string.speech_speed_title));
        speedSeekBar.setAccessibilityValueFormatter(new LambdaRef(this, 0));
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, speedSeekBar));
        int seekBarHeight = dpToPx(56);
        speedControlSection.addView(speedSeekBar, new LinearLayout.LayoutParams(-1, seekBarHeight));
        LinearLayout speedPresetRow = new LinearLayout(this);
        speedPresetRow.setOrientation(LinearLayout.HORIZONTAL);
        speedPresetRow.addView(createSpeedPresetLabel(formatString(R.string.speech_speed_slow), 8388611),
                new LinearLayout.LayoutParams(0, -2, 1.0f));
        speedPresetRow.addView(createSpeedPresetLabel(formatString(R.string.speech_speed_normal), 17),
                new LinearLayout.LayoutParams(0, -2, 1.0f));
        speedPresetRow.addView(createSpeedPresetLabel(formatString(R.string.speech_speed_fast), 8388613),
                new LinearLayout.LayoutParams(0, -2, 1.0f));
        speedControlSection.addView(speedPresetRow);
        pageContent.addView(speedControlSection);
        pageScroll.addView(pageContent, new ViewGroup.LayoutParams(-1, -2));
        root2.addView(pageScroll, new FrameLayout.LayoutParams(-1, -1));
        View dimOverlay = new View(this);
        dimOverlay.setBackgroundColor(((Number) dimOverlayColor.get()).intValue());
        dimOverlay.setAlpha(0.0f);
        dimOverlay.setVisibility(View.GONE);
        dimOverlay.setOnClickListener(new MainActivityClickListener(this, 2));
        // drawerOverlay holds this dim overlay, not the page content.
        drawerOverlay = dimOverlay;
        root2.addView(dimOverlay, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout drawer = new LinearLayout(this);
        drawer.setOrientation(LinearLayout.VERTICAL);
        drawer.setGravity(Gravity.TOP);
        float drawerRadius = dpToPx(32);
        drawer.setBackground(FileUtils.createRoundedBackground(getColor(R.color.wvt_panel_top), drawerRadius, 0, 0));
        drawer.setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(18));
        drawer.setElevation(0.0f);
        LinearLayout drawerHeader = new LinearLayout(this);
        drawerHeader.setOrientation(LinearLayout.HORIZONTAL);
        drawerHeader.setGravity(Gravity.CENTER_VERTICAL);
        drawerHeader.setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(15));
        ImageView drawerIcon = new ImageView(this);
        drawerIcon.setImageResource(R.mipmap.ic_launcher_round);
        drawerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int drawerIconWidth = dpToPx(44);
        int drawerIconHeight = dpToPx(44);
        drawerHeader.addView(drawerIcon, new LinearLayout.LayoutParams(drawerIconWidth, drawerIconHeight));
        LinearLayout drawerTitleColumn = new LinearLayout(this);
        drawerTitleColumn.setOrientation(LinearLayout.VERTICAL);
        drawerTitleColumn.setPadding(dpToPx(10), 0, 0, 0);
        Context context = drawerTitleColumn.getContext();
        TextView drawerTitle = new TextView(context);
        drawerTitle.setText(formatString(R.string.app_name));
        drawerTitle.setTextSize(15.0f);
        drawerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        drawerTitle.setTextColor(getTextPrimaryColor());
        drawerTitle.setMaxLines(1);
        drawerTitle.setEllipsize(TextUtils.TruncateAt.END);
        drawerTitleColumn.addView(drawerTitle);
        Context context2 = drawerTitleColumn.getContext();
        TextView drawerSubtitle = new TextView(context2);
        drawerSubtitle.setText(formatString(R.string.wvt_fenleren_verse));
        drawerSubtitle.setTextSize(10.0f);
        drawerSubtitle.setTypeface(Typeface.DEFAULT_BOLD);
        drawerSubtitle.setLetterSpacing(0.12f);
        drawerSubtitle.setTextColor(getOrangeSoftColor());
        drawerSubtitle.setPadding(0, dpToPx(3), 0, 0);
        drawerTitleColumn.addView(drawerSubtitle);
        drawerHeader.addView(drawerTitleColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        drawer.addView(drawerHeader);
        View drawerDivider = new View(this);
        drawerDivider.setBackground(FileUtils.createDivider(this, null));
        int drawerDividerHeight = dpToPx(1);
        drawer.addView(drawerDivider, new LinearLayout.LayoutParams(-1, drawerDividerHeight));
        drawer.addView(createSpacer(12, false));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_translate,
                formatString(R.string.drawer_translate), true, new MainActivityAction(this, 7)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_language,
                formatString(R.string.drawer_languages), false, new MainActivityAction(this, 8)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_conversation,
                formatString(R.string.drawer_conversation), false, new MainActivityAction(this, 9)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_studio,
                formatString(R.string.drawer_studio_lab), false, new MainActivityAction(this, 10)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_history,
                formatString(R.string.drawer_history), false, new MainActivityAction(this, 11)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_star,
                formatString(R.string.drawer_favorites), false, new MainActivityAction(this, 12)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_settings,
                formatString(R.string.drawer_settings), false, new MainActivityAction(this, 13)));
        drawer.addView(createDrawerItem(R.drawable.ic_wvt_settings,
                formatString(R.string.privacy_about_title), false, new MainActivityAction(this, 14)));
        drawer.setVisibility(View.GONE);
        drawerPanel = drawer;
        // Preferred width is 248 dp, or 278 dp at large font scale. On a 360 dp wide screen at
        // density 2, 720 - 68 = 652 px are available, so the preferred 496 px is kept.
        int preferredDrawerWidth = dpToPx(isLargeFontScale() ? 278 : 248);
        LinearLayout panel = drawerPanel;
        if (panel == null) {
            ArrayUtils.throwUninitialized("drawerPanel");
            throw null;
        }
        // The drawer never takes more than the screen width minus a small margin.
        int maxDrawerWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(34);
        int drawerWidth = preferredDrawerWidth > maxDrawerWidth ? maxDrawerWidth : preferredDrawerWidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(drawerWidth, -1);
        params.gravity = Gravity.END;
        params.topMargin = dpToPx(10);
        params.bottomMargin = dpToPx(10);
        params.setMarginEnd(dpToPx(8));
        root2.addView(panel, params);
        InsetsListener insetsListener = new InsetsListener(pageScroll, this);
        ViewInsetsCompat.setOnApplyWindowInsetsListener(root2, insetsListener);
        setContentView(root2);
        // refreshLanguageUi also saves preferences and, when saved state restored recognizedText,
        // translates it again for the current pair.
        refreshLanguageUi();
        String recognizedDisplayText = recognizedText;
        setOriginalText(TextUtil.isBlank(recognizedDisplayText) ? formatString(R.string.original_placeholder) : recognizedDisplayText, !TextUtil.isBlank(recognizedText));
        String translatedDisplayText = translatedText;
        setTranslationText(TextUtil.isBlank(translatedDisplayText) ? formatString(R.string.translation_placeholder) : translatedDisplayText, !TextUtil.isBlank(translatedText));
        // startBubble(false) shows no toasts but still launches any missing permission request.
        if (settings.floatingBubbleEnabled) {
            startBubble(false);
        }
        // A share that launched the activity is handled only after the view tree exists, since it
        // opens the studio dialog.
        handleSharedIntent(getIntent());
    }

    /**
     * Teardown: the flag and all counters rise first so callbacks arriving during teardown return
     * early; then the pending Task, the studio session, the executor, both dialogs, the
     * recognizers, the microphone slot, playback, audio focus and the keep-alive service are
     * released.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;
        // Bumping the counters invalidates callbacks that are still queued.
        activeDialogId++;
        listenEpoch++;
        conversationEpoch++;
        cancelEpoch++;
        try {
            stopService(new Intent(this, ConversationKeepAliveService.class));
        } catch (Throwable ignored) {
        }
        resetMicScale();
        Task pending = dialogState;
        if (pending != null) {
            getWindow().getDecorView().removeCallbacks(pending);
        }
        dialogState = null;
        // Resets the studio session with the recognizer cancelled and its chunk files deleted.
        applyDefaultStatus(this, false, 3);
        // shutdownNow interrupts a running decoding task and drops queued ones.
        backgroundExecutor.shutdownNow();
        StudioViewBuilder studio = studioLabDialog;
        Dialog studioDialog = studio.dialog;
        if (studioDialog != null) {
            studioDialog.dismiss();
        }
        studio.dialog = null;
        SpeakerConversationView conversation = conversationDialog;
        Dialog conversationWindow = conversation.dialog;
        if (conversationWindow != null) {
            conversationWindow.dismiss();
        }
        conversation.dialog = null;
        speechController.release();
        // The recognizer is gone, so the shared microphone slot it held is given back.
        releaseLibraryRegistration();
        WhisperController whisper = sherpaWhisperSpeechController;
        if (whisper != null) {
            whisper.shutdown();
        }
        LiveBargeInController bargeIn = liveBargeInController;
        if (bargeIn != null) {
            bargeIn.stopBargeIn();
        }
        voicePlaybackController.shutdown();
        AudioFocusManager focusManager = duplexAudioSessionManager;
        if (focusManager != null) {
            focusManager.releaseFocus("main-conversation");
        }
        stopKeepAliveService();
        // During a configuration change the grant is kept so the recreated activity can restore
        // lastSharedUri from saved state.
        if (!isChangingConfigurations()) {
            releasePersistedUri();
        }
        getPlaybackState().release();
        translationEngine.release();
        super.onDestroy();
    }

    /**
     * setIntent makes getIntent return this intent from now on, and the share is handled in place
     * without recreating the screen.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleSharedIntent(intent);
    }

    /**
     * Picks up settings changed elsewhere while paused, refreshes both voice model states once the
     * installer exists, and restarts the bubble service when it is enabled, the overlay and
     * microphone permissions are granted and its service is not already running.
     */
    @Override
    public final void onResume() {
        super.onResume();
        TranslationStore store = translationStorage;
        if (store != null) {
            TranslatorSettings loaded = settings = store.getSettings();
            SpeechController playback = voicePlaybackController;
            if (playback != null) {
                playback.applySettings(loaded);
            }
            if (voiceModelController != null) {
                refreshSecondaryVoiceModelState();
                refreshVoiceModelState();
            }
            if (settings.floatingBubbleEnabled && Settings.canDrawOverlays(this)
                    && PermissionChecker.checkPermission(this, "android.permission.RECORD_AUDIO") == 0 && !isBubbleShowing()) {
                ServiceLauncher.start(this, "com.fenleren.worldvoicetranslate.bubble.SHOW");
            }
        }
    }

    /**
     * Keys match those onCreate reads. The URI is saved as a string and the grant only as a flag,
     * because onCreate rebuilds lastSharedUri from the restored URI.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("state_source_language_index", sourceLanguageIndex);
        bundle.putInt("state_target_language_index", targetLanguageIndex);
        bundle.putString("state_recognized_text", recognizedText);
        bundle.putString("state_translated_text", translatedText);
        bundle.putString("state_studio_original_text", studioOriginalText);
        bundle.putString("state_studio_translated_text", studioTranslatedText);
        Uri audioUri = studioAudioUri;
        bundle.putString("state_studio_audio_uri", audioUri != null ? audioUri.toString() : null);
        bundle.putString("state_studio_audio_file_name", studioAudioFileName);
        bundle.putBoolean("state_studio_uri_persisted", lastSharedUri != null);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Registers the preferences listener once and keeps it in prefsListener, which also holds a
     * strong reference because SharedPreferences does not; notifyStateListener then syncs the
     * bubble setting so a change made while stopped is picked up.
     */
    @Override
    public final void onStart() {
        super.onStart();
        TranslationStore store = translationStorage;
        if (store != null && prefsListener == null) {
            MainActivityAction2 reference = new MainActivityAction2(0, this, MainActivity.class,
                    "syncFloatingBubbleSettingFromStorage", "syncFloatingBubbleSettingFromStorage()V", 0);
            PrefsListener listener = new PrefsListener(reference);
            store.prefs.registerOnSharedPreferenceChangeListener(listener);
            prefsListener = listener;
            notifyStateListener();
        }
    }

    /**
     * Unregisters the listener; clearing the field lets the next onStart register a new one.
     */
    @Override
    public final void onStop() {
        PrefsListener listener = prefsListener;
        if (listener != null) {
            TranslationStore store = translationStorage;
            if (store != null) {
                store.prefs.unregisterOnSharedPreferenceChangeListener(listener);
            }
        }
        prefsListener = null;
        super.onStop();
    }

    /**
     * Fades the overlay over 160 ms and slides the panel out over 190 ms, each with its own end
     * runnable. Returns at once when the panel is not visible; running animations are cancelled
     * first so an opening animation does not keep running against this one.
     */
    public final void hideDrawer() {
        if (drawerPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        drawerOverlay.animate().cancel();
        drawerOverlay.animate().alpha(0.0F).setDuration(160L).withEndAction(new MainRunnable(this, 4)).start();
        drawerPanel.animate().cancel();
        ViewPropertyAnimator animator = drawerPanel.animate();
        int width = drawerPanel.getWidth();
        // Slide out by the panel's width, or a default width before it has been laid out.
        animator.translationX(width > 0 ? width : dpToPx(260)).alpha(0.72F).setDuration(190L)
                .setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new MainRunnable(this, 5)).start();
    }

    /**
     * Moves the code to the front and trims to maxHistorySize: fr, de, it plus de gives de, fr,
     * it, and a seventh distinct code drops the oldest one.
     */
    public final void addToRecent(Language language) {
        ArrayList<String> list = recentItems;
        list.remove(language.code);
        list.add(0, language.code);
        while (list.size() > maxHistorySize) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Ends the current studio run: cancels the decoding future and the timeout, marks the chunk
     * final so isCurrentSession rejects late results, optionally cancels the recognizer, clears a
     * studio session, closes the chunk descriptor and deletes the chunk files and then their
     * folders. A folder is only deleted once empty, which is why the files go first; all delete
     * errors are ignored.
     */
    public final void resetStudioSession(boolean stopListening, boolean invalidate) {
        if (invalidate) {
            // Raising both epochs makes chunk results still in flight from the cancelled run fail
            // the isCurrentSession check in onStudioSegmentResult.
            activeSessionId++;
            cancelEpoch++;
        }
        Future future = studioFuture;
        if (future != null) {
            future.cancel(true);
        }
        studioFuture = null;
        cancelPendingRunnable();
        isSegmentFinal = true;
        StopListeningState session = StopListeningState.INSTANCE;
        // The recognizer is only cancelled when the studio run owns the session, so a tap-to-speak
        // or conversation capture is left running.
        if (stopListening && Objects.equals(activeSession, session)) {
            speechController.cancelListening();
        }
        if (Objects.equals(activeSession, session)) {
            activeSession = null;
        }
        try {
            ParcelFileDescriptor descriptor = audioFileDescriptor;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        audioFileDescriptor = null;
        ArrayList<File> parents = new ArrayList<>();
        for (AudioChunk chunk : pendingEntries) {
            File parentFile = chunk.file.getParentFile();
            if (parentFile != null) {
                parents.add(parentFile);
            }
        }
        Iterable<File> folders = ListOps.toList(new LinkedHashSet<>(parents));
        for (AudioChunk chunk : pendingEntries) {
            try {
                chunk.file.delete();
            } catch (Throwable ignored) {
            }
        }
        for (File folder : folders) {
            try {
                folder.delete();
            } catch (Throwable ignored) {
            }
        }
        pendingEntries = EmptyList.INSTANCE;
        studioChunkIndex = 0;
    }

    /**
     * Whitespace runs collapse to one space, so two spaces around hello and world become hello
     * world; blank text adds nothing.
     */
    public final void appendRecognizedText(String text) {
        String trimmed = TextUtil.trim(text).toString();
        Pattern pattern = Pattern.compile("\\s+");
        String normalized = pattern.matcher(trimmed).replaceAll(" ");
        if (!TextUtil.isBlank(normalized)) {
            ArrayList<String> list = pendingTasks;
            // Skip a segment that repeats the previous one.
            if (!Objects.equals(list.isEmpty() ? null : list.get(list.size() - 1), normalized)) {
                list.add(normalized);
            }
        }
    }

    /**
     * Makes uri the studio input. Non-content URIs are refused with a toast. A different URI first
     * releases the grant held for the previous one. With persist set a persistable read grant is
     * taken and recorded in lastSharedUri; if that fails the URI is still used for this session
     * but no grant is tracked. An open dialog updates its file name.
     */
    public final void handleSharedAudio(Uri uri, String fileName, boolean persist) {
        if (!Objects.equals(uri.getScheme(), "content")) {
            showToast(localizedString(R.string.toast_share_unsupported));
            return;
        }
        if (!Objects.equals(lastSharedUri, uri)) {
            releasePersistedUri();
        }
        if (persist) {
            try {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                lastSharedUri = uri;
            } catch (Throwable ignored) {
            }
        }
        studioAudioUri = uri;
        studioAudioFileName = fileName;
        StudioViewBuilder studio = studioLabDialog;
        if (studio != null && studio.isDialogShowing()) {
            studioLabDialog.setAudioFileName(studioAudioFileName);
        }
    }

    /**
     * Stores one chunk's text and moves on. The result must pass isCurrentSession; isSegmentFinal
     * then blocks a duplicate for the same chunk, and blank text falls back to lastFileName.
     * studioChunkIndex becomes index + 1, and hasMore turns false once it reaches the chunk count:
     * index 4 of 5 chunks gives 5, so no more. The merged transcript is shown and the next step is
     * posted to the decor view instead of running inside this callback.
     */
    public final void onStudioSegmentResult(int epoch, int index, String text) {
        if (!isCurrentSession(epoch, index)) {
            return;
        }
        boolean hasMore = true;
        isSegmentFinal = true;
        String segment = TextUtil.trim(text).toString();
        if (TextUtil.isBlank(segment)) {
            segment = TextUtil.trim(lastFileName).toString();
        }
        if (!TextUtil.isBlank(segment)) {
            appendRecognizedText(segment);
        }
        lastFileName = "";
        try {
            ParcelFileDescriptor descriptor = audioFileDescriptor;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        audioFileDescriptor = null;
        if ((studioChunkIndex = index + 1) >= pendingEntries.size()) {
            hasMore = false;
        }
        // lastFileName was just cleared, so this merges only the collected segments.
        String transcript = mergeTextSegments(lastFileName);
        if (!TextUtil.isBlank(transcript)) {
            studioOriginalText = transcript;
            studioLabDialog.updateOriginalAndTranslation(transcript, studioTranslatedText);
        }
        getWindow().getDecorView().post(new StudioSegmentRunnable(this, epoch, hasMore, transcript));
    }

    /**
     * Records the status for a pair and mirrors it in the main status line: pending, downloading
     * and missing map to TapStatus, success to DoneStatus, error and warning to ErrorStatus.
     * showResult also puts the status text into the translation view in the secondary color.
     */
    public final void addConversationMessage(String key, ConversationMessage message, boolean showResult) {
        messageByKey.put(key, message);
        if (message instanceof PendingMessage || message instanceof DownloadingState || message instanceof MissingLabel) {
            updateStatus(new TapStatus(message.statusText(this)));
        } else if (message instanceof SuccessMessage) {
            updateStatus(new DoneStatus(message.statusText(this)));
        } else {
            if (!(message instanceof ErrorMessage) && !(message instanceof WarningMessage)) {
                EnumBranches.unreachable();
                return;
            }
            updateStatus(new ErrorStatus(message.statusText(this)));
        }
        if (showResult) {
            setTranslationText(message.statusText(this), false);
        }
    }

    /**
     * In live mode the other speaker is queued after delay ms, PersonA handing to PersonB and any
     * other speaker to PersonA; otherwise the keep-alive service stops.
     */
    public final void onConversationTurnEnd(Speaker speaker, long delay, int turn) {
        if (autoConversation && backgroundServiceAllowed) {
            Speaker first = Speaker.PersonA;
            scheduleDelayedTask(speaker == first ? Speaker.PersonB : first, delay, turn);
            return;
        }
        stopKeepAliveService();
    }

    /**
     * Sets the status text and color (green for done, soft red for errors, primary otherwise) and
     * derives a microphone look from it. Translating and Done are detected by comparing the text
     * with the status_translating and status_done strings, so the same class with another text
     * keeps the TapToSpeak look. Only Translating runs the pulse animator; every other state
     * resets it.
     */
    public final void updateStatus(StatusMessage status) {
        String text = (String) status.text;
        statusText.setText(text);
        boolean done = status instanceof DoneStatus;
        int color;
        if (done) {
            color = doneColor();
        } else if (!(status instanceof ListeningStatus) && !(status instanceof TapStatus)) {
            if (!(status instanceof ErrorStatus)) {
                EnumBranches.unreachable();
                return;
            }
            color = ((Number) redSoftColor.getValue()).intValue();
        } else {
            color = defaultStatusColor();
        }
        statusText.setTextColor(color);
        MicState translating = MicState.Translating;
        MicState micState;
        if (status instanceof ListeningStatus) {
            micState = MicState.Listening;
        } else {
            micState = MicState.TapToSpeak;
            if (status instanceof TapStatus) {
                if (text.equals(localizedString(R.string.status_translating))) {
                    micState = translating;
                }
            } else if (done) {
                if (text.equals(localizedString(R.string.status_done))) {
                    micState = MicState.Done;
                }
            } else {
                if (!(status instanceof ErrorStatus)) {
                    EnumBranches.unreachable();
                    return;
                }
                micState = MicState.Error;
            }
        }
        if (micInnerButton == null) {
            return;
        }
        if (micState == translating) {
            ValueAnimator running = micPulseAnimator;
            if (running == null || !running.isStarted()) {
                ValueAnimator pulse = ValueAnimator.ofFloat(0.94F, 1.08F);
                pulse.setDuration(520L);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                pulse.addUpdateListener(new AnimationUpdateListener(this, 5));
                pulse.start();
                micPulseAnimator = pulse;
            }
        } else {
            resetMicScale();
        }
        ImageView mic = micInnerButton;
        switch (micState.ordinal()) {
            case 0:
            case 3:
                mic.setAlpha(1.0F);
                mic.setScaleX(1.0F);
                mic.setScaleY(1.0F);
                mic.setBackground(null);
                return;
            case 1:
                mic.setAlpha(1.0F);
                mic.setScaleX(1.06F);
                mic.setScaleY(1.06F);
                mic.setBackground(null);
                return;
            case 2:
                mic.setBackground(null);
                return;
            case 4:
                mic.setAlpha(0.58F);
                mic.setScaleX(1.0F);
                mic.setScaleY(1.0F);
                mic.setBackground(null);
                return;
            default:
                EnumBranches.unreachable();
        }
    }

    /**
     * Direction of a turn: PersonA speaks the source language and hears the target; any other
     * speaker goes the opposite way.
     */
    public final ValuePair getConversationPair(Speaker speaker) {
        if (speaker == Speaker.PersonA) {
            Language from = getSourceLanguage();
            Language to = getTargetLanguage();
            return new ValuePair(from, to);
        }
        Language from = getTargetLanguage();
        Language to = getSourceLanguage();
        return new ValuePair(from, to);
    }

    /**
     * Toggle for a recognition mode. A request different from the active session stops the current
     * capture, parks the request in pendingState and starts it now when the microphone permission
     * is granted, or launches filePickerLauncher with that permission. A request equal to the
     * active session stops it: tap-to-speak stops and shows processing, a conversation stops fully
     * and returns to ready, and the studio mode stops with its session reset.
     */
    public final void applyState(SessionMode state) {
        if (!ArrayUtils.equalsNullSafe(activeSession, state)) {
            if (activeSession != null) {
                stopSpeech(true);
            }
            SessionMode pending = state;
            pendingState = pending;
            if (PermissionChecker.checkPermission(this, "android.permission.RECORD_AUDIO") == 0) {
                applyRecognitionState(pending);
            } else {
                filePickerLauncher.launch("android.permission.RECORD_AUDIO");
            }

            return;
        }

        if (state.equals(StartListeningState.INSTANCE)) {
            stopSpeech(false);
            String formatString = formatString(com.fenleren.worldvoicetranslate.R.string.status_processing);
            updateStatus(new TapStatus(formatString));
            return;
        }

        if (state instanceof ConversationState) {
            stopSpeech(true);
            stopKeepAliveService();
            getPlaybackState().stop();
            cancelScheduledCheck();
            SpeechController playback = voicePlaybackController;
            if (playback == null) {
                ArrayUtils.throwUninitialized("voicePlaybackController");
                throw null;
            }

            playback.cancelPending();
            SpeakerConversationView conversation = conversationDialog;
            if (conversation == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }

            conversation.showReady();
            return;
        }

        if (state.equals(StopListeningState.INSTANCE)) {
            stopSpeech(false);
            applyDefaultStatus(this, false, 3);
            StudioViewBuilder studioLab = studioLabDialog;
            if (studioLab == null || !studioLab.isDialogShowing()) {
                return;
            }
            StudioViewBuilder studioLabView = studioLabDialog;
            if (studioLabView == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            String formatString2 = formatString(com.fenleren.worldvoicetranslate.R.string.status_processing);
            StudioViewBuilder.setStatus$default(studioLabView, formatString2, false, 6);
            return;
        }

        Preconditions.throwAssertionError();
    }

    /**
     * Blank text is ignored; the clip is labelled with the app name and a toast confirms the copy.
     */
    public final void copyToClipboard(String text) {
        if (TextUtil.isBlank(text)) {
            return;
        }
        Object service = getSystemService("clipboard");
        ClipboardManager manager = (ClipboardManager) service;
        ClipData data = ClipData.newPlainText(formatString(com.fenleren.worldvoicetranslate.R.string.app_name), text);
        if (Build.VERSION.SDK_INT >= 33) {
            // Marks the copied text as sensitive so the system clipboard preview hides it
            PersistableBundle extra = new PersistableBundle();
            extra.putBoolean("android.content.extra.IS_SENSITIVE", true);
            data.getDescription().setExtras(extra);
        }

        manager.setPrimaryClip(data);
        showToast(formatString(com.fenleren.worldvoicetranslate.R.string.toast_copied));
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33; earlier versions never need it here.
     */
    public final boolean needsNotificationPermission() {
        return Build.VERSION.SDK_INT >= 33 && PermissionChecker.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0;
    }

    /**
     * Handles a turn without usable speech: in live mode the same speaker is shown as waiting and
     * queued again after 450 ms; otherwise the keep-alive service stops and the no-speech status
     * appears.
     */
    public final void onSpeechResult(Speaker who) {
        if (autoConversation && backgroundServiceAllowed) {
            SpeakerConversationView activeDialog = conversationDialog;
            if (activeDialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }

            if (activeDialog.isDialogShowing()) {
                Language language = (Language) getConversationPair(who).first;
                SpeakerConversationView activeDialog2 = conversationDialog;
                if (activeDialog2 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }

                activeDialog2.showWaitingSpeech(who, language.displayName(this));
                scheduleDelayedTask(who, 450L, activeDialogId);
                return;
            }
        }

        stopKeepAliveService();
        SpeakerConversationView activeDialog3 = conversationDialog;
        if (activeDialog3 == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }

        activeDialog3.showStatus(formatString(com.fenleren.worldvoicetranslate.R.string.speech_error_no_speech_detected));
    }

    /**
     * Copies a rendered file into the app-specific Music directory under a fixed subfolder and
     * asks the media scanner to index it as audio/wav.
     */
    public final void exportToMusicFolder(File media) throws IOException {
        File labDir = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "World Voice Translate");
        labDir.mkdirs();
        File published = new File(labDir, media.getName());
        FileUtils2.copyFile(media, published);
        MediaScannerConnection.scanFile(this, new String[] { published.getAbsolutePath() }, new String[] { "audio/wav" }, null);
    }

    /**
     * Card with a colored title and body text; configureBody receives the body view before it is
     * added, and recommended selects the orange accent and background instead of blue.
     */
    public final LinearLayout createInfoCard(String title, String body, boolean recommended, final Function1 configureBody) {
        int accent = recommended ? getOrangeColor() : getColor(com.fenleren.worldvoicetranslate.R.color.wvt_blue);

        LinearLayout card = Checks4.createLayout(0, this);
        card.setPadding(0, 0, 0, 0);
        card.setBackground(AppComponents.cardBackground(this, dpToPx(24), recommended ? ButtonVariant.ORANGE : ButtonVariant.BLUE, false));
        AppComponents.removeElevation(card);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dpToPx(16), dpToPx(15), dpToPx(16), dpToPx(15));

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(16F);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(accent);
        titleView.setIncludeFontPadding(false);
        content.addView(titleView);

        content.addView(createSpacer(8, false));

        TextView bodyView = new TextView(this);
        bodyView.setText(body);
        bodyView.setTextSize(14F);
        bodyView.setTextColor(getTextSecondaryColor());
        bodyView.setLineSpacing(dpToPx(2), 1.02F);
        bodyView.setMinHeight(dpToPx(44));
        configureBody.invoke(bodyView);
        content.addView(bodyView);

        Checks4.addWithWeight(0, -2, 1, card, content);
        return card;
    }

    /**
     * Publishes a WAV through MediaStore: the row is inserted with is_pending 1 so other apps skip
     * it while the file is written, the bytes are copied, then is_pending goes back to 0. Any
     * failure after the insert deletes the row and rethrows; a null insert ends in
     * throwIllegalState.
     */
    public final void saveToMediaStore(File audioFile) throws IOException {
        ContentValues lab_field = new ContentValues();
        lab_field.put("_display_name", audioFile.getName());
        lab_field.put("mime_type", "audio/wav");
        lab_field.put("relative_path", Environment.DIRECTORY_MUSIC + "/World Voice Translate");
        lab_field.put("is_pending", 1);
        ContentResolver resolver = getContentResolver();

        Uri item = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, lab_field);
        if (item != null) {
            try {
                OutputStream closeable = resolver.openOutputStream(item);
                if (closeable == null) {
                    throw new IllegalStateException("Could not open audio media entry");
                }

                // try-with-resources closes both streams before is_pending is cleared, so the
                // entry only becomes visible after the data is complete.
                try (OutputStream output = closeable;
                     FileInputStream inputStream = new FileInputStream(audioFile)) {
                    StreamUtils.copyStream(inputStream, output);
                }

                lab_field.clear();
                lab_field.put("is_pending", 0);
                resolver.update(item, lab_field, null, null);
                return;
            } catch (Throwable th) {
                // Remove the incomplete media entry before passing the failure on
                resolver.delete(item, null, null);
                throw th;
            }
        }

        Preconditions.throwIllegalState("Could not create audio media entry");
    }

    /**
     * Alias of formatString, as is resolveString below.
     */
    public final String localizedString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public final String resolveString(int resId, Object... args) {
        return formatString(resId, args);
    }

    // Rethrows any throwable unchanged without declaring it; the return type only lets callers
    // write "throw sneakyThrow(t)".
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    // Runs once the whisper and barge-in controllers exist: the offline recognizer's install and
    // download state is read for them.
    public final void initSpeechControllers() {
        refreshOfflineAsrStatus();
    }

    // Ends the listening UI: the mic pulse stops and the shared microphone slot is released.
    public final void onListeningStopped() {
        resetMicScale();
        releaseLibraryRegistration();
    }

    // With the keep-alive service gone, a listening UI that it kept alive without a running
    // session is ended too.
    public final void onKeepAliveStopped() {
        if (activeSession == null) {
            onListeningStopped();
        }
    }

    // The bubble shows while its service runs; getRunningServices still lists the app's own
    // services.
    public final boolean isBubbleShowing() {
        android.app.ActivityManager manager = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ConversationBubbleService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public final int doneColor() {
        return getColor(R.color.wvt_green);
    }

    public final int defaultStatusColor() {
        return getTextPrimaryColor();
    }
}
