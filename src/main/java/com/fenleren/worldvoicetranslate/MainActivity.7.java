package com.fenleren.worldvoicetranslate;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.RandomAccess;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import unnamed.ActionClickListener;
import unnamed.ActivityComponent;
import unnamed.ActivityTask;
import unnamed.AudioFocusHelper;
import unnamed.AudioRecorder;
import unnamed.AudioRouter;
import unnamed.BaseActivity;
import unnamed.BooleanCallback;
import unnamed.ButtonTone;
import unnamed.CardTone;
import unnamed.Checks;
import unnamed.Checks4;
import unnamed.ChunkIterator;
import unnamed.ChunkProducer;
import unnamed.CloseableUtils;
import unnamed.CollectionSizes;
import unnamed.ColorResolver;
import unnamed.ContentHub;
import unnamed.ConversationDialog;
import unnamed.Drawables;
import unnamed.DuplexAudioSessionManager;
import unnamed.Errors;
import unnamed.HistoryEntry;
import unnamed.HistoryLoadResult;
import unnamed.Language;
import unnamed.LanguageCardClickListener;
import unnamed.LazyValue;
import unnamed.ListOps;
import unnamed.ModeController;
import unnamed.NoElementsIterator;
import unnamed.NoElementsList;
import unnamed.OfflineAsrModelController;
import unnamed.SherpaWhisperSpeechController;
import unnamed.SingletonLists;
import unnamed.SpeechController;
import unnamed.StatusText;
import unnamed.StudioLabController;
import unnamed.StudioLabDialog;
import unnamed.TaskHandle;
import unnamed.TextOps;
import unnamed.TranslationStorage;
import unnamed.TranslatorSettings;
import unnamed.VoicePlaybackController;

public final class MainActivity extends BaseActivity {
    public LinearLayout contentLayout;
    public TextView labelView;
    public TextView languagePairView;
    public int sourceLanguageIndex;
    public TranslationStorage translationStorage;
    public AudioRecorder audioRecorder;
    public AudioRouter audioRouter;
    public ConversationDialog conversationDialog;
    public StudioLabDialog studioLabDialog;
    public SpeechController speechController;
    public DuplexAudioSessionManager duplexAudioSessionManager;
    public OfflineAsrModelController offlineAsrModelController;
    public SherpaWhisperSpeechController sherpaWhisperSpeechController;
    public VoicePlaybackController voicePlaybackController;
    public StudioLabController studioLabController;
    public Uri studioAudioUri;
    public int partialResultCount;
    public int conversationEpoch;
    public int cancelEpoch;
    public boolean destroyed;
    public final LazyValue mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final LazyValue redSoftColor = createTintedColor(R.color.wvt_red_soft);
    public int targetLanguageIndex = 1;
    public String recognizedText = "";
    public String translatedText = "";
    public final ArrayList translationHistory = new ArrayList<>();
    public final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    public final ArrayList recentItems = new ArrayList<>();
    public final LinkedHashSet blockedKeys = new LinkedHashSet<>();
    public TranslatorSettings settings = new TranslatorSettings();
    public final int maxHistorySize;
    public String studioOriginalText;
    public String studioTranslatedText;
    public final ArrayList pendingTasks;
    public final float cardWidthPx;
    public final float cardHeightPx;
    public final TaskHandle historyCache;
    public final ContentHub networkMonitor;
    public final ModeController modeController;
    public final ActivityComponent activityComponent;
    public final AudioFocusHelper audioFocusHelper3;

