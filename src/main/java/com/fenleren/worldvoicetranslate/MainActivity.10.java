package com.fenleren.worldvoicetranslate;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import unnamed.ActionLauncher;
import unnamed.ActivityCallback;
import unnamed.ActivityContext;
import unnamed.ActivityHelper;
import unnamed.AnimationUpdateListener;
import unnamed.AudioChunk;
import unnamed.AudioFocusManager;
import unnamed.Branches;
import unnamed.BubbleSyncReference;
import unnamed.CollectionUtil;
import unnamed.ColorProvider;
import unnamed.DoneStatus;
import unnamed.EmptyItems;
import unnamed.ErrorMessage;
import unnamed.ErrorStatus;
import unnamed.InfoMessage;
import unnamed.Language;
import unnamed.LanguagePair;
import unnamed.ListeningStatus;
import unnamed.LiveBargeInController;
import unnamed.MainRunnable;
import unnamed.MainViews;
import unnamed.MicState;
import unnamed.ModelManager;
import unnamed.PanelController;
import unnamed.Permissions;
import unnamed.PrefsListener;
import unnamed.ProgressMessage;
import unnamed.ResultLauncher;
import unnamed.SessionState;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeechController;
import unnamed.SpeechRecognitionManager;
import unnamed.StatusMessage;
import unnamed.StudioSegmentRunnable;
import unnamed.StudioSession;
import unnamed.StudioViewBuilder;
import unnamed.SuccessMessage;
import unnamed.Task;
import unnamed.TapStatus;
import unnamed.TextUtil;
import unnamed.TranslationStore;
import unnamed.TranslatorSettings;
import unnamed.UiMessage;
import unnamed.WarningMessage;
import unnamed.WhisperController;

public final class MainActivity extends ActivityContext {
    public Future studioFuture;
    public View drawerOverlay;
    public LinearLayout drawerPanel;
    public TextView statusText;
    public Task dialogState;
    public ImageView micInnerButton;
    public PanelController panelController;
    public Uri lastSharedUri;
    public TextView languageLabel;
    public int sourceLanguageIndex;
    public ValueAnimator micPulseAnimator;
    public TranslationStore translationStore;
    public PrefsListener prefsListener;
    public boolean initialized;
    public SpeakerConversationView conversationDialog;
    public StudioViewBuilder studioLabDialog;
    public SpeechRecognitionManager speechController;
    public AudioFocusManager duplexAudioSessionManager;
    public WhisperController sherpaWhisperSpeechController;
    public LiveBargeInController audioFocusHelper;
    public SpeechController voicePlaybackController;
    public SessionState activeSession;
    public boolean autoSwitchSpeaker;
    public int activeDialogId;
    public ResultLauncher resultLauncher;
    public MainViews mainViews;
    public Uri studioAudioUri;
    public String studioAudioFileName;
    public ParcelFileDescriptor studioAudioDescriptor;
    public int studioChunkIndex;
    public boolean studioIdle;
    public int studioEpoch;
    public int conversationEpoch;
    public int cancelEpoch;
    public int listenEpoch;
    public boolean destroyed;
    public final ColorProvider orangeColor = colorProvider(R.color.wvt_orange);
    public final ColorProvider mutedTextColor = colorProvider(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = colorProvider(R.color.wvt_red_soft);
    public int targetLanguageIndex = 1;
    public String recognizedText = "";
    public String translatedText = "";
    public final ArrayList<String> recentItems = new ArrayList<>();
    public final LinkedHashMap<String, UiMessage> messageByKey = new LinkedHashMap<>();
    public TranslatorSettings settings = new TranslatorSettings();
    public final int maxHistorySize;
    public boolean conversationActive;
    public String studioOriginalText;
    public String studioTranslatedText;
    public List<AudioChunk> studioChunks;
    public final ExecutorService backgroundExecutor;
    public final ArrayList<String> studioSegments;
    public String studioPartialText;
    public final float drawerEdgeWidth;
    public final float drawerSwipeThreshold;
    public final ModelManager modelManager;
    public final ActivityCallback activityCallback;
    public final ActivityHelper activityHelper;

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
        // The pending dialog task is posted on the decor view, so it is removed here to stop it
        // running after teardown.
        Task pending = dialogState;
        if (pending != null) {
            getWindow().getDecorView().removeCallbacks(pending);
        }
        dialogState = null;
        applyDefaultStatus(this, false, 3);
        // shutdownNow interrupts running background tasks and drops queued ones rather than
        // waiting for them.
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
        WhisperController whisper = sherpaWhisperSpeechController;
        if (whisper != null) {
            whisper.shutdown();
        }
        LiveBargeInController bargeIn = audioFocusHelper;
        if (bargeIn != null) {
            bargeIn.stopBargeIn();
        }
        voicePlaybackController.shutdown();
        AudioFocusManager focusManager = duplexAudioSessionManager;
        if (focusManager != null) {
            focusManager.abandonFocus("main-conversation");
        }
        stopAutoConversation();
        // The persisted read permission is kept across a configuration change, because
        // onSaveInstanceState records it under state_studio_uri_persisted for the recreated
        // activity. It is released only on a real destroy.
        if (!isChangingConfigurations()) {
            releasePersistedStudioUri();
        }
        translationEngine().release();
        modelManager.release();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that
        // launched the activity.
        setIntent(intent);
        handleSharedIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TranslationStore store = translationStore;
        if (store != null) {
            TranslatorSettings loaded = settings = store.loadSettings();
            SpeechController playback = voicePlaybackController;
            if (playback != null) {
                playback.applySettings(loaded);
            }
            if (mainViews != null) {
                refreshLanguageViews();
                refreshHistoryViews();
            }
            // The bubble starts only when the setting is on, overlay permission and RECORD_AUDIO
            // (0 means granted) are both held, and it is not already showing.
            if (settings.floatingBubbleEnabled && Settings.canDrawOverlays(this)
                    && Permissions.check(this, "android.permission.RECORD_AUDIO") == 0 && !isBubbleShowing()) {
                ActionLauncher.startServiceAction(this, "com.fenleren.worldvoicetranslate.bubble.SHOW");
            }
        }
    }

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

