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
import unnamed.ActivityContext;
import unnamed.ActivityLazyInit;
import unnamed.ActivityRunnable;
import unnamed.ArrayUtils;
import unnamed.AsrModelManager;
import unnamed.AudioEngine;
import unnamed.AudioFocusManager;
import unnamed.BooleanHolder;
import unnamed.CacheStore;
import unnamed.Checks;
import unnamed.ColorProvider;
import unnamed.ContentHub;
import unnamed.DefaultSessionMode;
import unnamed.DuplexAudioSessionManager;
import unnamed.EmptyList;
import unnamed.EventDispatcher;
import unnamed.EventLog;
import unnamed.ExportWavAnimation;
import unnamed.HistoryStore;
import unnamed.IntentExtras;
import unnamed.KeyValue;
import unnamed.Language;
import unnamed.LauncherResultHandler;
import unnamed.LiveBargeInController;
import unnamed.MathUtils;
import unnamed.ModeController;
import unnamed.ModelConfig;
import unnamed.NamedThreadFactory;
import unnamed.ObserverRegistry;
import unnamed.PanelController;
import unnamed.ProgressCallbackFunction;
import unnamed.RecoveryCallback;
import unnamed.ResultContract;
import unnamed.SessionMode;
import unnamed.SettingsPanel;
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
import unnamed.WindowAnimation;

public final class MainActivity extends ActivityContext {
    public static final int DEFAULT_MAX_RETRIES = 0;
    public Future pendingTask;
    public View contentView;
    public LinearLayout contentLayout;
    public Runnable pendingRunnable;
    public TextView statusText;
    public WindowAnimation studioAudioPickerAnimation;
    public ImageView micInnerButton;
    public boolean studioResumePending;
    public TextView languagePairView;
    public boolean isSegmentFinal;
    public TextView labelView;
    public boolean isRecording;
    public TextView subtitleView;
    public ExportWavAnimation exportWavAnimation;
    public TextView detailText;
    public Uri lastSharedUri;
    public TextView speechSpeedValueText;
    public int sourceLanguageIndex;
    public boolean isListening;
    public boolean awaitingResult;
    public boolean autoConversation;
    public int cancelEpoch;
    public ValueAnimator micPulseAnimator;
    public boolean isPanelOpen;
    public DuplexAudioSessionManager duplexAudioSessionManager;
    public boolean isPaused;
    public HistoryStore historyStore;
    public int lastProgress;
    public PanelController panelController;
    public boolean conversationActive;
    public SettingsPanel settingsPanel;
    public boolean hasLocalVoiceModelQueued;
    public SpeakerConversationView conversationDialog;
    public int pendingCount;
    public StudioViewBuilder studioLabDialog;
    public SpeechRecognitionManager speechController;
    public LiveBargeInController liveBargeInController;
    public AudioFocusManager audioFocusManager;
    public WhisperController sherpaWhisperSpeechController;
    public VoiceModelInstaller voiceModelInstaller;
    public SpeechController voicePlaybackController;
    public AsrModelManager offlineAsrModelController;
    public SessionMode activeSession;
    public boolean hasPendingResult;
    public boolean backgroundServiceAllowed;
    /**
     * Conversation callbacks compare their request id with this value to detect a replaced dialog.
     */
    public int activeDialogId;
    public int retryCount;
    public AudioEngine audioEngine;
    public SlotViewFactory slotViewFactory;
    public Uri studioAudioUri;
    public String studioAudioFileName;
    public ParcelFileDescriptor audioFileDescriptor;
    public int partialResultCount;
    public boolean studioCompleted;
    public int activeSessionId;
    public int conversationEpoch;
    public int activeTabIndex;
    /**
     * Incremented when a studio listening session is cancelled, so callbacks carrying an older
     * value fail isCurrentStudioRun.
     */
    public int listenEpoch;
    public boolean destroyed;
    public final List languages = SupportedLanguages.LANGUAGES;
    public final ColorProvider orangeColor = createTintedColor(R.color.wvt_orange);
    public final ColorProvider orangeSoftColor = createTintedColor(R.color.wvt_orange_soft);
    public final ColorProvider textPrimaryColor = createTintedColor(R.color.wvt_text_primary);
    public final ColorProvider secondaryTextColor = createTintedColor(R.color.wvt_text_secondary);
    public final ColorProvider mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = createTintedColor(R.color.wvt_red_soft);
    public final ColorProvider dimOverlayColor = createTintedColor(R.color.wvt_dim_overlay);
    /**
     * Defaults to index 1 while the source index defaults to 0, so the initial pair uses two
     * different list entries.
     */
    public int targetLanguageIndex = 1;
    public String recognizedText = "";
    public String translatedText = "";
    public final ArrayList translationHistory = new ArrayList<>();
    public final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    public final ArrayList recentItems = new ArrayList<>();
    public final LinkedHashSet blockedKeys = new LinkedHashSet<>();
    public final LinkedHashMap messageByKey = new LinkedHashMap<>();
    public TranslatorSettings settings = new TranslatorSettings();
    public final int accentColorIndex;
    public final int maxHistorySize;
    public SessionMode pendingState;
    public boolean autoPlayEnabled;
    public String studioOriginalText;
    public String studioTranslatedText;
    public List pendingEntries;
    public final ExecutorService backgroundExecutor;
    public final ArrayList pendingTasks;
    public String lastFileName;
    public final Object lock;
    /**
     * cardWidthPx and cardHeightPx are used as the lower and upper bounds of the speech speed in
     * applySpeechSpeed.
     */
    public final float cardWidthPx;
    public final float cardHeightPx;
    public final CacheStore networkStatus;
    public final EventLog eventLog;
    public final ColorProvider colorAccent;
    public final SpeakerTracker activityScope;
    public final EventDispatcher audioFocusHelper2;
    public final ContentHub networkMonitor;
    public final ModeController audioRecorder2;
    public final TranslationStore translationStore;
    public final ContentHub lifecycleController;
    public final ColorProvider personALabel;
    public final ObserverRegistry filePickerLauncher;
    public final ObserverRegistry microphonePermission;
    public final ObserverRegistry notificationPermission;
    public final ObserverRegistry multiPickerLauncher;
    public final ObserverRegistry documentPickerLauncher;