    public final boolean isWithinSizeLimit(Uri uri) {
        try {
            if (!Checks.areEqual(uri.getScheme(), "content")) {
                return false;
            }
            try {
                // -1 means the provider gave no usable size, and that alone does not reject the
                // URI.
                long size = -1L;
                Cursor cursor = getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex("_size");
                        if (columnIndex >= 0 && cursor.moveToFirst() && !cursor.isNull(columnIndex)) {
                            size = cursor.getLong(columnIndex);
                        }
                    } catch (Throwable error) {
                        // The cursor is closed on the error path as well before the error is
                        // rethrown.
                        CloseableUtils.closeFinally(cursor, error);
                        throw error;
                    }
                    cursor.close();
                }
                // 200 MiB limit
                if (size > 209715200L) {
                    return false;
                }
                // A missing or unreadable size column still gets this second check, so a large
                // file is caught here if the descriptor reports its length.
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
                // A declared length of -1 (AssetFileDescriptor.UNKNOWN_LENGTH) counts as within
                // the limit, so a URI whose size is unknown in both places is accepted.
                boolean withinLimit = !(declaredLength >= 0L && declaredLength > 209715200L);
                descriptor.close();
                return withinLimit;
            } catch (RuntimeException e) {
                return false;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final LinearLayout createLanguageCard(boolean isSource) {
        // The source card gets the orange tone and the target card gets blue. Tapping either card
        // goes to LanguageCardClickListener with the same isSource flag.
        LinearLayout card = Checks4.createLinearLayout(1, this, 16);
        card.setPadding(dpToPx(14), dpToPx(9), dpToPx(14), dpToPx(9));
        card.setMinimumHeight(dpToPx(62));
        card.setBackground(Drawables.cardBackground(this, dpToPx(18), isSource ? CardTone.ORANGE : CardTone.BLUE, true));
        card.setHapticFeedbackEnabled(true);
        card.setOnClickListener(new LanguageCardClickListener(this, isSource));
        TextView caption = new TextView(this);
        caption.setText(isSource ? formatString(R.string.label_source) : formatString(R.string.label_target));
        caption.setTextSize(11.0F);
        caption.setTextColor(isSource ? getOrangeColor() : getColor(R.color.wvt_blue_soft));
        Typeface typeface = Typeface.DEFAULT_BOLD;
        caption.setTypeface(typeface);
        // 8388611 is Gravity.START.
        caption.setGravity(8388611);
        caption.setMaxLines(1);
        caption.setEllipsize(TextUtils.TruncateAt.END);
        caption.setIncludeFontPadding(false);
        card.addView(caption);
        TextView nameView = new TextView(this);
        nameView.setText((isSource ? getSourceLanguage() : getTargetLanguage()).displayName(this));
        nameView.setTextSize(16.0F);
        nameView.setTextColor(getTextPrimaryColor());
        nameView.setTypeface(typeface);
        nameView.setGravity(8388611);
        nameView.setPadding(0, dpToPx(5), 0, 0);
        // At large font scales the language name may wrap to a second line instead of being cut
        // off at one.
        nameView.setMaxLines(isLargeFontScale() ? 2 : 1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setIncludeFontPadding(false);
        // The name views are kept in these fields so later label updates can rewrite them. The
        // source name goes into labelView and the target name into languagePairView.
        if (isSource) {
            labelView = nameView;
        } else {
            languagePairView = nameView;
        }
        card.addView(nameView);
        return card;
    }

    public final String formatString(int resId, Object... args) {
        // The varargs array is copied before it is passed to getString.
        return getString(resId, Arrays.copyOf(args, args.length));
    }

    public final LazyValue createTintedColor(int colorRes) {
        ColorResolver resolver = new ColorResolver(this, colorRes);
        return new LazyValue(resolver);
    }

    // Appends the new text to the collected segments and joins them, dropping words that repeat
    // the end of the text merged so far.
    public final String mergeTranscript(String text) {
        ArrayList segments = new ArrayList<>(pendingTasks);
        String trimmed = TextOps.trim(text).toString();
        Pattern whitespace = Pattern.compile("\\s+");
        String normalized = whitespace.matcher(trimmed).replaceAll(" ");
        // Blank input, or input equal to the last collected segment, adds nothing. Then only the
        // segments already in pendingTasks are merged.
        if (!TextOps.isBlank(normalized)
                && !Checks.areEqual(segments.isEmpty() ? null : segments.get(segments.size() - 1), normalized)) {
            segments.add(normalized);
        }
        int segmentCount = segments.size();
        String merged = "";
        int index = 0;
        while (index < segmentCount) {
            Object segment = segments.get(index);
            index++;
            String segmentTrimmed = TextOps.trim((String) segment).toString();
            Pattern segmentPattern = Pattern.compile("\\s+");
            String current = segmentPattern.matcher(segmentTrimmed).replaceAll(" ");
            // Blank segments are skipped, and the first non-blank segment becomes the merged text
            // as it is.
            if (TextOps.isBlank(current)) {
                merged = TextOps.trim(merged).toString();
            } else {
                if (!TextOps.isBlank(merged)) {
                    String previous = TextOps.trim(merged).toString();
                    Pattern previousPattern = Pattern.compile("\\s+");
                    TextOps.requireNonNegativeLimit(0);
                    Matcher previousMatcher = previousPattern.matcher(previous);
                    List previousWords;
                    if (!previousMatcher.find()) {
                        previousWords = SingletonLists.listOf(previous.toString());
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
                    TextOps.requireNonNegativeLimit(0);
                    Matcher currentMatcher = currentPattern.matcher(current);
                    List currentWords;
                    if (!currentMatcher.find()) {
                        currentWords = SingletonLists.listOf(current.toString());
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
                    // Only the last 20 words of the merged text are searched. A repeat of words
                    // that lie further back is appended again.
                    List tail = ListOps.takeLast(previousKeys, 20);
                    repeatSearch: {
                        // If every word of the segment already appears, in order, within that
                        // tail, the segment is dropped.
                        if (!currentKeys.isEmpty() && currentKeys.size() <= tail.size()) {
                            int windowSize = currentKeys.size();
                            // currentKeys is non-empty at this point, so windowSize is at least 1
                            // and this branch cannot run.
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
                                // Sliding windows of windowSize with step 1 give tailSize -
                                // windowSize + 1 windows. For example, a 20-word tail and a 3-word
                                // segment give 18 windows.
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
                                } while (!Checks.areEqual((List) candidate, currentKeys));
                                // The new words already appear at the end of the merged text.
                                merged = TextOps.trim(merged).toString();
                                continue;
                            }
                        }
                    }
                    // Overlap finds the longest run, at most 12 words and no longer than either
                    // side, where the end of the merged text equals the start of the segment. Only
                    // the words after that run are appended. Example: "we are going to the" + "to
                    // the store now" matches on [to, the] at overlap 2 and yields "we are going to
                    // the store now".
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
                    // The loop above leaves overlap at zero or more, so the error below is never
                    // reached.
                    if (overlap >= 0) {
                        List remaining;
                        // With no overlap the whole segment is appended after one space.
                        if (overlap == 0) {
                            remaining = ListOps.toList(currentWords);
                        } else {
                            int remainingCount = currentWords.size() - overlap;
                            if (remainingCount <= 0) {
                                remaining = NoElementsList.INSTANCE;
                            } else if (remainingCount == 1) {
                                remaining = SingletonLists.listOf(ListOps.last(currentWords));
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
                        merged = TextOps.isBlank(addition) ? TextOps.trim(merged).toString()
                                : TextOps.trim(merged).toString() + " " + addition;
                        continue;
                    }
                    Errors.illegalArgument(Checks4.buildMessage("Requested element count ", " is less than zero.", overlap));
                    return null;
                }
                merged = current;
            }
        }
        return TextOps.trim(merged).toString();
    }

    public final HistoryEntry buildHistoryEntry() {
        // Both studio texts must be non-blank after trimming, otherwise there is no entry and null
        // is returned.
        String original = TextOps.trim(studioOriginalText).toString();
        String translation = TextOps.trim(studioTranslatedText).toString();
        if (!TextOps.isBlank(original) && !TextOps.isBlank(translation)) {
            Language source = getSourceLanguage();
            Language target = getTargetLanguage();
            // The id and the timestamp come from two separate clock reads, so they can differ by a
            // millisecond.
            return new HistoryEntry(String.valueOf(System.currentTimeMillis()), System.currentTimeMillis(),
                    source.displayName(this), target.displayName(this), original, translation, false, source.tag,
                    target.tag);
        }
        return null;
    }

    public final String formatLanguagePair(Language source, Language target) {
        return formatString(R.string.language_pair_label, source.displayName(this), target.displayName(this));
    }

    public final ImageView createSwapButton() {
        ImageView button = new ImageView(this);
        Drawable icon = Drawables.tintedIcon(this, R.drawable.ic_wvt_swap, getAccentColor());
        button.setImageDrawable(icon);
        button.setContentDescription(formatString(R.string.action_swap_languages));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dpToPx(12);
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(Drawables.roundedBackground(this, dpToPx(16), ButtonTone.SECONDARY));
        button.setHapticFeedbackEnabled(true);
        button.setOnClickListener(new ActionClickListener(this, 1));
        return button;
    }

    public final HistoryLoadResult loadTranslations(Function1 onProgress) {
        TranslationStorage storage = translationStorage;
        if (storage == null) {
            // This throws if storage has not been set up, and nothing else runs.
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        HistoryLoadResult result = storage.loadHistory(onProgress);
        ArrayList history = translationHistory;
        // The in-memory history is replaced with exactly the loaded entries, including when
        // loading reports failure.
        history.clear();
        history.addAll(result.entries);
        // After a failed load with history saving on, the settings are swapped in memory only.
        // Nothing is written back to storage here.
        if (!result.loaded) {
            TranslatorSettings current = this.settings;
            if (current.saveHistory) {
                this.settings = TranslatorSettings.copy(current, false, false, false, 0.0F, null, null, false, 125);
            }
        }
        return result;
    }

    public final void swapLanguages() {
        // The indices are swapped first, so refreshLanguageLabels already shows the new direction.
        int index = sourceLanguageIndex;
        sourceLanguageIndex = targetLanguageIndex;
        targetLanguageIndex = index;
        refreshLanguageLabels();
        String original = recognizedText;
        String translation = translatedText;
        // The texts swap sides as well. A blank side shows its placeholder, and the flag passed
        // along says whether real text is shown.
        recognizedText = translation;
        translatedText = original;
        setOriginalText(TextOps.isBlank(translation) ? formatString(R.string.original_placeholder) : translation,
                !TextOps.isBlank(recognizedText));
        String newTranslation = translatedText;
        setTranslationText(TextOps.isBlank(newTranslation) ? formatString(R.string.translation_placeholder) : newTranslation,
                !TextOps.isBlank(translatedText));
        // This must run last. It re-submits recognizedText, which now holds the former
        // translation, for the new language pair.
        refreshLanguageUi();
    }

    public final void notifyStateListener() {
        // Calls from other threads are reposted to the UI thread and return at once. The work
        // below always runs on the main looper.
        if (!Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runOnUiThread(new ActivityTask(this, 3));
            return;
        }
        // After destroy, or before storage exists, the call does nothing.
        if (!destroyed) {
            TranslationStorage storage = translationStorage;
            if (storage != null) {
                // Settings are reloaded from storage, and the recorder's callback is told the
                // current continuousMode.
                TranslatorSettings loaded = settings = storage.loadSettings();
                AudioRecorder recorder = audioRecorder;
                if (recorder != null) {
                    boolean enabled = loaded.continuousMode;
                    BooleanCallback callback = recorder.onModeChanged;
                    if (callback != null) {
                        callback.invoke(enabled);
                    }
                }
            }
        }
    }

    public final void refreshLanguageUi() {
        // Both counters move on every language change. A value captured before this call no longer
        // matches afterwards.
        conversationEpoch++;
        cancelEpoch++;
        historyCache.cancel();
        addToRecent(getSourceLanguage());
        addToRecent(getTargetLanguage());
        savePreferences();
        String status = formatString(R.string.status_languages_updated);
        updateStatus(new StatusText(status));
        StudioLabDialog dialog = studioLabDialog;
        // The studio dialog is only updated while it is showing.
        if (dialog != null && dialog.isShowing()) {
            StudioLabDialog shownDialog = studioLabDialog;
            if (shownDialog == null) {
                Checks.throwUninitialized("studioLabDialog");
                throw null;
            }
            shownDialog.updateLanguages(getSourceLanguage(), getTargetLanguage());
        }
        // Existing recognized text is translated again right away with the new languages.
        if (!TextOps.isBlank(recognizedText)) {
            submitStudioTextNow(recognizedText);
        }
    }

    public final void savePreferences() {
        TranslationStorage storage = translationStorage;
        if (storage == null) {
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        String sourceTag = getSourceLanguage().tag;
        String targetTag = getTargetLanguage().tag;
        // apply() writes the preferences asynchronously, so the new tags may not be on disk yet
        // when this method returns.
        storage.preferences.edit().putString("selected_source_language_tag", sourceTag)
                .putString("selected_target_language_tag", targetTag).apply();
        TranslationStorage favoritesStorage = translationStorage;
        if (favoritesStorage == null) {
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        Collection favorites = pendingKeys;
        List sortedFavorites;
        // Favorites are stored sorted and do not keep their insertion order. Sorting requires the
        // elements to be mutually Comparable. A set of zero or one element is stored as it is.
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
        favoritesStorage.putTagList("favorite_language_tags", sortedFavorites);
        TranslationStorage recentStorage = translationStorage;
        if (recentStorage == null) {
            Checks.throwUninitialized("translationStorage");
            throw null;
        }
        // Recent tags are stored in their list order and are not sorted.
        recentStorage.putTagList("recent_language_tags", recentItems);
    }
}