    @Override
    public final void onStart() {
        super.onStart();
        TranslationStore store = translationStore;
        // The null check keeps the listener from being registered twice. onStop clears it, so the
        // next onStart registers again.
        if (store != null && prefsListener == null) {
            BubbleSyncReference reference = new BubbleSyncReference(0, this, MainActivity.class,
                    "syncFloatingBubbleSettingFromStorage", "syncFloatingBubbleSettingFromStorage()V", 0);
            PrefsListener listener = new PrefsListener(reference);
            store.prefs.registerOnSharedPreferenceChangeListener(listener);
            prefsListener = listener;
            // An immediate sync picks up preference changes made while the activity was stopped
            // and unregistered.
            syncFloatingBubbleSettingFromStorage();
        }
    }

    @Override
    public final void onStop() {
        PrefsListener listener = prefsListener;
        if (listener != null) {
            TranslationStore store = translationStore;
            if (store != null) {
                store.prefs.unregisterOnSharedPreferenceChangeListener(listener);
            }
        }
        prefsListener = null;
        super.onStop();
    }

    public final void hideDrawer() {
        // An already hidden drawer is left alone, so its end actions do not run again.
        if (drawerPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        // Running animations are cancelled first so their end actions do not race the hide
        // animations.
        drawerOverlay.animate().cancel();
        drawerOverlay.animate().alpha(0.0F).setDuration(160L).withEndAction(new MainRunnable(this, 4)).start();
        drawerPanel.animate().cancel();
        ViewPropertyAnimator animator = drawerPanel.animate();
        int width = drawerPanel.getWidth();
        // Slide out by the panel's width, or a default width before it has been laid out.
        animator.translationX(width > 0 ? width : dpToPx(260)).alpha(0.72F).setDuration(190L)
                .setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new MainRunnable(this, 5)).start();
    }

    public final void addRecentLanguage(Language language) {
        ArrayList<String> list = recentItems;
        // The language moves to the front without duplicates, and the list is trimmed to
        // maxHistorySize. For example, with [de, fr, es] and a maximum of 3, adding fr gives [fr,
        // de, es], then adding it gives [it, fr, de].
        list.remove(language.code);
        list.add(0, language.code);
        while (list.size() > maxHistorySize) {
            list.remove(list.size() - 1);
        }
    }