    public MainActivity() {
        accentColorIndex = 60;
        maxHistorySize = 6;
        pendingState = DefaultSessionMode.INSTANCE;
        autoPlayEnabled = true;
        studioOriginalText = "";
        studioTranslatedText = "";
        pendingEntries = EmptyList.INSTANCE;
        // At most two background jobs run at once, and further submissions wait in the executor's
        // queue.
        ExecutorService service = Executors.newFixedThreadPool(2, new NamedThreadFactory(1));
        backgroundExecutor = service;
        pendingTasks = new ArrayList<>();
        lastFileName = "";
        lock = new Object();
        cardWidthPx = 0.5F;
        cardHeightPx = 1.5F;
        networkStatus = new CacheStore(10);
        eventLog = new EventLog(1);
        ActivityLazyInit accentInit = new ActivityLazyInit(this, 4);
        colorAccent = new ColorProvider(accentInit);
        activityScope = new SpeakerTracker();
        audioFocusHelper2 = new EventDispatcher();
        networkMonitor = new ContentHub(13);
        audioRecorder2 = new ModeController();
        translationStore = new TranslationStore();
        lifecycleController = new ContentHub(12);
        ActivityLazyInit labelInit = new ActivityLazyInit(this, 5);
        personALabel = new ColorProvider(labelInit);
        filePickerLauncher = registerForResult(new ResultContract(1), new LauncherResultHandler(this, 0));
        microphonePermission = registerForResult(new ResultContract(1), new LauncherResultHandler(this, 1));
        notificationPermission = registerForResult(new ResultContract(1), new LauncherResultHandler(this, 2));
        multiPickerLauncher = registerForResult(new ResultContract(2), new LauncherResultHandler(this, 3));
        documentPickerLauncher = registerForResult(new ResultContract(0), new LauncherResultHandler(this, 4));
    }

