/*
 * Runs a foreground Android service that floats a draggable microphone bubble over other apps and
 * drives a spoken two-person translation conversation from it. onStartCommand maps intent actions
 * to showing, enabling, disabling or starting a session, and the notification's buttons send those
 * actions back. A session loops through turns: startConversation prepares the language pair, and
 * beginTurn and startListening start local or system recognition. The static entry points carry
 * transcripts through translateTranscript, and finishTurn speaks the result and schedules the
 * other person's turn. Every asynchronous step carries the sessionId it began under and returns
 * early once that id has changed or sessionActive is false.
 */
package com.fenleren.worldvoicetranslate;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.SpeakRejected;
import unnamed.ClickListener;
import unnamed.SpeakStarted;
import unnamed.RecognitionCallback;
import unnamed.TranslationMemory;
import unnamed.Failure;
import unnamed.SpeakUnsupported;
import unnamed.BubbleTranslationCallback;
import unnamed.Speaker;
import unnamed.AppComponents;
import unnamed.ValuePair;
import unnamed.Available;
import unnamed.BubbleTranslatingTask;
import unnamed.Unavailable;
import unnamed.SpeechController;
import unnamed.TranslationCallback;
import unnamed.TranslationClient;
import unnamed.ButtonStyle;
import unnamed.ServiceCallback;
import unnamed.StringCallback;
import unnamed.ContentHub;
import unnamed.ButtonVariant;
import unnamed.LazyValue;
import unnamed.Language;
import unnamed.TranslationHistoryUpdate;
import unnamed.SpeechRecognitionManager;
import unnamed.SupportedLanguages;
import unnamed.Preconditions;
import unnamed.SpeakCallback;
import unnamed.ViewRunnable;
import unnamed.Availability;
import unnamed.EndpointRole;
import unnamed.LiveBargeInController;
import unnamed.ModelConfig;
import unnamed.Unit;
import unnamed.TaskRunnable;
import unnamed.BubbleServiceProvider;
import unnamed.TaskSlots;
import unnamed.TextUtil;
import unnamed.ListOps;
import unnamed.BubbleTouchListener;
import unnamed.PermissionChecker;
import unnamed.DispatchFunction;
import unnamed.AudioFocusManager;
import unnamed.WhisperController;
import unnamed.Arithmetic;
import unnamed.LongClickListener;
import unnamed.BubbleState;
import unnamed.CollectionSizes;
import unnamed.DelayedTask;
import unnamed.BubbleView;
import unnamed.VoiceListener;
import unnamed.CacheStore;
import unnamed.TranslationStore;
import unnamed.ClickListener2;
import unnamed.EventDispatcher;
import unnamed.BooleanHolder;
import unnamed.SpeakerTracker;
import unnamed.PanelClickSink;
import unnamed.Dimens;
import unnamed.RateSample;
import unnamed.NotificationAction;
import unnamed.LanguageCallback;
import unnamed.RecognizerSettings;
import unnamed.NotificationBuilder;
import unnamed.ErrorEvent;
import unnamed.DeviceInfo;
import unnamed.Action;
import unnamed.TranslatorSettings;
import unnamed.SessionCallback;
import unnamed.ModeController;
import unnamed.MathUtils;
import unnamed.Pipeline;
import unnamed.SwapCallback;
import unnamed.ErrorMessage;
import unnamed.SpeakResult;
import unnamed.StartCallback;
import unnamed.ResultFailure;
import unnamed.SpeechErrorCallback;
import unnamed.ResultUtils;
import unnamed.Checks4;
import unnamed.ConnectionUtils;
import unnamed.CopyClickListener;
import unnamed.MemoryEntry;

public final class ConversationBubbleService extends Service {
    /**
     * Main-thread handler for the queued next turn (pendingRetry) and for the delayed follow-ups
     * posted by setBubbleState; onDestroy removes everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WindowManager windowManager;
    /**
     * Bubble overlay views; both stay null until showBubble builds them and go back to null in
     * tearDownBubble, so every use checks for null first.
     */
    public BubbleView bubbleView;
    public ImageView bubbleIcon;

    /**
     * Full-screen language panel window and its inner column; set by openLanguagePanel and reset
     * to null by removePanel or by a failed attach.
     */
    public FrameLayout panelOverlay;
    public LinearLayout panelLayout;

    /**
     * Window params of the attached bubble, set only after a successful attach; openLanguagePanel
     * reads its x and y to place the panel beside the bubble, and falls back to fixed values when
     * it is null.
     */
    public WindowManager.LayoutParams bubbleParams;

    /**
     * Last state passed to setBubbleState; startConversation refuses to begin while it is
     * Translating.
     */
    public BubbleState state = BubbleState.Idle;

    /**
     * Ordered language list whose first entries are the defaults in resolveLanguagePair, so it
     * must not be empty.
     */
    public final List languages = SupportedLanguages.LANGUAGES;

    /**
     * Lazily created collaborators; each is read through a typed getter below that casts the
     * holder's value, for example getPrefs for this holder.
     */
    public final LazyValue prefsHolder = new LazyValue(new BubbleServiceProvider(this, 12));

    public final LazyValue speechHolder = new LazyValue(new BubbleServiceProvider(this, 0));

    public final LazyValue secondaryHolder = new LazyValue(new BubbleServiceProvider(this, 1));

    public final LazyValue audioFocusHolder = new LazyValue(new BubbleServiceProvider(this, 2));

    public final LazyValue whisperHolder = new LazyValue(new BubbleServiceProvider(this, 3));

    public final LazyValue bargeInHolder = new LazyValue(new BubbleServiceProvider(this, 4));

    public final LazyValue ttsHolder = new LazyValue(new BubbleServiceProvider(this, 5));

    /**
     * Prepares the models for a language pair before a session and runs full translations in
     * translateTranscript; shut down in onDestroy.
     */
    public final TranslationClient resultPipeline = new TranslationClient(1);

    public final LazyValue pipelineHolder = new LazyValue(new BubbleServiceProvider(this, 6));

    /**
     * Reset whenever listening starts, consulted on partial and final transcripts to decide which
     * person spoke, and cleared when a turn or session ends.
     */
    public final SpeakerTracker speakerTracker = new SpeakerTracker();
    /**
     * Speaker of the turn in progress: set when listening starts, replaced by the detected speaker
     * on partial transcripts, and null between turns.
     */
    public Speaker currentSpeaker;
    /**
     * Generation counter for conversations. stopConversation and startConversation both bump it,
     * and each continuation compares the id it captured with this value, so work belonging to an
     * older session is dropped.
     */
    public int sessionId;
    public boolean sessionActive;
    /**
     * foregroundStarted records whether a foreground notification is up; foregroundListening is
     * set only after startListening entered foreground for microphone use, and
     * stopForegroundIfIdle uses it to drop back to the plain foreground start.
     */
    public boolean foregroundStarted;
    public boolean foregroundListening;
    /**
     * continuousMode true means the local recognizer is capturing and false means the system
     * recognizer is; stopConversation uses it to pick which one to stop while listening is set.
     */
    public boolean listening;
    public boolean continuousMode;
    /**
     * Set once local recognition fails to start, so later turns of the same session use the system
     * recognizer and beginTurn skips local preparation; startConversation clears it.
     */
    public boolean localAsrPending;
    /**
     * The notification's text: what the bubble is doing now, set wherever the state changes.
     */
    public String statusText;

    public final EventDispatcher eventDispatcher = new EventDispatcher();

    /**
     * Holds the text of recent partial transcripts for the current turn; cleared before
     * translating and when a transcript comes back blank, and asked to score each final
     * transcript.
     */
    public final ContentHub contentHub = new ContentHub(13);
    /**
     * The single queued next-turn task; scheduleNextTurn replaces it, and both stop and start
     * remove it from mainHandler before setting it to null.
     */
    public TaskRunnable pendingRetry;
    /**
     * Reloaded from preferences in onCreate, on ENABLE or SHOW and at each startConversation; read
     * for autoSpeak, saveHistory and wifiOnlyModelDownloads.
     */
    public TranslatorSettings settings = new TranslatorSettings();

    /**
     * Turns device samples and turn latencies into recognizer settings; startConversation zeroes
     * its counters before each session.
     */
    public final ModeController modeController = new ModeController();

    /**
     * Per-session cache of finished translations, emptied at both start and stop of a
     * conversation.
     */
    public final TranslationMemory translationMemory = new TranslationMemory();

    /**
     * Working copy of the pair shown in the language panel; panelTarget says which side a tap in
     * the list changes.
     */
    public Language sourceLanguage;
    public Language targetLanguage;
    public EndpointRole panelTarget = EndpointRole.Target;

    public final ContentHub listenerHub = new ContentHub(12);

    public final LazyValue cacheHolder = new LazyValue(new BubbleServiceProvider(this, 7));

