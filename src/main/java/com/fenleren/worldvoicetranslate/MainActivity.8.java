package com.fenleren.worldvoicetranslate;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import unnamed.Action;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.ArrayUtils;
import unnamed.AsrModelManager;
import unnamed.BackgroundTask;
import unnamed.ButtonStyle;
import unnamed.CacheStore;
import unnamed.ClickListener;
import unnamed.ColorProvider;
import unnamed.ContentHub;
import unnamed.ConversationCallback;
import unnamed.ConversationMessage;
import unnamed.DuplexAudioSessionManager;
import unnamed.ErrorCallback;
import unnamed.ErrorHandler;
import unnamed.ErrorMessage;
import unnamed.EventDispatcher;
import unnamed.FailureCallback;
import unnamed.HistoryItem;
import unnamed.Language;
import unnamed.LayoutFactory;
import unnamed.LocalAsrCallback;
import unnamed.MainActivityAction;
import unnamed.MathUtils;
import unnamed.MissingLabel;
import unnamed.ModeController;
import unnamed.NetworkMonitor;
import unnamed.NetworkStatus;
import unnamed.OwnerSlot;
import unnamed.PlainMessage;
import unnamed.PlaybackState;
import unnamed.Preconditions;
import unnamed.RecognitionState;
import unnamed.RecognizerSettings;
import unnamed.ResultCallback;
import unnamed.RetryCallback;
import unnamed.ScheduledCheck;
import unnamed.SettingsProvider;
import unnamed.SpeakerConversationView;
import unnamed.SpeakerTracker;
import unnamed.StatusMessage;
import unnamed.StudioViewBuilder;
import unnamed.TaskSlots;
import unnamed.TextUtil;
import unnamed.TranslatorSettings;
import unnamed.TurnCallback;
import unnamed.TurnSourceCallback;
import unnamed.VoiceModelInstaller;
import unnamed.VoiceModelPaths;
import unnamed.VoicePlaybackController;
import unnamed.WhisperController;

/**
 * Activity behind the text, studio and conversation translation screens. Each kind of request
 * keeps its own counter (cancelEpoch, conversationEpoch, activeTabIndex), and every new request
 * raises it, so ids handed out earlier stop matching the current value.
 */
