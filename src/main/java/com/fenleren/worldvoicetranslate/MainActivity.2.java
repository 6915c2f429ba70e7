package com.fenleren.worldvoicetranslate;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import unnamed.Action;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.AudioRecorder;
import unnamed.ButtonStyle;
import unnamed.ButtonVariant;
import unnamed.CallFailure;
import unnamed.Checks;
import unnamed.ClickListener;
import unnamed.CloseUtils;
import unnamed.ColorProvider;
import unnamed.ContentHub;
import unnamed.ErrorMessage;
import unnamed.HistoryEntry;
import unnamed.KeyValue;
import unnamed.Language;
import unnamed.MemoryEntry;
import unnamed.MessageStatus;
import unnamed.MissingLabel;
import unnamed.ModeController;
import unnamed.NetworkMonitor;
import unnamed.PairErrorCallback;
import unnamed.PairStatusCallback;
import unnamed.PendingMessage;
import unnamed.Permissions;
import unnamed.ResultLauncher;
import unnamed.RunCallback;
import unnamed.ServiceLauncher;
import unnamed.SettingsUpdate;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeechController;
import unnamed.StringUtils;
import unnamed.SupportedLanguages;
import unnamed.TranslationClient;
import unnamed.TranslationDoneCallback;
import unnamed.TranslationHistoryUpdate;
import unnamed.TranslationMemory;
import unnamed.TranslationResultCallback;
import unnamed.TranslationStore;
import unnamed.TranslatorDialogs;
import unnamed.TranslatorSettings;
import unnamed.TurnEndTask;
import unnamed.UiMode;
import unnamed.ViewFactory;

public final class MainActivity extends ActivityContext {
    public static final int DEFAULT_STATE;
    public Future runningTask;
    public View screenRoot;
    public LinearLayout contentLayout;
    public Runnable pendingAction;
    public TextView statusLabel;
    public AudioRecorder audioRecorder;
    public ImageView statusIcon;
    public boolean awaitingOverlayPermission;
    public UiMode pendingMode;
    public TextView hintLabel;
    public int sourceLanguageIndex;
    public TranslationStore translationStorage;
    public TranslatorDialogs dialogs;
    public SpeakerConversationView conversationDialog;
    public SpeechController speechController;
    public NetworkMonitor networkStatus;
    public boolean backgroundServiceAllowed;
    /**
     * This is compared against the runId of each recognition result, so it must change whenever a
     * conversation run is replaced.
     */
    public int conversationRunId;
    public TurnEndTask pendingTurnTask;
    public int currentPage;
    public int pageOffset;
    public final List languages = SupportedLanguages.ALL;
    public final ColorProvider orangeColor = createTintedColor(R.color.wvt_orange);
    public final ColorProvider orangeSoftColor = createTintedColor(R.color.wvt_orange_soft);
    public final ColorProvider textPrimaryColor = createTintedColor(R.color.wvt_text_primary);
    public final ColorProvider mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = createTintedColor(R.color.wvt_red_soft);
    public final ColorProvider dimOverlayColor = createTintedColor(R.color.wvt_dim_overlay);
    /**
     * The source index defaults to 0 and the target index to 1, so languages must hold at least
     * two entries.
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
    public final int compactInset;
    public final int wideInset;
    public boolean autoConversation;
    public String lastFileName;
    public final ExecutorService backgroundExecutor;
    public final ArrayList pendingTasks;
    public String currentAudioTitle;
    public final Object lock;
    public final float baseTextScale;
    public final TranslationClient translationClient;
    public final ContentHub contentHub;
    public final ModeController modeController;
    public final TranslationMemory translationMemory;
    public final ResultLauncher audioPermissionLauncher;
    public final ResultLauncher notificationPermissionLauncher;
    public final ResultLauncher overlaySettingsLauncher;

    /**
     * Builds a file-safe slug. Each run of characters outside a-z and 0-9 becomes one underscore,
     * then underscores are trimmed from both ends. For example, "My Song (Live).mp3" becomes
     * "my_song_live_mp3". Locale.US keeps lowercasing independent of the device locale.
     */
    public static String toSnakeCase(String name) {
        String lower = name.toLowerCase(Locale.US);
        Pattern pattern = Pattern.compile("[^a-z0-9]+");
        String slug = pattern.matcher(lower).replaceAll("_");
        // Trim leading and trailing underscores
        char[] trimChars = {'_'};
        // The scan first moves start past leading underscores, then moves end back over trailing
        // ones. If the slug is all underscores, start passes end and the result is empty.
        int end = slug.length() - 1;
        int start = 0;
        boolean startFound = false;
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
        // Empty input, or input made only of separators, falls back to "audio".
        return StringUtils.isBlank(trimmed) ? "audio" : trimmed;
    }