    /**
     * translateTranscript checks the languages' model ids against this set before a
     * restricted-download session may translate.
     */
    public final LinkedHashSet recentLanguageTags = new LinkedHashSet<>();

    public int dragStartX;
    public int dragStartY;
    public float dragStartRawX;
    public float dragStartRawY;
    public int touchSlop;

    /**
     * System gesture timeouts, read once when the service object is constructed.
     */
    public final long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    public final long longPressTimeout = ViewConfiguration.getLongPressTimeout();

    /**
     * Callbacks that may be posted on the bubble view; tearDownBubble removes them from the view
     * before detaching it.
     */
    public DelayedTask showBubbleRunnable;
    public DelayedTask hideBubbleRunnable;

    public long lastTapTime;
    public boolean dragging;
    public boolean panelOpen;
    public ValueAnimator valueAnimator;
    public AnimatorSet pulseAnimator;
    public long lastUpdateTime;

    public static final int ZERO = 0;

    /**
     * 1 while the service runs (from onCreate to onDestroy), else 0; read by the activity.
     */
    public static volatile int STATE;

    public final LazyValue auxiliaryHolder = new LazyValue(new BubbleServiceProvider(this, 8));

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets STATE first so the activity sees the service as running, then loads settings before
     * configuring the speech engine so it starts with the saved options. The notification channel
     * must exist before startForegroundNotification posts the notification.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        STATE = 1;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        settings = getPrefs().getSettings();
        getTtsSession().applySettings(settings);

        // A fresh device profile feeds modeController, whose settings configure the local
        // recognizer before any session starts.
        RateSample profile = DeviceInfo.collect(this);
        modeController.update(profile);
        RecognizerSettings recognizerSettings = modeController.buildSettings();
        getLocalAsr().setSettings(recognizerSettings);

        ServiceCallback callback = new ServiceCallback(1, this);
        DispatchFunction dispatch = new DispatchFunction(0);
        listenerHub.addListeners(callback, dispatch);