public final class MainActivity extends ActivityContext {
    public static final int REQUEST_CODE_BASE;
    public LinearLayout contentLayout;
    public Runnable pendingRunnable;
    public TextView sourceLanguageText;
    public TextView targetLanguageText;
    public TextView originalBodyText;
    public TextView translationBodyText;
    public Uri lastSharedUri;
    public TextView statusText;
    public boolean isPaused;
    public boolean autoPlayEnabled;
    public boolean isPanelOpen;
    public int retryCount;
    public boolean hasLocalVoiceModelQueued;
    public boolean isRecording;
    public int activeRequestId;
    public RecognitionState recognitionState;
    public boolean isMicEnabled;
    public boolean isCancelled;
    public SpeakerConversationView conversationDialog;
    public int dialogVersion;
    public StudioViewBuilder studioLabDialog;
    public DuplexAudioSessionManager duplexAudioSessionManager;
    public AsrModelManager offlineAsrModelController;
    public WhisperController sherpaWhisperSpeechController;
    public VoicePlaybackController voicePlaybackController;
    public NetworkStatus networkStatus;
    public BackgroundTask activeTask;
    public boolean busy;
    public boolean initialized;
    public int requestCounter;
    public int activeTabIndex;
    public ScheduledCheck scheduledCheck;
    public VoiceModelInstaller voiceModelController;
    public int currentPage;
    public int conversationEpoch;
    public int cancelEpoch;
    public final ColorProvider orangeSoftColor = colorOf(R.color.wvt_orange_soft);
    public final ColorProvider textSecondaryColor = colorOf(R.color.wvt_text_secondary);
    public final ColorProvider textMutedColor = colorOf(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = colorOf(R.color.wvt_red_soft);
    public String originalText = "";
    public String translatedText = "";
    public final LinkedHashSet uniqueKeys = new LinkedHashSet<>();
    public final ArrayList entries = new ArrayList<>();
    public final LinkedHashMap messageByKey = new LinkedHashMap<>();
    public TranslatorSettings settings = new TranslatorSettings();
    public final int maxEntries;
    public BackgroundTask pendingTask;
    public boolean resumed;
    public String studioOriginalText;
    public String studioTranslatedText;
    public List recentItems;
    public final ArrayList queuedItems;
    public final Object lock;
    public final float cardWidthPx;
    public final float cardHeightPx;
    public final CacheStore historyCache;
    public final ContentHub contentHub;
    public final SpeakerTracker speakerTracker;
    public final NetworkMonitor secondaryNetworkMonitor;
    public final ModeController modeController;
    public final EventDispatcher eventDispatcher;
    public final NetworkMonitor networkMonitor;
    public final OwnerSlot ownerSlot;

    public final void submitStudioText(String sourceText) {
        // Pre-increment, so the first request gets id 1. Each callback below carries this id, and
        // a later call has already moved cancelEpoch past it.
        final int requestId = ++this.cancelEpoch;
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        final String trimmedText = TextUtil.trim(sourceText).toString();
        // Stored before the dialog is checked, so the field holds the trimmed text even if the
        // dialog was never set up.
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
        // The status is set to translating before the blank check. A blank input then replaces it
        // with an error status and stops.
        StudioViewBuilder.setStatus$default(this.studioLabDialog, this.formatString(R.string.studio_lab_translating), false, 6);
        if (TextUtil.isBlank(this.studioOriginalText)) {
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            StudioViewBuilder.setStatus$default(this.studioLabDialog, this.formatString(R.string.toast_studio_text_required), true, 4);
            return;
        }
        // Languages are equal only by code. The text is copied as its own translation and saved to
        // history, and no request is made.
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
            // Auto-speak uses the target locale, which here equals the source locale.
            if (this.settings.autoSpeak) {
                this.replayText(this.studioTranslatedText, target.locale, target.displayName(this));
            }
            return;
        }
        final String label = this.formatLanguagePair(source, target);
        // Messages are keyed per language pair, so a new request for the same pair replaces the
        // earlier message.
        final String key = MainActivity.pairKey(source, target);
        Map messages = this.messageByKey;
        // When either language passes isUnblocked, a MissingLabel is recorded first. With
        // wifi-only downloads and no connection, an ErrorMessage replaces it under the same key
        // and the request is never submitted.
        if (this.isUnblocked(source) || this.isUnblocked(target)) {
            ConversationMessage message = new MissingLabel(label);
            messages.put(key, message);
            if (this.studioLabDialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                return;
            }
            StudioViewBuilder.setStatus$default(this.studioLabDialog, message.render(this), false, 6);
            if (this.settings.wifiOnlyModelDownloads) {
                NetworkStatus status = this.networkStatus;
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
                    StudioViewBuilder.setStatus$default(this.studioLabDialog, errorMessage.render(this), true, 4);
                    return;
                }
            }
        } else {
            messages.put(key, new PlainMessage(label));
        }
        // The setting is read once here, so a change made while the request runs does not affect
        // it.
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        // The trailing integers pick the callback variant. These ints differ from the ones used in
        // translateText, so the studio and the main text screen get separate handlers.
        final ResultCallback value = new ResultCallback(label, this, key, requestId, 0);
        final ResultCallback value2 = new ResultCallback(this, key, label, requestId, 1);
        final RetryCallback value3 = new RetryCallback(this, trimmedText, source, target, requestId);
        final ErrorHandler value4 = new ErrorHandler(this, requestId, 2);
        final FailureCallback value5 = new FailureCallback(label, this, key, requestId, 0);
        this.historyCache.submitRequest(trimmedText, source, target, wifiOnlyDownloads, value, value2, value3, value4, value5);
    }

    public final void startConversationTurn() {
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        // A turn starts only while the dialog is showing. Otherwise the turn counter is left
        // unchanged.
        if (!this.conversationDialog.isDialogShowing()) {
            return;
        }
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        // The turn id is the new value of activeTabIndex. runConversationTurn compares against it
        // so that only the latest turn touches the dialog.
        final int turnId = this.activeTabIndex + 1;
        this.activeTabIndex = turnId;
        // With equal language codes, the language resolve step is skipped and recognition starts
        // at once.
        if (source.code.equals(target.code)) {
            this.runConversationTurn(source, turnId);
            return;
        }
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        final TurnCallback value = new TurnCallback(turnId, this, source, target, 1);
        final TurnSourceCallback value2 = new TurnSourceCallback(turnId, this, source, 2);
        final ErrorHandler value3 = new ErrorHandler(turnId, this, 5);
        this.historyCache.resolve(source, target, wifiOnlyDownloads, value, value2, value3);
    }

    public final void runConversationTurn(Language source, int turnId) {
        // With no recognizer, or one that is unavailable, the turn ends here. Listening is
        // switched off only if no newer turn has started since.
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
                    this.conversationDialog.setListening(false);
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
        // Downloads are allowed unless the wifi-only setting is on and networkStatus reports
        // offline.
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

    public final void translateText(String sourceText) {
        // This counter is separate from cancelEpoch, so studio requests and main-screen requests
        // never invalidate each other.
        final int requestId = ++this.conversationEpoch;
        final Language source = this.getSourceLanguage();
        final Language target = this.getTargetLanguage();
        final String text = TextUtil.trim(sourceText).toString();
        // Blank input returns silently. The studio path shows an error status for the same case.
        if (TextUtil.isBlank(text)) {
            return;
        }
        // Same-code shortcut: the input becomes the translation, is shown at primary colour,
        // saved, and marked done.
        if (source.code.equals(target.code)) {
            this.translatedText = text;
            this.setTranslationText(text, true);
            this.saveToHistory(source, target, text, text);
            String doneLabel = this.formatString(R.string.status_done);
            this.updateStatus(new StatusMessage(doneLabel));
            if (this.settings.autoSpeak) {
                this.replayText(text, target.locale, target.displayName(this));
            }
            return;
        }
        final String label = this.formatLanguagePair(source, target);
        final String key = MainActivity.pairKey(source, target);
        // Unlike the studio path, these messages go through addConversationMessage rather than
        // being put into messageByKey directly.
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
            this.messageByKey.put(key, new PlainMessage(label));
        }
        final boolean wifiOnlyDownloads = this.settings.wifiOnlyModelDownloads;
        final ResultCallback value = new ResultCallback(this, key, label, requestId, 2);
        final ResultCallback value2 = new ResultCallback(this, key, label, requestId, 3);
        final RetryCallback value3 = new RetryCallback(this, source, target, text, requestId);
        final ErrorHandler value4 = new ErrorHandler(this, requestId, 3);
        final FailureCallback value5 = new FailureCallback(this, key, label, requestId);
        this.historyCache.submitRequest(text, source, target, wifiOnlyDownloads, value, value2, value3, value4, value5);
    }

    // Maps a 0..100 progress value linearly between the two sizes.
    public final float fontSizeForProgress(int value) {
        // Input outside 0..100 is clamped. 0 gives cardWidthPx and 100 gives cardHeightPx. For
        // example, with a width of 20, a height of 40 and a value of 25: (40 - 20) * 0.25 + 20 =
        // 25.
        float fraction = MathUtils.coerceIn(value, 0, 100) / 100.0F;
        float upper = this.cardHeightPx;
        float lower = this.cardWidthPx;
        return (upper - lower) * fraction + lower;
    }

    public final void registerVoiceListener(Action action) {
        ConversationCallback conversationCallback = new ConversationCallback(this, action, 1);
        ErrorCallback errorCallback = new ErrorCallback(this, action);
        networkMonitor.runWhenAvailable(conversationCallback, errorCallback);
    }

    // Drops the newest non-pinned entry first; if all are pinned, the last one goes.
    public final void trimOldEntries(List items) {
        // Each pass removes exactly one item, so the list shrinks until it holds maxEntries items.
        while (items.size() > this.maxEntries) {
            // The iterator starts past the last element and walks backward.
            ListIterator iter = items.listIterator(items.size());
            int selectedIdx;
            while (true) {
                if (!iter.hasPrevious()) {
                    selectedIdx = -1;
                    break;
                }
                if (!((HistoryItem) iter.previous()).pinned) {
                    // After previous(), nextIndex() is the index of the element just returned. For
                    // example, with 5 items where index 4 is pinned and index 3 is not, this
                    // yields 3.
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

    public final void refreshVoiceModelState() {
        VoiceModelInstaller controller = this.voiceModelController;
        if (controller == null) {
            return;
        }
        Context context = controller.context;
        File dir = VoiceModelPaths.supertonicModelDir(context);
        // Installed state comes only from the files under the model directory.
        this.hasLocalVoiceModelQueued = VoiceModelInstaller.isInstalled(VoiceModelInstaller.SUPERTONIC_VOICE, dir);
        if (this.voiceModelController == null) {
            ArrayUtils.throwUninitialized("voiceModelController");
            return;
        }
        // While the pending flag is set, activeRequestId copies the installer's failureCount.
        // Otherwise it is 100 when installed and 0 when not.
        boolean isDownloading = VoiceModelInstaller.pending.get();
        this.isRecording = isDownloading;
        if (isDownloading) {
            if (this.voiceModelController == null) {
                ArrayUtils.throwUninitialized("voiceModelController");
                return;
            }
            this.activeRequestId = VoiceModelInstaller.failureCount.get();
        } else {
            this.activeRequestId = this.hasLocalVoiceModelQueued ? 100 : 0;
        }
    }

    public final void updateAudioRouteLabel() {
        if (this.duplexAudioSessionManager == null) {
            return;
        }
        if (this.conversationDialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        // Nothing is updated while the dialog is hidden.
        if (!this.conversationDialog.isDialogShowing()) {
            return;
        }
        SpeakerConversationView dialog = this.conversationDialog;
        if (dialog == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            return;
        }
        DuplexAudioSessionManager sessionManager = this.duplexAudioSessionManager;
        if (sessionManager == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            return;
        }
        int routeRes;
        // The mapping depends on the declaration order of the route enum. Reordering its constants
        // would show the wrong label.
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
        // Showing state is checked again after the label is formatted, and a missing routeText is
        // skipped without error.
        if (!dialog.isDialogShowing()) {
            return;
        }
        TextView routeText = dialog.routeText;
        if (routeText == null) {
            return;
        }
        String pendingMessage = dialog.pendingMessage;
        // A blank route label falls back to the pending message alone.
        routeText.setText(!TextUtil.isBlank(label)
                ? dialog.getLocalizedString(R.string.conversation_route_with_audio, pendingMessage, label)
                : pendingMessage);
    }

    public final void updateComputeProfileLabel() {
        final ModeController controller = this.modeController;
        // The new settings are applied to the recognizer and to playback before the dialog check,
        // so they take effect even when the dialog is hidden.
        final RecognizerSettings recognizerSettings = controller.update(SettingsProvider.load(this));
        if (this.sherpaWhisperSpeechController != null) {
            this.sherpaWhisperSpeechController.setSettings(recognizerSettings);
        }
        final PlaybackState playbackState = this.getPlaybackState();
        playbackState.audioFocusEnabled = recognizerSettings.audioFocusEnabled;
        // When audio focus is turned off, any focus already held is released at once.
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
        switch (recognizerSettings.computeProfile.ordinal()) {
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
        final TextView computeText = conversationDialog.computeText;
        if (computeText == null) {
            return;
        }
        // Latency is shown only when the rounded average is above zero. Otherwise only the profile
        // name is shown.
        computeText.setText(average > 0L
                ? conversationDialog.getLocalizedString(R.string.conversation_compute_profile_with_latency, modeLabel,
                Long.valueOf(average))
                : conversationDialog.getLocalizedString(R.string.conversation_compute_profile, modeLabel));
        final TextView colorTarget = conversationDialog.computeText;
        if (colorTarget == null) {
            ArrayUtils.throwUninitialized("computeText");
            return;
        }
        colorTarget.setTextColor(conversationDialog.computeTextColor());
    }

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
        VoicePlaybackController playback = this.voicePlaybackController;
        if (playback == null) {
            ArrayUtils.throwUninitialized("voicePlaybackController");
            return;
        }
        Locale locale = this.getTargetLanguage().locale;
        // The TTS language changes only once the engine is ready and present. Otherwise the labels
        // update without it.
        if (playback.ttsReady) {
            TextToSpeech textToSpeech = playback.textToSpeech;
            if (textToSpeech != null) {
                textToSpeech.setLanguage(locale);
            }
        }
    }

    public final boolean ensureLibraryRegistered() {
        // If this activity already holds the slot, it reports success without registering again.
        // The owner is compared under the slot's own lock.
        if (this.isPaused) {
            Object owner = this.lock;
            OwnerSlot slot = TaskSlots.slot;
            boolean held;
            synchronized (slot.lock) {
                held = ArrayUtils.areEqual(slot.owner, owner);
            }
            if (held) {
                return true;
            }
        }
        // The result of tryRegister becomes the held flag, so a failed attempt leaves isPaused
        // false.
        this.isPaused = TaskSlots.tryRegister(this.lock, new MainActivityAction(this, 25));
        return this.isPaused;
    }

    public final void refreshOfflineAsrStatus() {
        if (this.offlineAsrModelController == null) {
            return;
        }
        // Same pattern as the voice model: the live download progress while a download runs,
        // otherwise 100 when installed and 0 when not.
        this.isMicEnabled = this.offlineAsrModelController.isAsrInstalled();
        if (this.offlineAsrModelController == null) {
            ArrayUtils.throwUninitialized("offlineAsrModelController");
            return;
        }
        boolean isDownloading = AsrModelManager.downloadRunning.get();
        this.isCancelled = isDownloading;
        if (isDownloading) {
            if (this.offlineAsrModelController == null) {
                ArrayUtils.throwUninitialized("offlineAsrModelController");
                return;
            }
            this.dialogVersion = AsrModelManager.downloadProgress.get();
        } else {
            this.dialogVersion = this.isMicEnabled ? 100 : 0;
        }
    }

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
        // Primary colour for final text, secondary colour otherwise.
        colorView.setTextColor(highlight ? this.getTextPrimaryColor() : this.getTextSecondaryColor());
    }

    public final LinearLayout createActionButton(String label, int iconRes, int iconColor, Action clickHandler) {
        // Fixed dp sizes: a 70dp minimum height, a 24dp icon and a 16dp corner radius, converted
        // per screen density.
        LinearLayout layout = LayoutFactory.linearLayout(1, this, 17);
        layout.setMinimumHeight(this.dpToPx(70));
        layout.setPadding(this.dpToPx(8), this.dpToPx(9), this.dpToPx(8), this.dpToPx(8));
        layout.setBackground(AppComponents.buttonBackground(this, this.dpToPx(16), ButtonStyle.SECONDARY));
        layout.setHapticFeedbackEnabled(true);
        layout.setOnClickListener(new ClickListener(7, clickHandler));
        ImageView icon = new ImageView(layout.getContext());
        icon.setImageDrawable(AppComponents.tintedDrawable(icon.getContext(), iconRes, iconColor));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The label doubles as the icon's content description, so the icon is announced by
        // accessibility services.
        icon.setContentDescription(label);
        layout.addView(icon, new LinearLayout.LayoutParams(this.dpToPx(24), this.dpToPx(24)));
        TextView text = new TextView(layout.getContext());
        text.setText(label);
        text.setTextSize(12.0f);
        // 17 is Gravity.CENTER.
        text.setGravity(17);
        text.setTextColor(this.getTextPrimaryColor());
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setPadding(0, this.dpToPx(6), 0, 0);
        // Long labels wrap to two lines and are then ellipsized at the end.
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setIncludeFontPadding(false);
        layout.addView(text);
        return layout;
    }

    public final void refreshSecondaryVoiceModelState() {
        VoiceModelInstaller controller = this.voiceModelController;
        if (controller == null) {
            return;
        }
        Context context = controller.context;
        File dir = VoiceModelPaths.piperModelDir(context);
        // Same pattern as refreshVoiceModelState, but for the Piper voice and its own flags and
        // counters.
        this.autoPlayEnabled = VoiceModelInstaller.isInstalled(VoiceModelInstaller.PIPER_VOICE, dir);
        if (this.voiceModelController == null) {
            ArrayUtils.throwUninitialized("voiceModelController");
            return;
        }
        boolean isDownloading = VoiceModelInstaller.installing.get();
        this.isPanelOpen = isDownloading;
        if (isDownloading) {
            if (this.voiceModelController == null) {
                ArrayUtils.throwUninitialized("voiceModelController");
                return;
            }
            this.retryCount = VoiceModelInstaller.activeDownloads.get();
        } else {
            this.retryCount = this.autoPlayEnabled ? 100 : 0;
        }
    }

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
        // Primary colour when intensifyDark is set, secondary colour otherwise.
        colorView.setTextColor(intensifyDark ? this.getTextPrimaryColor() : this.getTextSecondaryColor());
    }

    public final void cancelScheduledCheck() {
        if (this.scheduledCheck != null) {
            // Callbacks are removed from the decor view, the same view they are assumed to be
            // posted on.
            this.getWindow().getDecorView().removeCallbacks(this.scheduledCheck);
        }
        // Cleared even when nothing was posted, so repeated calls do nothing.
        this.scheduledCheck = null;
    }

    public final void releasePersistedUri() {
        if (this.lastSharedUri == null) {
            return;
        }
        try {
            // Flag 1 is read access. Any failure is ignored, and the stored Uri is cleared either
            // way.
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

    public final void releaseLibraryRegistration() {
        if (!this.isPaused) {
            return;
        }
        // The slot is cleared only if this activity's lock still owns it, so another owner's
        // registration is left in place.
        TaskSlots.clearIfMatches(this.lock);
        this.isPaused = false;
    }
}