    /**
     * Acts only on results from the current conversation run while the dialog is showing. A result
     * carrying an older runId, blank text, or a hidden dialog is dropped without any feedback.
     */
    public static final void handleConversationRecognition(int runId, MainActivity activity, Speaker speaker, String text,
            boolean selfCorrected, int correctionCount) {
        if (runId == activity.conversationRunId) {
            SpeakerConversationView dialog = activity.conversationDialog;
            if (dialog == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            if (dialog.isDialogShowing()) {
                activity.contentHub.reset();
                SpeakerConversationView dialog1 = activity.conversationDialog;
                if (dialog1 == null) {
                    Checks.throwUninitialized("conversationDialog");
                    throw null;
                }
                dialog1.showRecognized(speaker, text);
                if (selfCorrected) {
                    SpeakerConversationView dialog2 = activity.conversationDialog;
                    if (dialog2 == null) {
                        Checks.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    dialog2.showNotice(activity.formatString(R.string.conversation_speech_self_corrected, correctionCount));
                }
                Integer boxedCorrectionCount = correctionCount;
                Map statuses = activity.messageByKey;
                TranslationMemory memory = activity.translationMemory;
                KeyValue pair = activity.getConversationPair(speaker);
                Language source = (Language) pair.first;
                Language target = (Language) pair.second;
                if (!StringUtils.isBlank(text)) {
                    // The run id is captured here and given to every translation callback, so
                    // results that arrive after a newer run has started can be told apart.
                    int currentRun = activity.conversationRunId;
                    MemoryEntry cached = memory.find(source, target, text);
                    Locale targetLocale = target.locale;
                    String phrase;
                    // A translation-memory hit skips the phrase book lookup. The cached entry is
                    // passed on below, and its sourceText is what gets translated.
                    if (cached == null) {
                        phrase = activity.getPhraseBook().lookup(source, target, text);
                    } else {
                        phrase = null;
                    }
                    // The phrase book is released after every lookup attempt, including when no
                    // lookup was made.
                    activity.getPhraseBook().release();
                    if (phrase != null) {
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            Checks.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.showTranslation(speaker, text, phrase);
                        activity.saveToHistory(source, target, text, phrase);
                        memory.remember(source, target, text, phrase);
                        activity.speakConversationTurn(speaker, phrase, targetLocale, target.displayName(activity));
                        return;
                    }
                    // Same language on both sides: the text is its own translation
                    if (source.code.equals(target.code)) {
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            Checks.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.showTranslation(speaker, text, text);
                        activity.saveToHistory(source, target, text, text);
                        memory.remember(source, target, text, text);
                        activity.speakConversationTurn(speaker, text, targetLocale, target.displayName(activity));
                        return;
                    }
                    String pairLabel = activity.formatLanguagePair(source, target);
                    String key = pairKey(source, target);
                    // A pending status is recorded only when neither language passes isUnblocked.
                    // Otherwise a missing-label notice is shown before translating.
                    if (!activity.isUnblocked(source) && !activity.isUnblocked(target)) {
                        statuses.put(key, new PendingMessage(pairLabel));
                    } else {
                        MessageStatus status = new MissingLabel(pairLabel);
                        statuses.put(key, status);
                        SpeakerConversationView dialog2 = activity.conversationDialog;
                        if (dialog2 == null) {
                            Checks.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        dialog2.showNotice(status.describe(activity));
                        if (activity.settings.onlineEnabled) {
                            NetworkMonitor network = activity.networkStatus;
                            if (network == null) {
                                Checks.throwUninitialized("networkStatus");
                                throw null;
                            }
                            // Online mode with no connection ends the turn here. The status
                            // becomes an error, the keep-alive service is stopped, and translate
                            // is never called.
                            if (!network.isConnected()) {
                                MessageStatus offlineStatus = new ErrorMessage(pairLabel);
                                statuses.put(key, offlineStatus);
                                activity.getPhraseBook().release();
                                activity.stopKeepAliveService();
                                SpeakerConversationView dialog3 = activity.conversationDialog;
                                if (dialog3 == null) {
                                    Checks.throwUninitialized("conversationDialog");
                                    throw null;
                                }
                                dialog3.showError(offlineStatus.describe(activity));
                                return;
                            }
                        }
                    }
                    // Translation is asynchronous. This method returns before any callback runs,
                    // and the callbacks update messageByKey under the same key.
                    activity.translationClient.translate(cached != null ? cached.sourceText : text, source, target,
                            activity.settings.onlineEnabled,
                            new PairStatusCallback(pairLabel, activity, key, currentRun, 4),
                            new TranslationResultCallback(activity, key, pairLabel, cached, source, target, currentRun),
                            new TranslationDoneCallback(cached, activity, currentRun, speaker, text, source, target,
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

    public final void reloadTranslationState(boolean includeProjects) {
        TranslationStore store = translationStorage;
        if (store == null) {
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        // The loaded settings replace the current ones outright. The speech controller may not
        // exist yet, in which case it is simply skipped.
        TranslatorSettings loaded = settings = store.loadSettings(includeProjects);
        SpeechController controller = this.speechController;
        if (controller != null) {
            controller.applySettings(loaded);
        }
    }

    public final Language getTargetLanguage() {
        return (Language) languages.get(targetLanguageIndex);
    }

    public final void updateTranslationState(TranslatorSettings update) {
        TranslatorSettings current = this.settings;
        TranslationStore store = translationStorage;
        if (store == null) {
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        SettingsUpdate merge = new SettingsUpdate(update, current, 3);
        TranslatorSettings saved;
        // The read, merge, save and re-read happen under one lock, so a concurrent writer holding
        // TranslationStore.LOCK cannot slip in between. The settings kept afterwards are the
        // store's saved copy, not the update object.
        synchronized (TranslationStore.LOCK) {
            store.saveSettings((TranslatorSettings) merge.invoke(store.currentSettings()));
            saved = store.currentSettings();
        }
        this.settings = saved;
        // Turning history off also empties the in-memory list, not just future saves.
        if (!saved.historyEnabled) {
            translationHistory.clear();
        }
        SpeechController controller = this.speechController;
        if (controller != null) {
            controller.applySettings(this.settings);
        }
    }

    /**
     * Returns null when the trimmed translation is blank. The recognized text may be empty, and
     * the id is the creation time in milliseconds as a string.
     */
    public final HistoryEntry createTranslationEntry() {
        String translation = StringUtils.trim(translatedText).toString();
        if (StringUtils.isBlank(translation)) {
            return null;
        }
        Language source = getSourceLanguage();
        Language target = getTargetLanguage();
        return new HistoryEntry(String.valueOf(System.currentTimeMillis()), System.currentTimeMillis(),
                source.displayName(this), target.displayName(this), StringUtils.trim(recognizedText).toString(),
                translation, false, source.code, target.code);
    }

    /**
     * Nothing is stored while history is off or when either trimmed side is blank. The timestamp
     * is taken now, not when the storage task runs.
     */
    public final void saveToHistory(Language source, Language target, String sourceText, String translatedText) {
        if (settings.historyEnabled) {
            String original = StringUtils.trim(sourceText).toString();
            String translation = StringUtils.trim(translatedText).toString();
            if (!StringUtils.isBlank(original) && !StringUtils.isBlank(translation)) {
                long currentTimeMillis = System.currentTimeMillis();
                runStorageTask(new TranslationHistoryUpdate(this, source, target, currentTimeMillis, original, translation));
            }
        }
    }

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
                    // A negative column index or an empty cursor yields no name. The cursor is
                    // closed on both the normal and the throwing path.
                    if (columnIndex >= 0 && query.moveToFirst()) {
                        name = query.getString(columnIndex);
                    } else {
                        name = null;
                    }
                } catch (Throwable th) {
                    CloseUtils.closeFinally(query, th);
                    throw th;
                }
                query.close();
                result = name;
            }
        } catch (Throwable th) {
            result = new CallFailure(th);
        }
        // A query that threw is treated the same as a missing name.
        String string = (String) (result instanceof CallFailure ? null : result);
        if (string == null) {
            // Falls back to the last path segment, keeping only the part after a slash when one is
            // found, and then to a generic title string.
            String fallback = null;
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                int slash = StringUtils.indexOfChar(lastPathSegment, '/', 0, 6);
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
     * Only one turn-end task is pending at a time, because any earlier one is cancelled before
     * posting. The task runs l milliseconds later on the UI thread.
     */
    public final void scheduleConversationTurn(Speaker speaker, long l, int i) {
        if (autoConversation && backgroundServiceAllowed) {
            SpeakerConversationView dialog = conversationDialog;
            if (dialog == null) {
                Checks.throwUninitialized("conversationDialog");
                throw null;
            }
            if (dialog.isDialogShowing()) {
                cancelScheduledCheck();
                TurnEndTask runnable = pendingTurnTask = new TurnEndTask(i, speaker, this);
                getWindow().getDecorView().postDelayed(runnable, l);
            }
        }
    }

    public final int dpToPx(int n) {
        // The result is truncated, not rounded. For example, 58 dp at density 2.75 gives 159.5,
        // which becomes 159 px.
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    public final void stopKeepAliveService() {
        // The flag is cleared first so scheduleConversationTurn stops posting tasks. Any failure
        // from stopService is swallowed so onKeepAliveStopped still runs.
        backgroundServiceAllowed = false;
        int state = ConversationKeepAliveService.STATE;
        try {
            stopService(new Intent(this, ConversationKeepAliveService.class));
        } catch (Throwable ignored) { }
        onKeepAliveStopped();
    }

    public final LinearLayout createOptionButton(int icon, String title, boolean enabled, Action action) {
        int tint = enabled ? getOrangeColor() : getTextSecondaryColor();
        LinearLayout linearLayout = ViewFactory.linearLayout(0, this, 16);
        linearLayout.setMinimumHeight(dpToPx(58));
        linearLayout.setPadding(dpToPx(12), dpToPx(9), dpToPx(12), dpToPx(9));
        linearLayout.setBackground(enabled ? AppComponents.filledBackground(this, dpToPx(16), ButtonVariant.ORANGE, true)
                : AppComponents.outlinedBackground(this, dpToPx(16), ButtonStyle.GHOST));
        linearLayout.setHapticFeedbackEnabled(true);

        linearLayout.setOnClickListener(new ClickListener(6, action));

        ImageView imageView = new ImageView(this);
        Drawable drawable = getDrawable(icon);
        Drawable tinted;
        // mutate() keeps the tint from affecting other users of the same resource drawable. A
        // missing drawable leaves the icon empty.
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
        // 16 is Gravity.CENTER_VERTICAL.
        textView.setGravity(16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(enabled ? getOrangeSoftColor() : getTextSecondaryColor());
        textView.setPadding(dpToPx(13), 0, 0, 0);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the label the space left over after the icon and dot, so
        // long titles are ellipsized on one line.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));

        // The trailing dot appears only on enabled options.
        if (enabled) {
            View dot = new View(this);
            dot.setBackground(createCircleDrawable(getOrangeColor(), 0, 0));
            linearLayout.addView(dot, new LinearLayout.LayoutParams(dpToPx(7), dpToPx(7)));
        }

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.bottomMargin = dpToPx(8);
        linearLayout.setLayoutParams(lp);
        return linearLayout;
    }

    public final void shareEntry(HistoryEntry entry) {
        String original = StringUtils.trim(entry.originalText).toString();
        String translation = StringUtils.trim(entry.translatedText).toString();
        // Sharing is refused only when both sides are blank. A blank side is left out of the text,
        // but the language-pair header is always included.
        if (StringUtils.isBlank(original) && StringUtils.isBlank(translation)) {
            showToast(formatString(R.string.toast_nothing_to_share));
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append(formatString(R.string.language_pair_label, entry.sourceName, entry.targetName));
        if (!StringUtils.isBlank(original)) {
            b.append("\n\n");
            b.append(formatString(R.string.label_original));
            b.append(":\n");
            b.append(original);
        }
        if (!StringUtils.isBlank(translation)) {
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

    public final void startBubble(boolean announce) {
        // Checks run in a fixed order: overlay permission, then microphone, then notifications.
        // Each missing one launches its request and stops here, so the bubble starts only once all
        // of them are granted.
        if (!Settings.canDrawOverlays(this)) {
            // This records that the overlay settings screen was opened for this request.
            awaitingOverlayPermission = true;
            // announce only controls the toasts. Permission requests are launched either way.
            if (announce) {
                showToast(formatString(R.string.toast_overlay_permission_needed));
            }
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            overlaySettingsLauncher.launch(intent);
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (Permissions.check(this, "android.permission.RECORD_AUDIO") == 0) {
            if (needsNotificationPermission()) {
                // The bubble mode is remembered while the notification permission request is
                // outstanding.
                pendingMode = UiMode.Bubble;
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            } else {
                // Settings are reloaded from the store and preferences are saved before the
                // service is started.
                reloadTranslationState(true);
                savePreferences();
                int bubbleState = ConversationBubbleService.STATE;
                ServiceLauncher.start(this, "com.fenleren.worldvoicetranslate.bubble.SHOW");
                if (announce) {
                    showToast(formatString(R.string.toast_bubble_enabled));
                }
            }
        } else {
            audioPermissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
    }
}
