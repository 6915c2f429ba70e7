package com.fenleren.worldvoicetranslate;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.LinkedHashSet;
import java.util.List;
import unnamed.Action;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.ArrayUtils;
import unnamed.AudioFocusManager;
import unnamed.Availability;
import unnamed.Available;
import unnamed.BooleanHolder;
import unnamed.ButtonStyle;
import unnamed.ClickListener;
import unnamed.ColorProvider;
import unnamed.ConversationState;
import unnamed.EventDispatcher;
import unnamed.Failure;
import unnamed.HistoryStore;
import unnamed.Language;
import unnamed.LiveBargeInController;
import unnamed.ModeController;
import unnamed.ObserverRegistry;
import unnamed.Preconditions;
import unnamed.RecognitionCallback;
import unnamed.RecognitionState;
import unnamed.ResultFailure;
import unnamed.ResultUtils;
import unnamed.SessionStore;
import unnamed.SlotViewFactory;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeakerTracker;
import unnamed.SpeechController;
import unnamed.SpeechRecognitionManager;
import unnamed.StartListeningState;
import unnamed.StatusMessage;
import unnamed.StopListeningState;
import unnamed.StringUtils;
import unnamed.StudioViewBuilder;
import unnamed.TextUtil;
import unnamed.TranscriptBuffer;
import unnamed.TranslationStore;
import unnamed.TranslatorDialogs;
import unnamed.UiError;
import unnamed.UiMode;
import unnamed.Unavailable;
import unnamed.VoiceListener;
import unnamed.WhisperController;

public final class MainActivity extends ActivityContext {
    public View contentView;
    public LinearLayout contentLayout;
    public Runnable pendingRunnable;
    public ImageView micInnerButton;
    public boolean isRecording;
    public UiMode audioPlayer;
    public TextView subtitleView;
    public int sourceLanguageIndex;
    public ValueAnimator micPulseAnimator;
    public boolean isCancelled;
    public TranslationStore translationStore;
    public boolean isMicEnabled;
    public HistoryStore historyStore;
    public int dialogVersion;
    public TranslatorDialogs audioRecorder;
    public boolean hasLocalVoiceModelQueued;
    public SlotViewFactory audioRouter;
    public boolean isListening;
    public SpeakerConversationView conversationDialog;
    public int activeRequestId;
    public StudioViewBuilder studioLabDialog;
    public SpeechRecognitionManager speechController;
    public AudioFocusManager duplexAudioSessionManager;
    public WhisperController sherpaWhisperSpeechController;
    public LiveBargeInController liveBargeInController;
    public SpeechController voicePlaybackController;
    public RecognitionState activeSession;
    public boolean hasPendingResult;
    public boolean backgroundServiceAllowed;
    public int activeDialogId;
    public Uri studioAudioUri;
    public String studioAudioFileName;
    public ParcelFileDescriptor audioFileDescriptor;
    public int partialResultCount;
    public boolean isSegmentFinal;
    public int activeSessionId;
    public int listenEpoch;
    public boolean destroyed;
    public final ColorProvider orangeSoftColor = createTintedColor(R.color.wvt_orange_soft);
    public final ColorProvider secondaryTextColor = createTintedColor(R.color.wvt_text_secondary);
    public final ColorProvider mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = createTintedColor(R.color.wvt_red_soft);
    public final LinkedHashSet blockedKeys = new LinkedHashSet<>();
    public RecognitionState pendingState;
    public boolean autoConversation;
    public String studioOriginalText;
    public String studioTranslatedText;
    public final float cardWidthPx;
    public final SessionStore sessionStore;
    public final SpeakerTracker activityScope;
    public final EventDispatcher audioFocusHelper2;
    public final ModeController audioRecorder2;
    public final TranscriptBuffer audioFocusHelper3;
    public final ColorProvider colorAccent;
    public final ObserverRegistry microphonePermission;
    public final ObserverRegistry notificationPermission;