    public final void cancelStudioProcessing(boolean stopListening, boolean invalidate) {
        if (invalidate) {
            // Raising both epochs makes chunk results still in flight from the cancelled run fail
            // the isCurrentStudioChunk check in onStudioChunkFinished.
            studioEpoch++;
            cancelEpoch++;
        }
        Future future = studioFuture;
        if (future != null) {
            future.cancel(true);
        }
        studioFuture = null;
        clearStudioProgress();
        studioIdle = true;
        StudioSession session = StudioSession.INSTANCE;
        // Listening is cancelled only when the studio owns the active session, so another
        // session's recognition is left running.
        if (stopListening && Objects.equals(activeSession, session)) {
            speechController.cancelListening();
        }
        if (Objects.equals(activeSession, session)) {
            activeSession = null;
        }
        try {
            ParcelFileDescriptor descriptor = studioAudioDescriptor;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        studioAudioDescriptor = null;
        // Parent folders are collected before any file is deleted. The LinkedHashSet lists each
        // folder once, even when several chunks share it.
        ArrayList<File> parents = new ArrayList<>();
        for (AudioChunk chunk : studioChunks) {
            File parentFile = chunk.file.getParentFile();
            if (parentFile != null) {
                parents.add(parentFile);
            }
        }
        Iterable<File> folders = CollectionUtil.toList(new LinkedHashSet<>(parents));
        for (AudioChunk chunk : studioChunks) {
            try {
                chunk.file.delete();
            } catch (Throwable ignored) {
            }
        }
        // Folders are deleted after their files because File.delete only removes empty
        // directories. A folder that still holds other files stays, and the failure is ignored.
        for (File folder : folders) {
            try {
                folder.delete();
            } catch (Throwable ignored) {
            }
        }
        studioChunks = EmptyItems.INSTANCE;
        studioChunkIndex = 0;
    }

    public final void appendRecognizedText(String text) {
        // Whitespace runs collapse to one space, so "  hello \n world " becomes "hello world".
        // Only a repeat of the immediately previous segment is dropped; earlier repeats are kept.
        String trimmed = TextUtil.trim(text).toString();
        Pattern pattern = Pattern.compile("\\s+");
        String normalized = pattern.matcher(trimmed).replaceAll(" ");
        if (!TextUtil.isBlank(normalized)) {
            ArrayList<String> list = studioSegments;
            // Skip a segment that repeats the previous one.
            if (!Objects.equals(list.isEmpty() ? null : list.get(list.size() - 1), normalized)) {
                list.add(normalized);
            }
        }
    }

    public final void setStudioAudio(Uri uri, String fileName, boolean persist) {
        if (!Objects.equals(uri.getScheme(), "content")) {
            showToast(localizedString(R.string.toast_share_unsupported));
            return;
        }
        // Any previously persisted permission is released only when a different URI arrives, so
        // re-sharing the same URI keeps its grant.
        if (!Objects.equals(lastSharedUri, uri)) {
            releasePersistedStudioUri();
        }
        if (persist) {
            try {
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // lastSharedUri is set only when the persistable grant succeeds. On failure the
                // audio is still used for this session but is not marked persisted.
                lastSharedUri = uri;
            } catch (Throwable ignored) {
            }
        }
        studioAudioUri = uri;
        studioAudioFileName = fileName;
        StudioViewBuilder studio = studioLabDialog;
        // The dialog label is updated only while the dialog is showing.
        if (studio != null && studio.isDialogShowing()) {
            studioLabDialog.setAudioFileName(studioAudioFileName);
        }
    }

    public final void onStudioChunkFinished(int epoch, int index, String text) {
        // Results from an older epoch or a different chunk index are dropped.
        if (!isCurrentStudioChunk(epoch, index)) {
            return;
        }
        boolean hasMore = true;
        studioIdle = true;
        String segment = TextUtil.trim(text).toString();
        // When the final text is blank, the last partial result is used as the segment.
        if (TextUtil.isBlank(segment)) {
            segment = TextUtil.trim(studioPartialText).toString();
        }
        if (!TextUtil.isBlank(segment)) {
            appendRecognizedText(segment);
        }
        // The partial text is cleared before the transcript is built, so the transcript comes only
        // from the stored segments.
        studioPartialText = "";
        try {
            ParcelFileDescriptor descriptor = studioAudioDescriptor;
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable ignored) {
        }
        studioAudioDescriptor = null;
        // The index moves to the next chunk. For example, with 3 chunks, finishing index 2 sets
        // studioChunkIndex to 3 and hasMore to false.
        if ((studioChunkIndex = index + 1) >= studioChunks.size()) {
            hasMore = false;
        }
        String transcript = buildStudioTranscript(studioPartialText);
        if (!TextUtil.isBlank(transcript)) {
            studioOriginalText = transcript;
            studioLabDialog.setTexts(transcript, studioTranslatedText);
        }
        // The follow-up step is posted to the decor view, so it runs on the UI thread after this
        // callback returns.
        getWindow().getDecorView().post(new StudioSegmentRunnable(this, epoch, hasMore, transcript));
    }

    public final void showUiMessage(String key, UiMessage message, boolean showResult) {
        // A message replaces any earlier one under the same key. LinkedHashMap keeps that key's
        // original position.
        messageByKey.put(key, message);
        // Info and progress messages share the tap status, and errors and warnings share the error
        // status.
        if (message instanceof InfoMessage || message instanceof ProgressMessage) {
            applyStatus(new TapStatus(message.statusText(this)));
        } else if (message instanceof SuccessMessage) {
            applyStatus(new DoneStatus(message.statusText(this)));
        } else {
            if (!(message instanceof ErrorMessage) && !(message instanceof WarningMessage)) {
                Branches.noMatch();
                return;
            }
            applyStatus(new ErrorStatus(message.statusText(this)));
        }
        if (showResult) {
            showResultMessage(message.messageText(this), false);
        }
    }

    public final void onConversationTurnFinished(Speaker speaker, long delay, int turn) {
        // Without an active conversation and auto-switch, the finished turn ends the automatic
        // conversation.
        if (conversationActive && autoSwitchSpeaker) {
            Speaker first = Speaker.PersonA;
            // Turns alternate between PersonA and PersonB. Any speaker other than PersonA hands
            // the next turn to PersonA.
            startConversationTurn(speaker == first ? Speaker.PersonB : first, delay, turn);
            return;
        }
        stopAutoConversation();
    }

    public final void applyStatus(StatusMessage status) {
        String text = (String) status.text;
        statusText.setText(text);
        boolean done = status instanceof DoneStatus;
        int color;
        if (done) {
            color = doneColor();
        } else if (!(status instanceof ListeningStatus) && !(status instanceof TapStatus)) {
            if (!(status instanceof ErrorStatus)) {
                Branches.noMatch();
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
                // A tap status shows the translating mic state only when its text exactly matches
                // the localized translating string. Otherwise it shows tap-to-speak.
                if (text.equals(localizedString(R.string.status_translating))) {
                    micState = translating;
                }
            } else if (done) {
                // A done status falls back to tap-to-speak unless its text exactly matches the
                // localized done string.
                if (text.equals(localizedString(R.string.status_done))) {
                    micState = MicState.Done;
                }
            } else {
                if (!(status instanceof ErrorStatus)) {
                    Branches.noMatch();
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
            // A new pulse starts only when none is running, so repeated translating statuses do
            // not stack animators. The scale swings from 0.94 to 1.08 and back, taking 1040 ms per
            // full cycle.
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
        // The cases follow MicState's declaration order, so reordering the enum changes which
        // visual each state gets. Case 2 only clears the background and leaves alpha and scale as
        // they are.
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
                Branches.noMatch();
        }
    }

    public final LanguagePair languagePairFor(Speaker speaker) {
        // PersonA translates from source to target, and the other speaker translates in the
        // reverse direction.
        if (speaker == Speaker.PersonA) {
            Language from = sourceLanguage();
            Language to = targetLanguage();
            return new LanguagePair(from, to);
        }
        Language from = targetLanguage();
        Language to = sourceLanguage();
        return new LanguagePair(from, to);
    }
}