        ensureNotificationChannel();
        statusText = getString(R.string.bubble_notification_ready);
        startForegroundNotification();
    }

    /**
     * Every start re-posts the foreground notification with the ready text before the action is
     * handled. A null intent, as on a sticky restart, or one without an action counts as SHOW.
     * Unrecognised actions change nothing else, and START_STICKY is returned in every case.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        statusText = getString(R.string.bubble_notification_ready);
        startForegroundNotification();

        String action;
        if (intent == null || (action = intent.getAction()) == null) {
            action = "com.fenleren.worldvoicetranslate.bubble.SHOW";
        }

        if ("com.fenleren.worldvoicetranslate.bubble.STOP_CONVERSATION".equals(action)) {
            stopConversation();
            return START_STICKY;
        }

        if ("com.fenleren.worldvoicetranslate.bubble.DISABLE".equals(action)) {
            disableBubble();
            return START_STICKY;
        }

        // Shows the bubble before starting, so the session has a view for its state animations;
        // startConversation itself returns early if a turn is already listening or translating.
        if ("com.fenleren.worldvoicetranslate.bubble.START_PERSON_A".equals(action)) {
            showBubble();
            startConversation();
            return START_STICKY;
        }

        // Both actions persist the bubble as enabled and push the updated settings into the speech
        // engine before showing it.
        if ("com.fenleren.worldvoicetranslate.bubble.ENABLE".equals(action)
                || "com.fenleren.worldvoicetranslate.bubble.SHOW".equals(action)) {
            settings = getPrefs().setBubbleEnabled(true);
            getTtsSession().applySettings(settings);
            showBubble();
            return START_STICKY;
        }

        return START_STICKY;
    }

    /**
     * stopConversation runs first so the sessionId bump invalidates pending callbacks before the
     * views, recognizers, speech engine and pipeline they use are released; removing all handler
     * messages then drops any follow-up still queued.
     */
    @Override
    public final void onDestroy() {
        stopConversation();
        tearDownBubble();
        cancelIconAnimation();

        ((SpeechRecognitionManager) speechHolder.get()).release();
        getLocalAsr().shutdown();

        getBargeIn().stopBargeIn();
        getTtsSession().shutdown();
        resultPipeline.shutdown();
        mainHandler.removeCallbacksAndMessages(null);
        STATE = 0;

        super.onDestroy();
    }

    public final TranslationStore getPrefs() {
        return (TranslationStore) prefsHolder.get();
    }

    public final WhisperController getLocalAsr() {
        return (WhisperController) whisperHolder.get();
    }

    public final SpeechController getTtsSession() {
        return (SpeechController) ttsHolder.get();
    }

    public final AudioFocusManager getAudioFocus() {
        return (AudioFocusManager) audioFocusHolder.get();
    }

    public final Pipeline getTranslationSession() {
        return (Pipeline) pipelineHolder.get();
    }

    public final LiveBargeInController getBargeIn() {
        return (LiveBargeInController) bargeInHolder.get();
    }

    /**
     * Creates the channel only when it does not exist yet; low importance with sound, vibration
     * and lights off keeps the ongoing status notification quiet.
     */
    public final void ensureNotificationChannel() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel("wvt_conversation_bubble") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "wvt_conversation_bubble",
                    getString(R.string.bubble_notification_title),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Tapping the notification opens MainActivity, and its two actions send STOP_CONVERSATION and
     * DISABLE back to this service. Request codes 1, 2 and 3 keep the three PendingIntents apart,
     * and FLAG_UPDATE_CURRENT refreshes them on each rebuild.
     */
    public final Notification buildNotification() {
        PendingIntent openIntent = PendingIntent.getActivity(
                this,
                1,
                new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        Intent stopIntent = new Intent(this, ConversationBubbleService.class);
        stopIntent.setAction("com.fenleren.worldvoicetranslate.bubble.STOP_CONVERSATION");

        Intent disableIntent = new Intent(this, ConversationBubbleService.class);
        disableIntent.setAction("com.fenleren.worldvoicetranslate.bubble.DISABLE");

        NotificationBuilder builder = new NotificationBuilder(this, "wvt_conversation_bubble");
        builder.notification.icon = R.drawable.ic_stat_mic;
        builder.contentTitle = NotificationBuilder.limitLength(getString(R.string.bubble_notification_title));
        // statusText carries the current state; when it is null the private fallback text is
        // shown. Title and text both go through limitLength.
        builder.contentText = NotificationBuilder.limitLength(statusText != null ? statusText : getString(R.string.bubble_notification_private_text));
        builder.contentIntent = openIntent;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT);
        builder.silent = true;
        // -1 is the value of the platform's low-priority and secret-visibility constants.
        builder.priority = -1;
        builder.visibility = -1;

        builder.actions.add(
                new NotificationAction(
                        0,
                        getString(R.string.bubble_action_stop),
                        PendingIntent.getService(
                                this,
                                2,
                                stopIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        )
                )
        );

        builder.actions.add(
                new NotificationAction(
                        0,
                        getString(R.string.bubble_action_hide),
                        PendingIntent.getService(
                                this,
                                3,
                                disableIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        )
                )
        );

        return builder.build();
    }

    /**
     * Once in foreground, notifying again with the same id 7102 replaces the notification's
     * content in place; otherwise the service first enters foreground.
     */
    public final void refreshNotification() {
        ensureNotificationChannel();
        NotificationManager manager = getSystemService(NotificationManager.class);

        if (foregroundStarted) {
            manager.notify(7102, buildNotification());
            return;
        }

        startForegroundNotification();
    }

    /**
     * Chooses the foreground call by API level: helpers for API 34 and for API 29 and up, plain
     * startForeground below that. Success clears foregroundListening because this start is not the
     * microphone one. Any throwable, for example the platform refusing a foreground start, stops
     * the service.
     */
    public final void startForegroundNotification() {
        ensureNotificationChannel();
        try {
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ConnectionUtils.startForegroundApi34(
                        this,
                        notification
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ConnectionUtils.startForegroundApi29(
                        this,
                        notification
                );
            } else {
                startForeground(7102, notification);
            }

            foregroundStarted = true;
            foregroundListening = false;
        } catch (Throwable throwable) {
            stopSelf();
        }
    }

    /**
     * With only the plain foreground active, the notification is just refreshed. After a
     * microphone foreground start it detaches the notification and then re-enters foreground
     * through startForegroundNotification, so the service keeps running without microphone use. A
     * failure only clears the flag and refreshes.
     */
    public final void stopForegroundIfIdle() {
        if (!foregroundListening) {
            refreshNotification();
            return;
        }

        try {
            stopForeground(STOP_FOREGROUND_DETACH);
            foregroundStarted = false;
            foregroundListening = false;
            startForegroundNotification();
        } catch (Throwable throwable) {
            foregroundListening = false;
            refreshNotification();
        }
    }

    /**
     * Without overlay permission this only reports the problem in the notification. The view tree
     * is built once and reused, and a bubble that is already attached is just made visible again.
     */
    public final void showBubble() {
        if (!Settings.canDrawOverlays(this)) {
            statusText = getString(R.string.bubble_notification_overlay_needed);
            refreshNotification();
            return;
        }

        if (bubbleView == null) {
            // At density 2.0 the 94 dp frame is 188 px and the 74 dp icon is 148 px. Clipping is
            // turned off so the icon's scale-up can draw past the padding.
            int bubbleSize = dp(94);
            int iconSize = dp(74);

            BubbleView view = new BubbleView(this);
            view.setPadding(dp(6), dp(6), dp(6), dp(6));
            view.setClipChildren(false);
            view.setClipToPadding(false);
            view.setClickable(true);
            view.setFocusable(true);
            view.setContentDescription(getString(R.string.bubble_label));
            view.setOnTouchListener(new BubbleTouchListener(this));
            view.setOnLongClickListener(new LongClickListener(this));

            bubbleView = view;

            ImageView icon = new ImageView(this);
            icon.setImageResource(R.drawable.microphone_custom);
            icon.setContentDescription(null);
            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setBackground(null);

            bubbleIcon = icon;
            ViewGroup container = bubbleView;
            if (container != null) {
                container.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            }

            View mV = bubbleView;
            if (mV != null) {
                mV.setLayoutParams(new FrameLayout.LayoutParams(bubbleSize, bubbleSize));
            }
        }

        View view = bubbleView;
        if (view == null) {
            return;
        }

        if (view.isAttachedToWindow() || view.getParent() != null) {
            view.setVisibility(View.VISIBLE);
            return;
        }

        // A position is restored only when both x and y were saved; otherwise the default of 24 dp
        // by 170 dp is used. Either way the position is clamped to the current screen, which may
        // differ from the screen it was saved on.
        int defaultX = dp(24);
        int defaultY = dp(170);

        SharedPreferences prefs = this.getSharedPreferences("wvt_conversation_bubble", MODE_PRIVATE);
        ValuePair positionPair = null;

        if (prefs.contains("x") && prefs.contains("y")) {
            int x = prefs.getInt("x", defaultX);
            int y = prefs.getInt("y", defaultY);
            positionPair = new ValuePair(x, y);
        }

        if (positionPair == null) {
            positionPair = new ValuePair(defaultX, defaultY);
        }

        int savedX = ((Number) positionPair.first).intValue();
        int savedY = ((Number) positionPair.second).intValue();

        ValuePair clampedPair = clampBubblePosition(savedX, savedY);
        int x = ((Number) clampedPair.first).intValue();
        int y = ((Number) clampedPair.second).intValue();

        // Wrap-content overlay anchored at top-start, so x and y are offsets from the top-left
        // corner. It is not focusable, so keyboard input stays with the app underneath, and it is
        // not limited to the screen bounds.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;

        // An attach failure, for example permission revoked in the meantime, is shown in the
        // notification instead of thrown; bubbleParams is set only after a successful attach.
        Object result;
        try {
            windowManager.addView(view, params);
            bubbleParams = params;
            setBubbleState(BubbleState.Idle);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = new ResultFailure(throwable);
        }

        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            statusText = error.getLocalizedMessage() != null ? error.getLocalizedMessage() : getString(R.string.bubble_notification_overlay_needed);
            refreshNotification();
        }
    }

    /**
     * Cancels the animation and panel first, drops queued view callbacks, then detaches the view.
     * removeViewImmediate falls back to removeView, and the fields are nulled whatever the
     * outcome, so the next showBubble builds a fresh view.
     */
    public final void tearDownBubble() {
        cancelIconAnimation();
        removePanel();

        DelayedTask showRunnable = showBubbleRunnable;
        if (showRunnable != null) {
            View showView = bubbleView;
            if (showView != null) {
                showView.removeCallbacks(showRunnable);
            }
        }

        DelayedTask hideRunnable = hideBubbleRunnable;
        if (hideRunnable != null) {
            View hideView = bubbleView;
            if (hideView != null) {
                hideView.removeCallbacks(hideRunnable);
            }
        }

        View view = bubbleView;
        if (view != null && (view.isAttachedToWindow() || view.getParent() != null)) {
            Object result;
            try {
                windowManager.removeViewImmediate(view);
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = new ResultFailure(throwable);
            }

            if (ResultUtils.exceptionOf(result) != null) {
                try {
                    windowManager.removeView(view);
                } catch (Throwable ignored) {
                }
            }
        }

        bubbleView = null;
        bubbleIcon = null;
        bubbleParams = null;
    }

    /**
     * Keeps the bubble a 12 dp margin inside the screen, using its measured size once laid out and
     * 92 dp before that. Example at density 2.0 on a 1080 px wide screen with a 188 px bubble:
     * maxX = 1080 - 188 - 24 = 868, so x = 1000 becomes 868 and x = -5 becomes 24.
     */
    public final ValuePair clampBubblePosition(int x, int y) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int bubbleWidth = dp(92);
        int bubbleHeight = dp(92);

        View view = bubbleView;
        if (view != null) {
            int width = view.getWidth();
            if (width > 0) {
                bubbleWidth = width;
            }
        }
        View heightView = bubbleView;
        if (heightView != null) {
            int height = heightView.getHeight();
            if (height > 0) {
                bubbleHeight = height;
            }
        }

        int margin = dp(12);
        int maxX = metrics.widthPixels - bubbleWidth - margin;
        int maxY = metrics.heightPixels - bubbleHeight - margin;

        Integer clampedX = MathUtils.clamp(x, margin, maxX);
        Integer clampedY = MathUtils.clamp(y, margin, maxY);

        return new ValuePair(clampedX, clampedY);
    }

    /**
     * Any running conversation is stopped and an old panel removed before the new panel opens, and
     * each opened panel starts out editing the target side.
     */
    public final void openLanguagePanel() {
        if (!Settings.canDrawOverlays(this)) {
            statusText = getString(R.string.bubble_notification_overlay_needed);
            refreshNotification();
            return;
        }

        stopConversation();
        removePanel();

        ValuePair languagePair = resolveLanguagePair();
        sourceLanguage = (Language) languagePair.first;
        targetLanguage = (Language) languagePair.second;
        panelTarget = EndpointRole.Target;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Panel size is capped by the screen minus margins. The panel goes on the bubble's side of
        // the screen; 47 dp is half the 94 dp frame, so bubbleCenterX is the bubble's middle.
        // Example at density 2.0, width 1080 px, bubble x 800: the centre at 894 is past 540, so
        // panelX = 1080 - 668 - 32 = 380.
        int panelWidth = Math.min(dp(334), metrics.widthPixels - dp(32));
        int panelHeight = Math.min(dp(430), metrics.heightPixels - dp(48));

        WindowManager.LayoutParams currentParams = bubbleParams;
        int bubbleX = currentParams != null ? currentParams.x : 0;

        int bubbleCenterX = dp(47) + bubbleX;
        int panelX = bubbleCenterX < metrics.widthPixels / 2
                ? dp(16)
                : metrics.widthPixels - panelWidth - dp(16);

        // The max keeps the upper bound from dropping below 24 dp on short screens. The panel top
        // then follows the bubble's y, or 120 dp when no bubble is attached.
        int maxPanelY = Math.max(metrics.heightPixels - panelHeight - dp(24), dp(24));
        int panelY = MathUtils.clamp(currentParams != null ? currentParams.y : dp(120), dp(24), maxPanelY);

        // Translucent full-screen overlay: a tap outside the panel reaches the overlay's listener,
        // while the panel's own listener absorbs taps so they do not fall through to the overlay.
        FrameLayout overlay = new FrameLayout(this);
        overlay.setBackgroundColor(Color.argb(24, 0, 0, 0));
        overlay.setClickable(true);
        overlay.setOnClickListener(new ClickListener2(0, this));

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(16), dp(14), dp(16), dp(16));
        float cornerRadius = dp(28);
        int panelColor = getColor(R.color.wvt_panel_top);
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setShape(GradientDrawable.RECTANGLE);
        panelBackground.setColor(panelColor);
        panelBackground.setCornerRadius(cornerRadius);
        panel.setBackground(panelBackground);
        panel.setElevation(0.0f);
        panel.setClickable(true);
        panel.setOnClickListener(new PanelClickSink());
        panelLayout = panel;

        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.TOP | Gravity.START;
        panelParams.leftMargin = panelX;
        panelParams.topMargin = panelY;

        overlay.addView(panel, panelParams);
        buildLanguagePanel();

        // Unlike the bubble, this window can take focus, and FLAG_NOT_TOUCH_MODAL lets touches
        // outside its bounds pass on. A failed attach resets both panel fields and reports the
        // error in the notification.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT
        );
        windowParams.gravity = Gravity.TOP | Gravity.START;

        Object result;
        try {
            windowManager.addView(overlay, windowParams);
            panelOverlay = overlay;
            statusText = getString(R.string.bubble_language_panel_open);
            refreshNotification();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = new ResultFailure(throwable);
        }

        Throwable error = ResultUtils.exceptionOf(result);
        if (error != null) {
            panelOverlay = null;
            panelLayout = null;

            statusText = error.getLocalizedMessage() != null ? error.getLocalizedMessage() : getString(R.string.bubble_notification_overlay_needed);
            refreshNotification();
        }
    }

    /**
     * Uses the same two-step detach as tearDownBubble; the fields are cleared even when the
     * overlay was never attached or its removal failed.
     */
    public final void removePanel() {
        View overlay = panelOverlay;
        if (overlay != null && (overlay.isAttachedToWindow() || overlay.getParent() != null)) {
            Object result;
            try {
                windowManager.removeViewImmediate(overlay);
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = new ResultFailure(throwable);
            }

            if (ResultUtils.exceptionOf(result) != null) {
                try {
                    windowManager.removeView(overlay);
                } catch (Throwable ignored) {
                }
            }
        }

        panelOverlay = null;
        panelLayout = null;
    }

    /**
     * Rebuilds the whole panel from the current fields on every call, so a change to
     * sourceLanguage, targetLanguage or panelTarget shows up only once this runs again. Missing
     * panel languages fall back to the stored pair, and the method returns quietly when no panel
     * is open.
     */
    public final void buildLanguagePanel() {
        LinearLayout panel = panelLayout;
        if (panel == null) {
            return;
        }

        Language source = sourceLanguage;
        if (source == null) {
            source = (Language) resolveLanguagePair().first;
        }

        Language target = targetLanguage;
        if (target == null) {
            target = (Language) resolveLanguagePair().second;
        }

        panel.removeAllViews();

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout titleColumn = new LinearLayout(this);
        titleColumn.setOrientation(LinearLayout.VERTICAL);

        String titleText = getString(R.string.bubble_language_panel_title);
        titleColumn.addView(buildTextView(titleText, 20.0f, Color.WHITE, 1));

        String subtitleText = getString(R.string.wvt_languages_subtitle);
        TextView subtitle = buildTextView(subtitleText, 10.5f, 0xA8FFFFFF, 0);
        subtitle.setPadding(0, dp(2), dp(8), 0);
        subtitle.setMaxLines(1);
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        titleColumn.addView(subtitle);

        Checks4.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, header, titleColumn);

        String closeText = getString(R.string.action_close);
        header.addView(buildIconButton(R.drawable.ic_wvt_close, new BubbleServiceProvider(this, 9), closeText));
        panel.addView(header);

        panel.addView(new Space(this), new LinearLayout.LayoutParams(1, dp(8)));

        LinearLayout languageRow = new LinearLayout(this);
        languageRow.setOrientation(LinearLayout.HORIZONTAL);
        languageRow.setGravity(Gravity.CENTER_VERTICAL);

        // Each card is highlighted when its side is the one being edited; the swap action receives
        // target and source in swapped order.
        String sourceLabel = getString(R.string.label_source);
        String sourceName = source.displayName(this);
        String sourceTag = source.tag;
        Checks4.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, languageRow, buildLanguageCard(
                sourceLabel,
                sourceName,
                panelTarget == EndpointRole.Source,
                new BubbleServiceProvider(this, 10)
        ));

        String swapText = getString(R.string.action_swap_languages);
        ImageView swapButton = buildIconButton(
                R.drawable.ic_wvt_swap,
                new SwapCallback(this, target, source, 0),
                swapText
        );

        LinearLayout.LayoutParams swapParams = new LinearLayout.LayoutParams(dp(46), dp(46));
        swapParams.leftMargin = dp(8);
        swapParams.rightMargin = dp(8);
        languageRow.addView(swapButton, swapParams);

        String targetLabel = getString(R.string.label_target);
        String targetName = target.displayName(this);
        String targetTag = target.tag;
        Checks4.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, languageRow, buildLanguageCard(
                targetLabel,
                targetName,
                panelTarget == EndpointRole.Target,
                new BubbleServiceProvider(this, 11)
        ));

        panel.addView(languageRow);

        String hintText = panelTarget == EndpointRole.Source
                ? getString(R.string.bubble_language_choose_source)
                : getString(R.string.bubble_language_choose_target);

        TextView hintView = buildTextView(hintText, 13.0F, 0xA8FFFFFF, 1);
        hintView.setPadding(0, dp(14), 0, dp(6));
        panel.addView(hintView);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);

        // A row is highlighted orange when it is the language already chosen for the edited side,
        // and dimmed to 0.68 alpha when the other side already uses it; dimmed rows stay
        // clickable.
        for (Object item : languages) {
            Language language = (Language) item;

            // The language currently chosen for the side being edited
            boolean selected;
            switch (panelTarget) {
                case Source:
                    selected = language.tag.equals(sourceTag);
                    break;
                case Target:
                    selected = language.tag.equals(targetTag);
                    break;
                default:
                    Preconditions.unreachable();
                    return;
            }

            // The language already used on the other side
            boolean unavailable;
            switch (panelTarget) {
                case Source:
                    unavailable = language.tag.equals(targetTag);
                    break;
                case Target:
                    unavailable = language.tag.equals(sourceTag);
                    break;
                default:
                    Preconditions.unreachable();
                    return;
            }

            TextView languageItem = buildTextView(
                    language.displayName(this),
                    15.0F,
                    selected ? 0xFFFFB347 : Color.WHITE,
                    1
            );

            languageItem.setPadding(dp(13), dp(8), dp(13), dp(8));
            languageItem.setMinHeight(dp(44));
            languageItem.setGravity(Gravity.CENTER_VERTICAL);
            languageItem.setBackground(
                    AppComponents.cardBackground(
                            this,
                            dp(16),
                            selected ? ButtonVariant.ORANGE : ButtonVariant.STANDARD,
                            true
                    )
            );
            languageItem.setAlpha(unavailable && !selected ? 0.68f : 1.0f);
            languageItem.setClickable(true);
            languageItem.setOnClickListener(new CopyClickListener(this, language, 0));

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            itemParams.bottomMargin = dp(6);

            list.addView(languageItem, itemParams);
        }

        // The list height is the screen height minus 245 dp, kept between 120 dp and 235 dp. At
        // density 2.0 on a 1600 px screen: 1600 - 490 = 1110, which is above 240, so the cap gives
        // 470 px.
        int preferredListHeight = Math.min(
                dp(235),
                Math.max(
                        getResources().getDisplayMetrics().heightPixels - dp(245),
                        dp(120)
                )
        );

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(false);
        scrollView.addView(list);

        panel.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                preferredListHeight
        ));
    }

    /**
     * Alignment is chosen by comparing the label with the target label text: the target card lines
     * up at the end and any other card at the start. A selected card gets the orange background
     * and label colour.
     */
    public final LinearLayout buildLanguageCard(String label, String value, boolean selected, Action onClick) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(
                label.equals(getString(R.string.label_target))
                        ? Gravity.END
                        : Gravity.START
        );
        card.setPadding(dp(12), dp(9), dp(12), dp(9));
        card.setBackground(
                AppComponents.cardBackground(
                        this,
                        dp(16),
                        selected ? ButtonVariant.ORANGE : ButtonVariant.STANDARD,
                        true
                )
        );
        card.setClickable(true);
        card.setOnClickListener(new ClickListener(1, onClick));

        TextView labelView = buildTextView(
                label,
                10.5F,
                selected ? 0xFFFFB347 : 0xA8FFFFFF,
                1
        );

        labelView.setGravity(
                label.equals(getString(R.string.label_target))
                        ? Gravity.END
                        : Gravity.START
        );

        card.addView(
                labelView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        TextView valueView = buildTextView(value, 14.0F, Color.WHITE, 1);
        valueView.setGravity(
                label.equals(getString(R.string.label_target))
                        ? Gravity.END
                        : Gravity.START
        );
        valueView.setMaxLines(2);
        valueView.setEllipsize(TextUtils.TruncateAt.END);

        card.addView(
                valueView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return card;
    }

    /**
     * Looks up the stored tags in the language list. A missing or unknown source falls back to the
     * first language, and a missing or unknown target to the second, or to the source when the
     * list has only one entry. If both end up equal, the target becomes the first language with a
     * different tag; for example, stored de and de yield de and the first non-de language.
     */
    public final ValuePair resolveLanguagePair() {
        SharedPreferences prefs = getPrefs().prefs;

        String sourceTag = prefs.getString("selected_source_language_tag", null);
        String targetTag = prefs.getString("selected_target_language_tag", null);

        List all = languages;

        Language language = null;
        for (Object item : all) {
            if (((Language) item).tag.equals(sourceTag)) {
                language = (Language) item;
                break;
            }
        }
        if (language == null) {
            language = (Language) all.get(0);
        }

        Language targetLanguage = null;
        for (Object item : all) {
            if (((Language) item).tag.equals(targetTag)) {
                targetLanguage = (Language) item;
                break;
            }
        }
        if (targetLanguage == null) {
            targetLanguage = (Language) (1 < all.size() ? all.get(1) : language);
        }

        if (targetLanguage.tag.equals(language.tag)) {
            Language other = null;
            for (Object item : all) {
                if (!((Language) item).tag.equals(language.tag)) {
                    other = (Language) item;
                    break;
                }
            }
            if (other != null) {
                targetLanguage = other;
            }
        }

        return new ValuePair(language, targetLanguage);
    }

    /**
     * PersonA speaks the source language and hears the target; PersonB uses the reverse direction.
     */
    public final ValuePair languagesForSpeaker(Speaker speaker) {
        ValuePair languagePair = resolveLanguagePair();

        Language source = (Language) languagePair.first;
        Language target = (Language) languagePair.second;

        if (speaker == Speaker.PersonA) {
            return new ValuePair(source, target);
        }
        return new ValuePair(target, source);
    }

    /**
     * Equal selections are split by choosing another language for the target. Both tags are
     * written before the recents list is updated.
     */
    public final void saveLanguagePair(Language selectedSource, Language selectedTarget) {
        Language source = selectedSource;
        Language target;
        if (source.tag.equals(selectedTarget.tag)) {
            target = pickAlternateLanguage(source);
        } else {
            target = selectedTarget;
        }

        TranslationStore prefs = getPrefs();
        prefs.prefs.edit()
                .putString("selected_source_language_tag", source.tag)
                .putString("selected_target_language_tag", target.tag)
                .apply();

        // Recents are keyed by language code. Target and then source are moved to the front, so
        // the source ends up first. Then only codes in the language list survive, duplicates keep
        // their first place, and at most six remain. Example: recents fr, es, de with source en
        // and target es give en, es, fr, de.
        List recent = getPrefs().loadStringList("recent_language_tags");

        ArrayList recentCopy = new ArrayList<>(recent);
        ArrayList mergedTags = new ArrayList<>(recentCopy);

        for (Object item : Arithmetic.listOf(new Language[]{target, source})) {
            Language chosen = (Language) item;

            mergedTags.remove(chosen.code);
            mergedTags.add(0, chosen.code);
        }

        List languagesLocal = languages;
        ArrayList knownTags = new ArrayList<>(CollectionSizes.sizeOrDefault(languagesLocal));
        for (Object item : languagesLocal) {
            knownTags.add(((Language) item).code);
        }

        Set knownTagsSet = ListOps.toSet(knownTags);

        TranslationStore localPrefs = getPrefs();
        ArrayList filteredTags = new ArrayList<>();
        int size = mergedTags.size();
        for (int index = 0; index < size; index++) {
            Object tag = mergedTags.get(index);
            if (knownTagsSet.contains((String) tag)) {
                filteredTags.add(tag);
            }
        }
        List prunedTags = ListOps.take(6, ListOps.toList(new LinkedHashSet<>(filteredTags)));
        localPrefs.saveStringList("recent_language_tags", prunedTags);

        // Updates the panel's working copy and announces the new pair; setting Idle also restarts
        // the idle pulse.
        sourceLanguage = source;
        targetLanguage = target;

        statusText = getString(R.string.bubble_languages_updated, source.displayName(this), target.displayName(this));

        refreshNotification();
        setBubbleState(BubbleState.Idle);
    }

    /**
     * Returns the first language whose tag differs from reference; when there is no such language,
     * reference itself is returned.
     */
    public final Language pickAlternateLanguage(Language reference) {
        for (Object item : languages) {
            if (!((Language) item).tag.equals(reference.tag)) {
                return (Language) item;
            }
        }
        return reference;
    }

    /**
     * Starts an endless reversing pulse in which scale goes from fromScale to toScale and alpha
     * from fromAlpha to 1, each leg lasting durationMs. The set is stored in pulseAnimator so the
     * next state change can cancel it; setBubbleState cancels the previous pulse before calling
     * this.
     */
    public final void pulseIcon(ImageView imageView, long durationMs, float fromScale, float toScale, float fromAlpha) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_X, fromScale, toScale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, fromScale, toScale);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, fromAlpha, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setDuration(durationMs);

        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            }
        }

        animatorSet.start();
        pulseAnimator = animatorSet;
    }

    /**
     * Stops the pulse and puts the icon back at scale 1 and alpha 1, so a cancelled pulse does not
     * leave the icon frozen mid-frame.
     */
    public final void cancelIconAnimation() {
        AnimatorSet animatorSet = pulseAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        pulseAnimator = null;

        View mB = bubbleIcon;
        if (mB != null) {
            mB.setScaleX(1.0f);
        }
        View mB1 = bubbleIcon;
        if (mB1 != null) {
            mB1.setScaleY(1.0f);
        }
        View mB2 = bubbleIcon;
        if (mB2 != null) {
            mB2.setAlpha(1.0f);
        }
    }

    /**
     * Records the state even when no icon exists, then restarts the icon from rest. Idle,
     * Listening and Translating each get their own tint and pulse speed. Done and Error play a
     * one-shot effect and queue a DelayedTask on mainHandler after 900 ms or 1500 ms.
     */
    public final void setBubbleState(BubbleState bubbleState) {
        state = bubbleState;
        cancelIconAnimation();

        ImageView iconView = bubbleIcon;
        if (iconView == null) {
            return;
        }

        switch (bubbleState) {
            case Idle:
                iconView.clearColorFilter();
                pulseIcon(iconView, 2200L, 1.0f, 1.015f, 1.0f);
                break;
            case Listening:
                iconView.setColorFilter(Color.argb(70, 255, 179, 71), PorterDuff.Mode.SRC_ATOP);
                pulseIcon(iconView, 760L, 0.98f, 1.12f, 0.9f);
                break;
            case Translating:
                iconView.setColorFilter(Color.argb(82, 34, 211, 238), PorterDuff.Mode.SRC_ATOP);
                pulseIcon(iconView, 980L, 0.99f, 1.09f, 0.86f);
                break;
            case Done:
                iconView.setColorFilter(Color.argb(76, 52, 211, 153), PorterDuff.Mode.SRC_ATOP);
                iconView.animate()
                        .scaleX(1.18f)
                        .scaleY(1.18f)
                        .alpha(1.0f)
                        .setDuration(120L)
                        .withEndAction(new ViewRunnable(1, iconView))
                        .start();

                mainHandler.postDelayed(new DelayedTask(this, 2), 900L);
                break;
            case Error:
                iconView.setColorFilter(Color.argb(90, 255, 180, 171), PorterDuff.Mode.SRC_ATOP);
                // Shakes the whole bubble sideways by 5 dp and then 3 dp each way over 340 ms,
                // ending back at 0.
                View shakeTarget = bubbleView;
                if (shakeTarget != null) {
                    ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(
                            shakeTarget,
                            View.TRANSLATION_X,
                            0.0f,
                            -(float) dp(5),
                            dp(5),
                            -(float) dp(3),
                            dp(3),
                            0.0f
                    );
                    shakeAnimator.setDuration(340L);
                    shakeAnimator.start();
                }

                mainHandler.postDelayed(new DelayedTask(this, 3), 1500L);
                break;
            default:
                Preconditions.unreachable();
        }
    }

    /**
     * Stops any session, persists the disabled setting, removes the bubble and reports the change;
     * stopSelf then ends the service, whose onDestroy releases the rest.
     */
    public final void disableBubble() {
        stopConversation();

        settings = getPrefs().setBubbleEnabled(false);

        tearDownBubble();

        statusText = getString(R.string.toast_bubble_disabled);
        refreshNotification();

        stopSelf();
    }

    /**
     * Bumping sessionId first makes every callback of the old session return early. The recognizer
     * matching continuousMode is stopped, audio focus and the task slot are released, and
     * stopForegroundIfIdle drops a microphone foreground start if one is active. It also runs with
     * no session active, as it does from onDestroy and disableBubble.
     */
    public final void stopConversation() {
        sessionId++;
        modeController.startNanos = 0L;
        translationMemory.entries.clear();
        getTranslationSession().clearCurrentUtterance();
        speakerTracker.clearState();
        sessionActive = false;

        TaskRunnable retry = pendingRetry;
        if (retry != null) {
            mainHandler.removeCallbacks(retry);
        }

        pendingRetry = null;

        getBargeIn().stopBargeIn();
        getTtsSession().cancelPending();

        if (listening) {
            if (continuousMode) {
                getLocalAsr().stopCapture();
            } else {
                ((SpeechRecognitionManager) speechHolder.get()).cancelListening();
            }
        }

        listening = false;
        continuousMode = false;
        currentSpeaker = null;

        releaseSpeechSession();
        setBubbleState(BubbleState.Idle);

        statusText = getString(R.string.bubble_notification_stopped);
        stopForegroundIfIdle();
    }

    /**
     * Ignored while a turn is listening or translating. The next id is registered with TaskSlots
     * under bubble-conversation before it is committed; if registration fails, the bubble shows
     * Error and sessionId stays unchanged.
     */
    public final void startConversation() {
        if (listening || state == BubbleState.Translating) {
            return;
        }

        int nextSessionId = sessionId + 1;
        if (!TaskSlots.tryRegister("bubble-conversation", new StartCallback(this, nextSessionId))) {
            setBubbleState(BubbleState.Error);
            statusText = getString(R.string.status_error_could_not_start_microphone);
            refreshNotification();
            return;
        }

        sessionId = nextSessionId;
        settings = getPrefs().getSettings();
        getTtsSession().applySettings(settings);

        // Clears what a previous session left behind (queued turn, pending speech, barge-in,
        // memory) and resets the mode controller's counters, so latency averages start fresh.
        TaskRunnable retry = pendingRetry;
        if (retry != null) {
            mainHandler.removeCallbacks(retry);
        }
        pendingRetry = null;

        getBargeIn().stopBargeIn();
        getTtsSession().cancelPending();
        translationMemory.entries.clear();

        ModeController mode = modeController;
        mode.startNanos = 0L;
        mode.pendingMode = null;
        mode.sampleCount = 0;
        mode.averageLatency = 0.0;
        mode.pendingCount = 0;
        mode.mode = mode.selectMode(mode.state);

        refreshSpeechConfig();
        localAsrPending = false;
        sessionActive = true;
        getAudioFocus().requestFocus("bubble-conversation");

        int activeSessionId = sessionId;
        // When both sides resolve to the same tag there is nothing to prepare, so the first turn
        // starts directly. Otherwise the models are prepared, with downloads restricted by the
        // wifi-only setting, and callbacks carrying activeSessionId continue or end the session.
        if (sessionActive) {
            ValuePair languagePair = resolveLanguagePair();
            Language source = (Language) languagePair.first;
            Language target = (Language) languagePair.second;
            if (source.tag.equals(target.tag)) {
                beginTurn(source, activeSessionId);
                return;
            }

            boolean restrictDownloads = settings.wifiOnlyModelDownloads;
            LanguageCallback onReady = new LanguageCallback(activeSessionId, this, source, target, 0);
            ErrorEvent onError = new ErrorEvent(activeSessionId, this, source);
            SessionCallback onCancel = new SessionCallback(activeSessionId, this, 0);
            resultPipeline.prepareLanguages(source, target, restrictDownloads, onReady, onError, onCancel);
        }
    }

    /**
     * If local recognition is available and has not failed in this session, it is prepared
     * asynchronously while the bubble shows Translating. Downloads are allowed unless wifi-only is
     * on and the cache store is off, and the callbacks continue from there. Otherwise PersonA
     * starts listening through startListening straight away.
     */
    public final void beginTurn(Language language, int currentSessionId) {

        if (currentSessionId != sessionId || !sessionActive) {
            return;
        }

        if (!localAsrPending && getLocalAsr().isAvailable()) {
            setBubbleState(BubbleState.Translating);

            statusText = getString(R.string.conversation_preparing_local_asr);
            refreshNotification();

            getLocalAsr().recognizeAsync(language, !settings.wifiOnlyModelDownloads
                            || ((CacheStore) cacheHolder.get()).isEnabled(), new StartCallback(currentSessionId, this), new SessionCallback(currentSessionId, this)
            );

            return;
        }

        startListening(Speaker.PersonA, currentSessionId);
    }

    /**
     * Audio routing, recognizer config, the live preview and barge-in are reset before each listen
     * so the new turn starts clean. Without RECORD_AUDIO the session ends with an error.
     */
    public final void startListening(Speaker speaker, int currentSessionId) {

        if (currentSessionId != sessionId || !sessionActive) {
            return;
        }

        getAudioFocus().updateCommunicationDevice();
        refreshSpeechConfig();
        getTranslationSession().clearCurrentUtterance();
        getBargeIn().stopBargeIn();

        if (PermissionChecker.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            speakerTracker.clearState();

            sessionActive = false;
            releaseSpeechSession();

            setBubbleState(BubbleState.Error);

            statusText = getString(R.string.speech_error_microphone_permission_needed);
            stopForegroundIfIdle();
            return;
        }

        // Recording needs a foreground start that allows the microphone. From API 30 the helper
        // runs on every turn that is not yet in that mode; below API 30, startForeground is called
        // only when the service is not already in foreground. Any throw leaves
        // microphoneForegroundReady false, which ends the session as a denied permission does.
        boolean microphoneForegroundReady = false;

        if (PermissionChecker.checkPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (foregroundListening) {
                microphoneForegroundReady = true;
            } else {
                Object foregroundResult;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        statusText = getString(R.string.status_listening);
                        ConnectionUtils.startForeground30(this, buildNotification());
                    } else if (!foregroundStarted) {
                        statusText = getString(R.string.status_listening);
                        startForeground(7102, buildNotification());
                    }

                    foregroundStarted = true;
                    foregroundListening = true;
                    foregroundResult = Boolean.TRUE;
                } catch (Throwable throwable) {
                    foregroundResult = new ResultFailure(throwable);
                }

                if (foregroundResult instanceof ResultFailure) {
                    foregroundResult = Boolean.FALSE;
                }

                microphoneForegroundReady = (Boolean) foregroundResult;
            }
        }

        if (!microphoneForegroundReady) {
            speakerTracker.clearState();

            sessionActive = false;
            releaseSpeechSession();

            setBubbleState(BubbleState.Error);

            statusText = getString(R.string.speech_error_microphone_permission_needed);
            stopForegroundIfIdle();
            return;
        }

        ValuePair pair = resolveLanguagePair();
        Language source = (Language) pair.first;
        Language target = (Language) pair.second;

        // Three ways to listen: local translation when local recognition is available and the
        // languages differ, local capture in the speaker's language when they are the same, and
        // the system recognizer otherwise.
        Language speakerSource = (Language) languagesForSpeaker(speaker).first;

        boolean isContinuous = !localAsrPending && getLocalAsr().isAvailable();
        boolean localTranslation = isContinuous && !source.tag.equals(target.tag);

        speakerTracker.reset(speaker, source.tag, target.tag);

        // Each listener gets its own pending flag; processFinalTranscription clears it on the
        // first final result, so later unforced results from that listener are ignored.
        BooleanHolder pendingFlag = new BooleanHolder();
        pendingFlag.value = true;

        VoiceListener voiceListener = new VoiceListener(
                currentSessionId,
                speaker,
                pendingFlag,
                this,
                localTranslation
        );

        Unavailable unavailable = Unavailable.INSTANCE;

        Availability output;
        if (localTranslation) {
            output = getLocalAsr().startTranslation(source, target, voiceListener);
        } else if (isContinuous) {
            output = getLocalAsr().startCapture(speakerSource, false, speakerSource.tag, voiceListener);
        } else {
            output = unavailable;
        }

        // If local recognition was expected but did not report Available, localAsrPending switches
        // the rest of the session to the system recognizer, and this turn retries with it at once.
        if (isContinuous && !(output instanceof Available)) {
            // Local recognition could not start; fall back to the system recognizer
            localAsrPending = true;

            speakerTracker.reset(speaker, source.tag, target.tag);

            BooleanHolder fallbackFlag = new BooleanHolder();
            fallbackFlag.value = true;

            VoiceListener fallbackListener = new VoiceListener(currentSessionId, speaker, fallbackFlag, this, false);

            output = ((SpeechRecognitionManager) speechHolder.get()).startListening(speakerSource, fallbackListener, true);
            isContinuous = false;
        } else if (!isContinuous) {
            BooleanHolder systemFlag = new BooleanHolder();
            systemFlag.value = true;

            VoiceListener systemListener = new VoiceListener(currentSessionId, speaker, systemFlag, this, false);

            output = ((SpeechRecognitionManager) speechHolder.get()).startListening(speakerSource, systemListener, true);
        }

        // Available starts the turn; Unavailable and Failure end the session with an error, and a
        // Failure's message is shown when it has one.
        if (output.equals(Available.INSTANCE)) {
            currentSpeaker = speaker;
            listening = true;
            continuousMode = isContinuous;

            setBubbleState(BubbleState.Listening);

            // The continuous text names both languages; the single-speaker text names only the
            // language this speaker is expected to use.
            if (isContinuous && localTranslation) {
                statusText = getString(R.string.bubble_notification_continuous, source.displayName(this), target.displayName(this));
                refreshNotification();
            } else {
                statusText = getString(R.string.bubble_notification_listening, speakerSource.displayName(this));
                refreshNotification();
            }
        } else if (output.equals(unavailable)) {
            speakerTracker.clearState();

            sessionActive = false;
            releaseSpeechSession();

            setBubbleState(BubbleState.Error);

            statusText = getString(R.string.status_speech_recognition_unavailable);
            stopForegroundIfIdle();
        } else if (output instanceof Failure) {
            speakerTracker.clearState();

            sessionActive = false;
            releaseSpeechSession();

            setBubbleState(BubbleState.Error);

            Throwable throwable = ((Failure) output).error;
            statusText = throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : getString(R.string.status_error_could_not_start_microphone);
            stopForegroundIfIdle();
        } else {
            Preconditions.unreachable();
        }
    }

    /**
     * Only one next turn is queued at a time: the previous task is removed before the new one is
     * posted after delayMs. Nothing happens for a stale or inactive session.
     */
    public final void scheduleNextTurn(Speaker speaker, long delayMs, int currentSessionId) {
        if (!sessionActive || currentSessionId != sessionId) {
            return;
        }

        TaskRunnable retry = pendingRetry;
        Handler handler = mainHandler;

        if (retry != null) {
            handler.removeCallbacks(retry);
        }
        TaskRunnable task = new TaskRunnable(this, currentSessionId, speaker, 2);
        pendingRetry = task;
        handler.postDelayed(task, delayMs);
    }

    /**
     * Records the turn for the mode controller, which may change the recognizer settings for the
     * next turn, and shows Done. The other person speaks next. With autoSpeak on, the translation
     * is spoken in the target locale and the speech callbacks hand over the turn; if speech is
     * rejected or unsupported, or autoSpeak is off, the next turn is queued after 220 ms.
     */
    public final void finishTurn(Speaker speaker, String originalText, String translatedText, Language language, int currentSessionId) {

        if (currentSessionId != sessionId || !sessionActive) {
            return;
        }

        modeController.recordSample();
        refreshSpeechConfig();

        setBubbleState(BubbleState.Done);

        TextUtil.isBlank(translatedText);

        refreshNotification();

        getBargeIn().stopBargeIn();
        getAudioFocus().updateCommunicationDevice();

        Speaker nextSpeaker = (speaker == Speaker.PersonA) ? Speaker.PersonB : Speaker.PersonA;

        if (settings.autoSpeak) {
            getTtsSession().applySettings(settings);

            SpeakResult result = getTtsSession().speak(
                    translatedText,
                    language.locale,
                    new SpeakCallback(this, currentSessionId, speaker, 0),
                    new SpeakCallback(currentSessionId, speaker, this)
            );

            if (result.equals(SpeakStarted.INSTANCE)) {
                // Speech is running; its callbacks hand the turn over
            } else if (result.equals(SpeakRejected.INSTANCE) || result.equals(SpeakUnsupported.INSTANCE)) {
                getBargeIn().stopBargeIn();

                scheduleNextTurn(nextSpeaker, 220L, currentSessionId);
            } else {
                Preconditions.unreachable();
            }
        } else {
            scheduleNextTurn(nextSpeaker, 220L, currentSessionId);
        }
    }

    /**
     * Skipped when history is off or when either text is blank after trimming; otherwise stores
     * the trimmed texts together with both languages and their display names.
     */
    public final void saveHistoryEntry(Language source, Language target, String originalText, String translatedText) {
        if (!settings.saveHistory) {
            return;
        }

        String normalizedOriginal = TextUtil.trim(originalText).toString();
        String normalizedTranslation = TextUtil.trim(translatedText).toString();

        if (TextUtil.isBlank(normalizedOriginal) || TextUtil.isBlank(normalizedTranslation)) {
            return;
        }

        String sourceName = source.displayName(this);
        String targetName = target.displayName(this);

        TranslationStore prefs = getPrefs();
        TranslationHistoryUpdate entry = new TranslationHistoryUpdate(
                sourceName,
                targetName,
                normalizedOriginal,
                normalizedTranslation,
                source,
                target
        );
        prefs.updateHistory(entry);
    }

    /**
     * Writes to the same preferences file and keys that showBubble reads; apply commits the write
     * asynchronously.
     */
    public final void savePosition(int x, int y) {
        SharedPreferences prefs = getSharedPreferences("wvt_conversation_bubble", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("x", x);
        editor.putInt("y", y);
        editor.apply();
    }

    /**
     * Errors such as a view that is no longer attached are ignored, and nothing happens when there
     * is no bubble.
     */
    public final void updateBubbleLayout(WindowManager.LayoutParams params) {
        BubbleView bv = bubbleView;
        if (bv != null) {
            try {
                windowManager.updateViewLayout(bv, params);
                return;
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Completes a translation for a current session by saving history, remembering it in session
     * memory and then finishing the turn; target is passed on as the language to speak in.
     */
    public static final void deliverTranslation(int activeSessionId, Language source, Language target, Speaker speaker, ConversationBubbleService service, String originalText, String translatedText) {
        if (activeSessionId == service.sessionId && service.sessionActive) {
            service.saveHistoryEntry(source, target, originalText, translatedText);
            service.translationMemory.remember(source, target, originalText, translatedText);
            service.finishTurn(speaker, originalText, translatedText, target, activeSessionId);
        }
    }

    /**
     * Handles an interim transcript only while the listener's flag is set and the session is
     * current. When the detected language fits neither side, it only announces that the pair is
     * being recovered. Otherwise the text is recorded, the speaker is re-detected if detectSpeaker
     * is set, and the text is live-translated in that speaker's direction.
     */
    public static final void handlePartialTranscript(BooleanHolder pending, int activeSessionId, ConversationBubbleService service, boolean detectSpeaker, Speaker speaker, String text, String detectedTag) {
        if (pending.value && activeSessionId == service.sessionId && service.sessionActive && !TextUtil.isBlank(text)) {
            ValuePair languagePair = service.resolveLanguagePair();
            Language source = (Language) languagePair.first;
            Language target = (Language) languagePair.second;
            if (EventDispatcher.needsPairRecovery(detectedTag, text, source.tag, target.tag)) {
                service.statusText = service.getString(R.string.bubble_notification_language_pair_recovering,
                        source.displayName(service), target.displayName(service));
                service.refreshNotification();
                return;
            }
            service.contentHub.recordHistory(text, detectedTag);
            Speaker activeSpeaker = speaker;
            if (detectSpeaker) {
                activeSpeaker = service.speakerTracker.detectSpeaker(detectedTag, text);
            }
            service.currentSpeaker = activeSpeaker;
            service.refreshNotification();
            ValuePair speakerPair = service.languagesForSpeaker(activeSpeaker);
            Language speakerSource = (Language) speakerPair.first;
            Language speakerTarget = (Language) speakerPair.second;
            service.getTranslationSession().translatePartial(text, speakerSource, speakerTarget,
                    new SpeechErrorCallback(activeSessionId, service, activeSpeaker, text));
        }
    }

    /**
     * Accepts a final transcript once per listener: the first unforced result clears the pending
     * flag, and a forced one passes without touching it. Every accepted result ends listening.
     */
    public static final void processFinalTranscription(int activeSessionId, ConversationBubbleService service, BooleanHolder pending, Speaker speaker, boolean detectSpeaker, String text, String detectedTag, boolean forced) {
        Speaker resolvedSpeaker = speaker;
        int currentSessionId = service.sessionId;
        ModeController modeController = service.modeController;
        ContentHub contentHub = service.contentHub;
        SpeakerTracker speakerTracker = service.speakerTracker;

        if (activeSessionId != currentSessionId || !service.sessionActive) {
            return;
        }

        if (!forced && !pending.value) {
            return;
        }

        if (!forced) {
            pending.value = false;
        }

        boolean wasContinuous = service.continuousMode;
        service.listening = false;
        service.continuousMode = false;

        // A blank result discards the turn's partial state and waits 450 ms for the same speaker
        // to try again.
        if (TextUtil.isBlank(text)) {
            contentHub.clearHistory();
            modeController.startNanos = 0L;
            service.currentSpeaker = null;
            speakerTracker.clearState();

            service.waitForSpeech(speaker, activeSessionId);
            return;
        }

        BubbleState translating = BubbleState.Translating;
        // In continuous mode, a transcript in a language outside the pair triggers a recovery by
        // the local recognizer, using the tracked speaker when detectSpeaker is set. If recovery
        // starts, its callbacks continue the turn; if it does not, the turn is reset and the
        // speaker waits again.
        if (wasContinuous) {
            ValuePair languagePair = service.resolveLanguagePair();
            Language sourceLanguage = (Language) languagePair.first;
            Language targetLanguage = (Language) languagePair.second;

            if (EventDispatcher.needsPairRecovery(detectedTag, text, sourceLanguage.tag, targetLanguage.tag)) {
                if (detectSpeaker) {
                    resolvedSpeaker = (Speaker) speakerTracker.result;
                    if (resolvedSpeaker == null) {
                        resolvedSpeaker = (Speaker) speakerTracker.base;
                    }
                }
                Language sourceLanguageLocal = (Language) service.languagesForSpeaker(resolvedSpeaker).first;

                service.setBubbleState(translating);
                service.statusText = service.getString(R.string.bubble_notification_language_pair_recovering,
                        sourceLanguage.displayName(service), targetLanguage.displayName(service));
                service.refreshNotification();

                if (service.getLocalAsr().recoverLanguagePair(
                        sourceLanguage,
                        targetLanguage,
                        sourceLanguageLocal,
                        new RecognitionCallback(activeSessionId,
                                speaker,
                                pending,
                                service,
                                detectSpeaker),
                        new SpeechErrorCallback(activeSessionId,
                                speaker,
                                service
                        )
                )) {
                    return;
                }

                contentHub.clearHistory();
                modeController.startNanos = 0L;
                service.currentSpeaker = null;
                speakerTracker.clearState();
                service.waitForSpeech(speaker, activeSessionId);
                return;
            }
        }

        // The speaker is guessed from tag and text, and contentHub scores the transcript for that
        // speaker's source language. In continuous mode the mode controller may ask the local
        // recognizer to verify the speech first; if verification does not start, the transcript is
        // translated as it is, with the score passed as correctionCount.
        if (detectSpeaker) {
            resolvedSpeaker = speakerTracker.guessSpeaker(detectedTag, text);
        }

        speakerTracker.clearState();
        service.currentSpeaker = null;
        Language sourceLanguage2 = (Language) service.languagesForSpeaker(resolvedSpeaker).first;
        ModelConfig correctionResult = contentHub.evaluateCandidate(text, detectedTag, sourceLanguage2);

        if (wasContinuous && ModeController.shouldVerify(modeController, correctionResult)) {
            service.setBubbleState(translating);
            service.statusText = service.getString(R.string.bubble_notification_verifying_speech, sourceLanguage2.displayName(service));
            service.refreshNotification();

            if (service.getLocalAsr().verifySpeech(
                            sourceLanguage2,
                            new BubbleTranslationCallback(service,
                                    correctionResult,
                                    text,
                                    activeSessionId,
                                    resolvedSpeaker),
                            new BubbleTranslationCallback(text,
                                    correctionResult,
                                    activeSessionId,
                                    service,
                                    resolvedSpeaker
                            ))) {
                return;
            }
        }

        translateTranscript(activeSessionId, service, resolvedSpeaker, text, false, correctionResult.score);
    }

    /**
     * Resolves the direction from the speaker, then tries the session memory and, on a miss, the
     * pipeline's lookup; a lookup hit finishes the turn right away. A memory hit does not end the
     * turn here; it is handed on to the translate call.
     */
    public static final void translateTranscript(int activeSessionId, ConversationBubbleService service, Speaker selectedSpeaker, String finalTranscript, boolean selfCorrected, int correctionCount) {
        if (activeSessionId != service.sessionId || !service.sessionActive) {
            return;
        }

        service.contentHub.clearHistory();

        // When the transcript was corrected, correctionCount is shown in the notification.
        if (selfCorrected) {
            service.statusText = service.getString(R.string.bubble_notification_speech_self_corrected, Integer.valueOf(correctionCount));
            service.refreshNotification();
        }

        Integer correctionCountBoxed = correctionCount;
        Set successfullyDownloadedTags = service.recentLanguageTags;
        TranslationMemory cache = service.translationMemory;

        if (activeSessionId != service.sessionId || !service.sessionActive) {
            return;
        }

        ValuePair languagePair = service.languagesForSpeaker(selectedSpeaker);
        Language source = (Language) languagePair.first;
        Language target = (Language) languagePair.second;

        MemoryEntry cachedTranslation = cache.find(
                source,
                target,
                finalTranscript
        );
        String translatedText = null;
        if (cachedTranslation == null) {
            translatedText = service.getTranslationSession().lookup(
                    source,
                    target,
                    finalTranscript
            );
        }

        service.getTranslationSession().clearCurrentUtterance();

        if (translatedText != null) {
            String result = translatedText;
            service.saveHistoryEntry(
                    source,
                    target,
                    finalTranscript,
                    result
            );
            cache.remember(
                    source,
                    target,
                    finalTranscript,
                    result
            );
            service.finishTurn(selectedSpeaker, finalTranscript, result, target, activeSessionId);
            return;
        }

        // A same-language pair needs no translation, so the transcript itself is saved and spoken.
        if (source.tag.equals(target.tag)) {
            service.saveHistoryEntry(
                    source,
                    target,
                    finalTranscript,
                    finalTranscript
            );
            cache.remember(
                    source,
                    target,
                    finalTranscript,
                    finalTranscript
            );
            service.finishTurn(selectedSpeaker, finalTranscript, finalTranscript, target, activeSessionId);
            return;
        }

        // The pair label serves as the error message both for the download check below and for the
        // translate callbacks.
        String message = service.getString(R.string.language_pair_label, source.displayName(service), target.displayName(service));

        // Downloads are restricted and the cache store is off, yet a model id of the pair is
        // missing from recentLanguageTags. In that case the session ends with an error instead of
        // starting a translation.
        if ((!successfullyDownloadedTags.contains(source.modelId())
                || !successfullyDownloadedTags.contains(target.modelId()))
                && service.settings.wifiOnlyModelDownloads
                && !((CacheStore) service.cacheHolder.get()).isEnabled()) {

            service.sessionActive = false;
            service.releaseSpeechSession();
            service.setBubbleState(BubbleState.Error);

            new ErrorMessage(message).showIn(service);

            service.stopForegroundIfIdle();
            return;
        }

        // Runs the full translation, sending the cached entry's source text when memory had one;
        // each callback receives activeSessionId along with the languages and memory entry.
        service.resultPipeline.translate(
                cachedTranslation != null ? cachedTranslation.sourceText : finalTranscript,
                source,
                target,
                service.settings.wifiOnlyModelDownloads,
                new ErrorEvent(activeSessionId, service, message, 1),
                new BubbleTranslatingTask(activeSessionId, service, cachedTranslation, source, target),
                new TranslationCallback(activeSessionId, service, cachedTranslation, source, target, finalTranscript, selectedSpeaker, correctionCountBoxed),
                new SessionCallback(activeSessionId, service, 2),
                new StringCallback(activeSessionId, service, message, 0)
        );
    }

    /**
     * Runs after an empty or unrecoverable result: shows Listening and a waiting message for the
     * speaker's language, then queues the same speaker's next turn after 450 ms.
     */
    public final void waitForSpeech(Speaker selectedSpeaker, int activeSessionId) {

        if (activeSessionId != sessionId || !sessionActive) {
            return;
        }

        Object[] args = new Object[1];
        Language sourceLanguage = (Language) languagesForSpeaker(selectedSpeaker).first;

        setBubbleState(BubbleState.Listening);

        args[0] = sourceLanguage.displayName(this);
        statusText = getString(R.string.bubble_notification_waiting, args);
        refreshNotification();

        scheduleNextTurn(selectedSpeaker, 450L, activeSessionId);

    }

    /**
     * Icons are tinted orange on a ghost background with a 42 dp minimum size, so the touch target
     * stays large even for small icons.
     */
    public final ImageView buildIconButton(int iconRes, Action onClick, String description) {
        ImageView view = new ImageView(this);
        view.setImageDrawable(AppComponents.tintedIcon(this, iconRes, 0xFFFFB347));
        view.setContentDescription(description);
        view.setPadding(dp(10), dp(10), dp(10), dp(10));
        view.setMinimumWidth(dp(42));
        view.setMinimumHeight(dp(42));
        view.setBackground(AppComponents.buttonBackground(this, dp(16), ButtonStyle.GHOST));
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new ClickListener(0, onClick));
        return view;
    }

    /**
     * textSize is in sp, the TextView default unit; weight 1 means bold and any other value means
     * regular.
     */
    public final TextView buildTextView(String text, float textSize, int color, int weight) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(color);
        view.setTypeface(weight == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setIncludeFontPadding(true);
        return view;
    }

    /**
     * Re-reads the device profile on every call; when the new settings turn live preview off, any
     * partial translation is dropped as well.
     */
    public final void refreshSpeechConfig() {
        RecognizerSettings recognizerSettings = modeController.update(DeviceInfo.collect(this));
        getLocalAsr().setSettings(recognizerSettings);
        Pipeline pipeline = getTranslationSession();
        if (!(pipeline.enabled = recognizerSettings.livePreview)) {
            pipeline.clearCurrentUtterance();
        }
    }

    /**
     * Undoes what startConversation acquired: the bubble-conversation audio focus and task slot.
     */
    public final void releaseSpeechSession() {
        getAudioFocus().releaseFocus("bubble-conversation");
        TaskSlots.clearIfMatches("bubble-conversation");
    }

    /**
     * Scales by screen density and rounds to whole pixels; at density 2.0, dp(94) is 188.
     */
    public final int dp(int value) {
        return Dimens.roundToInt(value * getResources().getDisplayMetrics().density);
    }
}