    /**
     * Routes a share intent into the studio lab. Audio from a readable content URI is loaded as
     * the studio audio. Otherwise the EXTRA_TEXT or PROCESS_TEXT text becomes the studio input.
     * Any other action is ignored, but its action is still cleared at the end.
     */
    public final void handleSharedIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            // The hash only pre-filters the action. The equals calls confirm the match, so a hash
            // collision cannot select a branch.
            int hashCode = action.hashCode();
            // Either ACTION_SEND or ACTION_SEND_MULTIPLE
            if (hashCode != -1173264947 ? hashCode == -58484670 && action.equals("android.intent.action.SEND_MULTIPLE")
                    : action.equals("android.intent.action.SEND")) {
                String typeHeader = intent.getType();
                if (typeHeader == null) {
                    typeHeader = "";
                }
                // A failure while reading the shared URIs is wrapped in a ResultFailure rather
                // than thrown. It ends in the "unsupported" toast.
                Object result;
                try {
                    result = getSharedUris(intent);
                } catch (Throwable e) {
                    result = new ResultFailure(e);
                }
                if (ResultUtils.getFailure(result) == null) {
                    List uris = (List) result;
                    // More than 8 URIs are rejected outright. Up to 8 are accepted, but only the
                    // first is ever looked at.
                    if (uris.size() > 8) {
                        showToast(formatString(R.string.toast_share_unsupported));
                    } else {
                        Uri sharedUri = (Uri) (uris.isEmpty() ? null : uris.get(0));
                        audioCheck: {
                            // Content URI with FLAG_GRANT_READ_URI_PERMISSION set
                            if (sharedUri != null && (!ArrayUtils.equalsNullSafe(sharedUri.getScheme(), "content")
                                    || (intent.getFlags() & 1) == 0 ? false : isWithinSizeLimit(sharedUri))) {
                                String resolved;
                                try {
                                    String resolvedType = getContentResolver().getType(sharedUri);
                                    resolved = resolvedType == null ? "" : resolvedType;
                                } catch (SecurityException e) {
                                    break audioCheck;
                                }
                                // Either the type declared on the intent or the type the resolver
                                // reports can qualify the share as audio.
                                if (StringUtils.startsWith(typeHeader, "audio/", false)
                                        || StringUtils.startsWith(resolved, "audio/", false)) {
                                    String fileName = getDisplayName(sharedUri);
                                    closePanelsWithDefaults(this, false, 3);
                                    // Stale studio text is cleared before the new audio is
                                    // attached, so the dialog never pairs old text with new audio.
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
                                    StudioViewBuilder.setStatusWithDefaults(dialog3,
                                            formatString(R.string.studio_lab_shared_audio_ready), false, 6);
                                    showToast(formatString(R.string.studio_lab_shared_audio_ready));
                                    // The action is cleared on this early return as well, so
                                    // handing the same intent in again does nothing.
                                    intent.setAction(null);
                                    return;
                                }
                            }
                        }
                        // EXTRA_TEXT wins. PROCESS_TEXT is used only when EXTRA_TEXT is absent.
                        // With neither, the text is empty.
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
                        // Trimmed text must be non-blank and at most 20000 characters. Over-long
                        // or blank text shows the "unsupported" toast only if a URI or type came
                        // with it. A bare intent is dropped silently.
                        if (!TextUtil.isBlank(textContent) && textContent.length() <= 20000) {
                            String trimmed = TextUtil.trim(textContent).toString();
                            if (!TextUtil.isBlank(trimmed)) {
                                closePanelsWithDefaults(this, false, 3);
                                // Any previously held studio audio is released, so the studio
                                // holds only the shared text.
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
                                StudioViewBuilder.setStatusWithDefaults(dialog4,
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
        // Clearing the action makes a later call with this same intent exit at the null-action
        // check.
        intent.setAction(null);
    }

    /**
     * Drives the microphone for one of three states: single-language listening, a conversation
     * turn, or stop. Stop needs no work here. Any other state is an assertion failure.
     */
    public final void applyRecognitionState(RecognitionState switchTarget) {
        StartListeningState startListening = StartListeningState.INSTANCE;
        boolean isStartListening = ArrayUtils.equalsNullSafe(switchTarget, startListening);
        Unavailable unavailable = Unavailable.INSTANCE;
        Available available = Available.INSTANCE;
        if (isStartListening) {
            if (!ensureLibraryRegistered()) {
                String message = formatString(R.string.status_error_could_not_start_microphone);
                updateStatus(new UiError(message));
                return;
            }
            Language source = getSourceLanguage();
            // Every start gets a new epoch, and the callback is built with it. stopSpeech also
            // bumps the epoch, so each value belongs to one start only.
            int session = ++listenEpoch;
            hasPendingResult = false;
            // The session is marked active before the recognizer starts. Both failure branches put
            // it back to null.
            activeSession = startListening;
            SpeechRecognitionManager manager = speechController;
            if (manager == null) {
                ArrayUtils.throwUninitialized("speechController");
                throw null;
            }
            Availability availability = manager.startListening(source, new RecognitionCallback(this, session), false);
            if (availability.equals(available)) {
                onStatusChanged(formatString(R.string.recognized_listening_in, source.getDisplayName(this)), false);
                onTranslationChanged(formatString(R.string.translation_waiting_voice), false);
                String message = formatString(R.string.status_listening);
                updateStatus(new StatusMessage(message));
                return;
            }
            if (availability.equals(unavailable)) {
                activeSession = null;
                onListeningStopped();
                String message = formatString(R.string.status_speech_recognition_unavailable);
                updateStatus(new UiError(message));
                showToast(formatString(R.string.toast_speech_recognition_unavailable));
                return;
            }
            if (availability instanceof Failure) {
                activeSession = null;
                onListeningStopped();
                String message = formatString(R.string.status_error_could_not_start_microphone);
                updateStatus(new UiError(message));
                String localizedMessage = ((Failure) availability).cause.getLocalizedMessage();
                showToast(localizedMessage == null
                        ? formatString(R.string.status_error_could_not_start_microphone)
                        : localizedMessage);
                return;
            }
            // Availability is expected to be only Available, Unavailable or Failure.
            Preconditions.throwAssertionError();
            return;
        }
        if (switchTarget instanceof ConversationState) {
            Speaker speaker = ((ConversationState) switchTarget).turn;
            // All playback is stopped before a conversation turn opens the microphone.
            getPlaybackState().stopAllPlayback();
            SpeakerConversationView cd = conversationDialog;
            if (cd == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }
            // If the conversation dialog has been closed, the turn is dropped and the keep-alive
            // service stopped.
            if (!cd.isDialogShowing()) {
                stopKeepAliveService();
                return;
            }
            // Auto mode with background work allowed needs the notification permission first. The
            // turn and the UI mode are parked in pendingState and audioPlayer while the permission
            // is requested, and nothing starts listening yet.
            if (autoConversation && backgroundServiceAllowed && needsNotificationPermission()) {
                pendingState = new ConversationState(speaker);
                audioPlayer = UiMode.Conversation;
                notificationPermission.request("android.permission.POST_NOTIFICATIONS");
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
            if (autoConversation && backgroundServiceAllowed) {
                int keepAliveState = ConversationKeepAliveService.state;
                Intent keepAlive = new Intent(this, ConversationKeepAliveService.class);
                keepAlive.setAction("com.fenleren.worldvoicetranslate.action.START_LIVE_BACKGROUND");
                // A keep-alive service that will not start does not stop the conversation. Capture
                // continues without it.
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
            sessionManager.startSession();
            updateAudioRouteLabel();
            updateComputeProfileLabel();
            LiveBargeInController bargeIn = liveBargeInController;
            if (bargeIn == null) {
                ArrayUtils.throwUninitialized("liveBargeInController");
                throw null;
            }
            // Barge-in and voice playback are both stopped before capture starts.
            bargeIn.stopBargeIn();
            SpeechController playback = voicePlaybackController;
            if (playback == null) {
                ArrayUtils.throwUninitialized("voicePlaybackController");
                throw null;
            }
            playback.stop();
            Language source = getSourceLanguage();
            Language target = getTargetLanguage();
            // The first element of the speaker's pair is the language this turn is captured in.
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
            tracker.reset(speaker, sourceCode, targetCode);
            int dialogId = activeDialogId;
            // Every listener gets its own holder starting at true. The fallback below builds a
            // fresh one rather than sharing this one.
            BooleanHolder holder = new BooleanHolder();
            holder.value = true;
            // The listener keeps the current activeDialogId. resetConversation increments that
            // field, so a listener from before a reset carries an old id.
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
                // This placeholder is always replaced by the system recognizer branch below,
                // because useWhisper is false here.
                availability = unavailable;
            }
            // If Whisper is present but fails to start, the tracker is reset and the system
            // recognizer is tried instead. useWhisper is cleared so the turn is recorded as a
            // system-recognizer turn.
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
                // hasPendingResult records that Whisper owns this capture. stopSpeech reads it to
                // choose stopCapture or cancelListening.
                hasPendingResult = useWhisper;
                activeSession = new ConversationState(speaker);
                // Only a Whisper bidirectional session shows both languages. Every other mode
                // shows the speaker and the single language.
                if (useWhisper && continuous) {
                    SpeakerConversationView cd1 = conversationDialog;
                    if (cd1 == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    cd1.showContinuousListening(source.getDisplayName(this), target.getDisplayName(this));
                } else {
                    SpeakerConversationView cd1 = conversationDialog;
                    if (cd1 == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    cd1.showListeningTo(speaker, language.getDisplayName(this));
                }
            } else if (availability.equals(unavailable)) {
                // On either failure the turn is fully undone: the listening UI, the speaker
                // tracker and the keep-alive service.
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
                String localizedMessage = ((Failure) availability).cause.getLocalizedMessage();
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
     * Builds a 44dp square icon button with 11dp padding on each side, which leaves 44 - 2*11 =
     * 22dp for the icon.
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

    public final TextView createLabel(String text, int color) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(10.0F);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(color);
        // Gravity.CENTER
        label.setGravity(17);
        label.setLetterSpacing(0.08F);
        label.setIncludeFontPadding(false);
        label.setPadding(dpToPx(11), dpToPx(6), dpToPx(11), dpToPx(6));
        label.setBackground(AppComponents.chipBackground(dpToPx(14), color, this));
        return label;
    }

    /**
     * A studio result counts only when every one of these holds: the session id matches, the
     * activity is alive, the studio dialog is showing, the state is StopListening, the request id
     * equals partialResultCount, and the segment is not final. Any mismatch means the result is
     * stale.
     */
    public final boolean isCurrentSession(int session, int requestId) {
        if (session == activeSessionId && !destroyed) {
            StudioViewBuilder dialog = studioLabDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            if (dialog.isDialogShowing() && ArrayUtils.equalsNullSafe(activeSession, StopListeningState.INSTANCE)
                    && requestId == partialResultCount && !isSegmentFinal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without cancel, a system-recognizer session is asked to stop listening, and a final result
     * may still arrive. If no recognizer exists, nothing happens. Cancelling, or any Whisper
     * session, takes the second branch.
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
            // Bumping the epoch first separates this start's number from the next start. The state
            // is then cleared whichever engine was running.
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
            // With background work allowed, the listening UI is left as it is here.
            if (!backgroundServiceAllowed) {
                onListeningStopped();
            }
        }
    }

    public final boolean isUnblocked(Language language) {
        return !blockedKeys.contains(language.getKey());
    }

    /**
     * Ends the current conversation. Incrementing activeDialogId sets every conversation listener
     * created so far apart from the ones created after the reset.
     */
    public final void resetConversation() {
        activeDialogId++;
        audioRecorder2.startNanos = 0L;
        audioFocusHelper3.entries.clear();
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
        playback.stop();
        // Speech is cancelled only for a conversation turn. Single-language listening is left
        // running.
        if (activeSession instanceof ConversationState) {
            stopSpeech(true);
        }
        stopKeepAliveService();
        SpeakerConversationView cd = conversationDialog;
        if (cd == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }
        // The ready state is shown only if the dialog is still on screen.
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

    public final boolean isLargeFontScale() {
        // The threshold is 1.18. A font scale of 1.15 gives false, and 1.3 gives true.
        return getResources().getConfiguration().fontScale >= 1.18F;
    }

    /**
     * The pulse animator is cancelled before the button is reset, so it stops driving the scale.
     * With no button, only the animator is cleared.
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
}