    /**
     * Collects the URIs of a SEND or SEND_MULTIPLE intent. API 33 and above read the stream extra
     * through the typed helpers, and older versions use the untyped getters. A missing extra
     * yields an empty list, never null.
     */
    public static ArrayList extractSharedUris(Intent intent) {
        ArrayList uris = new ArrayList<>();
        int sdkInt = Build.VERSION.SDK_INT;
        List singleUri = null;
        Collection result = EmptyList.INSTANCE;
        ArrayList multipleUris;
        if (sdkInt >= 33) {
            if (!Checks.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
                Uri uri = (Uri) IntentExtras.getStreamUri(intent);
                if (uri != null) {
                    singleUri = ArrayUtils.listOf(uri);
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
        } else if (!Checks.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            Uri streamUri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            if (streamUri != null) {
                singleUri = ArrayUtils.listOf(streamUri);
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
        // The stream extra is copied without a cap. ClipData items are merged only while the list
        // holds at most 8 entries, with duplicates skipped, and merging stops once the count
        // passes 8. ClipData can therefore bring the list to 9 at most, but a stream list already
        // longer than 8 is returned as is.
        uris.addAll(result);
        if (uris.size() <= 8) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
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
     * Order matters: keys "a" and "b" give "pair:a->b", while the reverse pair gives "pair:b->a".
     */
    public static String pairKey(Language source, Language target) {
        return "pair:" + source.key() + "->" + target.key();
    }

    /**
     * Lowercasing with the root locale gives the same result on every device. Then every run of
     * characters that is neither a letter nor a digit is removed. For example, "Hello, World 2!"
     * becomes "helloworld2", and input made only of spaces and punctuation becomes "".
     */
    public static String normalizeText(String text) {
        Locale locale = Locale.ROOT;
        String lowerCase = text.toLowerCase(locale);
        Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}]+");
        String normalized = pattern.matcher(lowerCase).replaceAll("");
        return normalized;
    }

    /**
     * Runs when a turn's translation arrives. If the dialog closed or a newer dialog id replaced
     * it, nothing is shown, stored or spoken. Otherwise the steps run in order: display, history,
     * translation store, then speech in the target locale.
     */
    public static final void finishConversationTurn(int dialogId, Language source, Language target, Speaker speaker, MainActivity activity, String text, String translation) {
        if (!isActiveConversationDialog(dialogId, activity)) {
            return;
        }
        SpeakerConversationView dialog = activity.conversationDialog;
        if (dialog == null) {
            Checks.throwUninitialized("conversationDialog");
            throw null;
        }
        dialog.setSpeakerTexts(speaker, text, translation);
        activity.saveToHistory(source, target, text, translation);
        activity.translationStore.record(source, target, text, translation);
        activity.speakConversationTurn(speaker, translation, target.locale, target.displayName(activity));
    }

    /**
     * The stroke is added only for a positive width, so 0 or a negative width draws a plain filled
     * circle.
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
     * Unlike isActiveConversationRun, this check does not look at destroyed.
     */
    public static final boolean isActiveConversationDialog(int dialogId, MainActivity activity) {
        if (dialogId == activity.activeDialogId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * activeTabIndex serves as the current studio request id in this check.
     */
    public static final boolean isActiveStudioDialog(int requestId, MainActivity activity) {
        if (!activity.destroyed && requestId == activity.activeTabIndex) {
            StudioViewBuilder dialog = activity.studioLabDialog;
            if (dialog == null) {
                Checks.throwUninitialized("studioLabDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * Handles a partial result. It may update the shown original text and start a live
     * translation, but it never writes history. Once pending.value is false, the final result has
     * taken over and later partials are ignored.
     */
    public static final void handleConversationResult(BooleanHolder pending, MainActivity activity, boolean autoDetect, Speaker speaker, int requestId, String text, String languageTag) {
        if (pending.value && isActiveConversationRun(requestId, activity)) {
            Language sourceLanguage = activity.getSourceLanguage();
            Language targetLanguage = activity.getTargetLanguage();
            String sourceLangCode = sourceLanguage.code;
            String targetLangCode = targetLanguage.code;
            // The result does not fit the selected pair; show the recovery notice instead.
            if (EventDispatcher.needsPairRecovery(languageTag, text, sourceLangCode, targetLangCode)) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showMessage(activity.formatString(R.string.conversation_language_pair_recovering,
                        sourceLanguage.displayName(activity), targetLanguage.displayName(activity)));
                return;
            }
            // Only partials that fit the selected pair reach the tracker.
            activity.networkMonitor.trackPartial(text, languageTag);
            if (autoDetect) {
                speaker = activity.activityScope.detectSpeaker(languageTag, text);
            }
            Language speakerLanguage = (Language) activity.getConversationPair(speaker).key;
            if (autoDetect) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showDetectedSpeaker(speaker, activity.formatString(speaker == Speaker.PersonA ? R.string.conversation_person_a
                        : R.string.conversation_person_b), speakerLanguage.displayName(activity));
            }
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            dialog.setOriginalText(speaker, text);
            // Live translation of a partial needs background service allowed, non-blank text and a
            // dialog that is still showing.
            if (activity.backgroundServiceAllowed && !TextUtil.isBlank(text)) {
                SpeakerConversationView liveDialog = activity.conversationDialog;
                if (liveDialog == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                if (liveDialog.isDialogShowing()) {
                    KeyValue pair = activity.getConversationPair(speaker);
                    Language pairSource = (Language) pair.key;
                    Language pairTarget = (Language) pair.value;
                    activity.getPlaybackState().translate(text, pairSource, pairTarget, new Task(activity, speaker, 4));
                    return;
                }
            }
        }
    }

    public static final boolean isCurrentStudioRequest(int requestId, MainActivity activity) {
        return !activity.destroyed && requestId == activity.conversationEpoch;
    }

    /**
     * A studio run is current only when its epoch matches and the active session is the default
     * mode. Setting activeSession to null in submitStudioAudio therefore makes this false as well.
     */
    public static final boolean isCurrentStudioRun(int listenEpoch, MainActivity activity) {
        return !activity.destroyed && listenEpoch == activity.listenEpoch && Checks.areEqual(activity.activeSession, DefaultSessionMode.INSTANCE);
    }

    public static final void submitStudioAudio(MainActivity activity) {
        if (!activity.destroyed) {
            StudioViewBuilder studioDialog = activity.studioLabDialog;
            if (studioDialog == null) {
                Checks.throwUninitialized("studioLabDialog");
                throw null;
            }
            if (studioDialog.isDialogShowing()) {
                Uri fileUri = activity.studioAudioUri;
                if (fileUri == null) {
                    activity.showToast(activity.formatString(R.string.toast_studio_audio_required));
                    StudioViewBuilder dialog = activity.studioLabDialog;
                    if (dialog == null) {
                        Checks.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                    StudioViewBuilder.setStatus$default(dialog, activity.formatString(R.string.toast_studio_audio_required), true, 4);
                    return;
                }
                // Both checks run before any state is reset, so a missing or rejected file leaves
                // the previous studio result on screen.
                if (!activity.isWithinSizeLimit(fileUri)) {
                    StudioViewBuilder dialog = activity.studioLabDialog;
                    if (dialog == null) {
                        Checks.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                    StudioViewBuilder.setStatus$default(dialog, activity.formatString(R.string.toast_studio_audio_failed), true, 4);
                    activity.showToast(activity.formatString(R.string.toast_studio_audio_failed));
                    return;
                }
                // studioResumePending survives only when the last segment was final;
                // isSegmentFinal is then cleared for the new run.
                if (!activity.isSegmentFinal) {
                    activity.studioResumePending = false;
                }
                activity.isSegmentFinal = false;
                activity.resetStudioSession(false, true);
                // Read after resetStudioSession. The timeout and the background task both carry
                // this id, so work belonging to an earlier submission can be told apart.
                int sessionId = activity.activeSessionId;
                activity.studioOriginalText = "";
                activity.studioTranslatedText = "";
                activity.pendingTasks.clear();
                activity.lastFileName = "";
                activity.partialResultCount = 0;
                activity.studioCompleted = false;
                StudioViewBuilder dialog = activity.studioLabDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("studioLabDialog");
                    throw null;
                }
                dialog.updateOriginalAndTranslation("", "");
                StudioViewBuilder statusDialog = activity.studioLabDialog;
                if (statusDialog == null) {
                    Checks.throwUninitialized("studioLabDialog");
                    throw null;
                }
                StudioViewBuilder.setStatus$default(statusDialog, activity.formatString(R.string.studio_lab_preparing_audio), false, 6);
                // Any active listening session is stopped first. Bumping listenEpoch makes
                // isCurrentStudioRun reject callbacks still in flight from it.
                if (activity.activeSession != null) {
                    activity.listenEpoch++;
                    SpeechRecognitionManager speechRecognitionManager = activity.speechController;
                    if (speechRecognitionManager == null) {
                        Checks.throwUninitialized("speechController");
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
                // The previous timeout is removed first so at most one is pending.
                activity.cancelPendingRunnable();
                ActivityRunnable timeoutRunnable = new ActivityRunnable(activity, sessionId, 1);
                activity.pendingRunnable = timeoutRunnable;
                // 45000 ms, so the timeout fires 45 s after submission unless it is cancelled
                // first.
                activity.getWindow().getDecorView().postDelayed(timeoutRunnable, 45000L);
                // The file is handled on the two-thread executor. The Future is kept so the job
                // can be referred to later.
                activity.pendingTask = activity.backgroundExecutor.submit(new TaskRunnable(activity, fileUri, sessionId));
                return;
            }
        }
    }

    /**
     * Speed is clamped to [cardWidthPx, cardHeightPx], which is [0.5, 1.5]. For example, 2.0
     * becomes 1.5 and 0.2 becomes 0.5. Playback always takes the clamped speed at once, while the
     * setting is saved only when persist is set and the value actually changed.
     */
    public static final void applySpeechSpeed(MainActivity activity, float speed, boolean persist) {
        float clampedSpeed = MathUtils.clamp(speed, activity.cardWidthPx, activity.cardHeightPx);
        TextView textView = activity.speechSpeedValueText;
        if (textView == null) {
            Checks.throwUninitialized("speechSpeedValueText");
            throw null;
        }
        textView.setText(activity.formatSpeechSpeed(clampedSpeed));
        SpeechController speechController = activity.voicePlaybackController;
        if (speechController == null) {
            Checks.throwUninitialized("voicePlaybackController");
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
     * Bit 0 of retryCount forces a reset. A retryCount of 1 or 3 passes true, while 0 or 2 passes
     * resetState through. The second argument is always true.
     */
    public static void applyDefaultStatus(MainActivity activity, boolean resetState, int retryCount) {
        activity.resetStudioSession((retryCount & 1) != 0 ? true : resetState, true);
    }

    /**
     * The id must match and the dialog must still show, and the activity must not be destroyed.
     * Callbacks use this to drop results from a closed or replaced dialog.
     */
    public static final boolean isActiveConversationRun(int dialogId, MainActivity activity) {
        if (!activity.destroyed && dialogId == activity.activeDialogId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            return dialog.isDialogShowing();
        }
        return false;
    }

    /**
     * Handles a final recognition result for one conversation turn. It acts only while the dialog
     * with this request id is still showing. It also acts only once per turn: awaitingResult is
     * cleared on first use, and only a retry call, which bypasses that flag, gets past it
     * afterwards.
     */
    public static final void processConversationRecording(BooleanHolder awaitingResult, MainActivity activity, Speaker detectedSpeaker, boolean autoDetect, int requestId, String originalText, String languageTag, boolean retryWithHigherModel) {
        boolean isActive = isActiveConversationRun(requestId, activity);
        ModeController verifier = activity.audioRecorder2;
        ContentHub contentHub = activity.networkMonitor;
        SpeakerTracker speakerTracker = activity.activityScope;
        if (isActive && (retryWithHigherModel || awaitingResult.value)) {
            if (!retryWithHigherModel) {
                awaitingResult.value = false;
            }
            // Captured before being cleared, because pair recovery and the verification pass below
            // are attempted only when a pending result was flagged for this session.
            boolean hadPendingResult = activity.hasPendingResult;
            activity.activeSession = null;
            activity.hasPendingResult = false;
            // An empty turn resets the partial tracker, the verifier's start time and the speaker
            // tracker, then hands back to onSpeechResult with the same speaker, so nothing is
            // shown or translated.
            if (TextUtil.isBlank(originalText)) {
                contentHub.reset();
                verifier.startNanos = 0L;
                speakerTracker.reset();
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
                    Speaker recoverySpeaker;
                    // In auto-detect mode the last speaker the tracker saw is used, falling back
                    // to its default speaker when none has been seen yet.
                    if (autoDetect) {
                        recoverySpeaker = (Speaker) speakerTracker.lastSpeaker;
                        if (recoverySpeaker == null) {
                            recoverySpeaker = (Speaker) speakerTracker.defaultSpeaker;
                        }
                    } else {
                        recoverySpeaker = detectedSpeaker;
                    }
                    Language speakerLanguage = (Language) activity.getConversationPair(recoverySpeaker).key;
                    // Read before the asynchronous recovery starts so the callbacks can compare it
                    // with the then-current dialog id.
                    int dialogId = activity.activeDialogId;
                    SpeakerConversationView dialog = activity.conversationDialog;
                    if (dialog == null) {
                        Checks.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    dialog.showMessage(activity.formatString(R.string.conversation_language_pair_recovering,
                            sourceLanguage.displayName(activity), targetLanguage.displayName(activity)));
                    WhisperController whisperController = activity.sherpaWhisperSpeechController;
                    if (whisperController == null) {
                        Checks.throwUninitialized("sherpaWhisperSpeechController");
                        throw null;
                    }
                    // True means the offline recognizer took over the turn and its callbacks
                    // finish it. False means no recovery was started, so the turn is dropped the
                    // same way as a blank one.
                    if (whisperController.recoverLanguagePair(sourceLanguage, targetLanguage, speakerLanguage,
                            new RecoveryCallback(dialogId, activity, awaitingResult, detectedSpeaker, autoDetect, requestId),
                            new SpeakerCallback(dialogId, activity, detectedSpeaker, 1))) {
                        return;
                    }
                    contentHub.reset();
                    verifier.startNanos = 0L;
                    speakerTracker.reset();
                    activity.onSpeechResult(detectedSpeaker);
                    return;
                }
            }
            Speaker speaker = detectedSpeaker;
            if (autoDetect) {
                speaker = speakerTracker.resolveSpeaker(languageTag, originalText);
            }
            // The tracker is reset only after the speaker has been resolved from it.
            speakerTracker.reset();
            Language speakerLanguage = (Language) activity.getConversationPair(speaker).key;
            if (autoDetect) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showDetectedSpeaker(speaker, activity.formatString(speaker == Speaker.PersonA ? R.string.conversation_person_a
                        : R.string.conversation_person_b), speakerLanguage.displayName(activity));
            }
            SpeakerConversationView conversationHandler = activity.conversationDialog;
            if (conversationHandler == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            conversationHandler.setOriginalText(speaker, originalText);
            ModelConfig req = contentHub.assess(originalText, languageTag, speakerLanguage);
            // Read before any asynchronous verification so a late callback can be matched to this
            // dialog.
            int dialogId = activity.activeDialogId;
            // A second pass runs only when a pending result was flagged, the verifier asks for it
            // and the offline controller exists. If verifySpeech declines, execution falls through
            // and the text is translated as it stands.
            if (hadPendingResult && ModeController.shouldVerify(verifier, req) && activity.sherpaWhisperSpeechController != null) {
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog.showMessage(activity.formatString(R.string.conversation_verifying_speech, speakerLanguage.displayName(activity)));
                WhisperController whisperController = activity.sherpaWhisperSpeechController;
                if (whisperController == null) {
                    Checks.throwUninitialized("sherpaWhisperSpeechController");
                    throw null;
                }
                ProgressCallbackFunction onVerified = new ProgressCallbackFunction(activity, req, originalText, dialogId, speaker);
                ProgressCallbackFunction onFallback = new ProgressCallbackFunction(originalText, req, dialogId, activity, speaker);
                if (whisperController.verifySpeech(speakerLanguage, onVerified, onFallback)) {
                    return;
                }
            }
            applyTranslationResult(dialogId, activity, speaker, originalText, false, req.score);
        }
    }
}
