package com.fenleren.worldvoicetranslate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.AsrModelManager;
import unnamed.AudioEngine;
import unnamed.AudioFocusManager;
import unnamed.ButtonVariant;
import unnamed.CacheStore;
import unnamed.FileUtils;
import unnamed.InputPaneView;
import unnamed.InsetsListener;
import unnamed.LambdaRef;
import unnamed.Language;
import unnamed.LiveBargeInController;
import unnamed.MainActivityAction;
import unnamed.MainActivityClickListener;
import unnamed.SearchLauncher;
import unnamed.SlotViewFactory;
import unnamed.SpeechController;
import unnamed.SpeechRecognitionManager;
import unnamed.SpeedSeekBarListener;
import unnamed.StringFormat;
import unnamed.StudioViewBuilder;
import unnamed.SupportedLanguages;
import unnamed.ThemedSeekBar;
import unnamed.TranslationStorage;
import unnamed.TranslatorDialogs;
import unnamed.TranslatorSettings;
import unnamed.VoiceListener;
import unnamed.VoiceModelInstaller;
import unnamed.WhisperController;
import unnamed.b00;
import unnamed.fl;
import unnamed.fx;
import unnamed.gx;
import unnamed.h00;
import unnamed.ii;
import unnamed.lw;
import unnamed.m5;
import unnamed.m8;
import unnamed.n5;
import unnamed.o5;
import unnamed.o6;
import unnamed.r1;
import unnamed.rb;
import unnamed.rk;
import unnamed.sb;
import unnamed.t70;
import unnamed.tb;
import unnamed.ub;
import unnamed.va0;
import unnamed.vb;
import unnamed.wb;
import unnamed.xb;
import unnamed.yb;

/**
 * Single screen that builds its whole view tree in code inside onCreate. Language choice is kept
 * as indices into languages, not as tags.
 */
public final class MainActivity extends o6 {
    public View contentView;
    public LinearLayout drawerPanel;
    public TextView statusText;
    public ImageView micInnerButton;
    public TextView subtitleView;
    public Uri lastSharedUri;
    public TextView labelView;
    public int sourceLanguageIndex;
    public boolean isRecording;
    public boolean autoPlayEnabled;
    public ValueAnimator micPulseAnimator;
    public TranslationStorage translationStorage;
    public boolean autoConversation;
    public TranslatorDialogs translatorDialogs;
    public SlotViewFactory slotViewFactory;
    public InputPaneView conversationView;
    public StudioViewBuilder studioViewBuilder;
    public SpeechRecognitionManager speechRecognitionManager;
    public AudioFocusManager duplexAudioSessionManager;
    public AsrModelManager offlineAsrModelController;
    public WhisperController sherpaWhisperSpeechController;
    public LiveBargeInController audioFocusHelper;
    public SpeechController voicePlaybackController;
    public CacheStore networkStatus;
    public boolean isPanelOpen;
    public int activeTabIndex;
    public AudioEngine audioEngine;
    public VoiceModelInstaller studioLabController;
    public Uri studioAudioUri;
    public String studioAudioFileName;
    public int conversationEpoch;
    public final List languages = SupportedLanguages.LANGUAGES;
    public final fx secondaryTextColor = createTintedColor(R.color.wvt_text_secondary);
    public final fx mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final fx dimOverlayColor = createTintedColor(R.color.wvt_dim_overlay);
    /**
     * Defaults differ from the source default of 0, so a fresh install never starts with the same
     * language on both sides.
     */
    public int targetLanguageIndex = 1;
    /**
     * Empty rather than null, so the display code below can test the text without a null check.
     */
    public String recognizedText = "";
    public String translatedText = "";
    public final ArrayList translationHistory = new ArrayList<>();
    public final LinkedHashSet favoriteLanguageTags = new LinkedHashSet<>();
    public final ArrayList recentLanguageTags = new ArrayList<>();
    public TranslatorSettings settings = new TranslatorSettings();
    public final int quickActions;
    public final int maxHistorySize;
    public boolean backgroundServiceAllowed;
    public String studioOriginalText;
    public String studioTranslatedText;
    public final float minSpeechSpeed;
    public final float maxSpeechSpeed;
    public final r1 resultLauncher;
    public final fl resultHandler;
    public final SearchLauncher audioRecorder2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translationStorage = new TranslationStorage(this);
        translatorDialogs = new TranslatorDialogs(this);
        slotViewFactory = new SlotViewFactory(this);
        conversationView = new InputPaneView(this);
        studioViewBuilder = new StudioViewBuilder(this);
        TranslationStorage storage = translationStorage;
        // translationStorage was assigned a few lines above, so this branch and the similar ones
        // after it are not taken in this method.
        if (storage == null) {
            ii.f("translationStorage");
            throw null;
        }
        // Settings must be loaded before the speech controllers and the speed seek bar read them
        // further down.
        settings = storage.getSettings();
        ArrayList history = translationHistory;
        // Clearing first means a repeated onCreate reloads history instead of appending a second
        // copy.
        history.clear();
        TranslationStorage storage2 = translationStorage;
        if (storage2 == null) {
            ii.f("translationStorage");
            throw null;
        }
        history.addAll(storage2.loadHistory());
        List languages = this.languages;
        int capacity = o5.g(languages);
        ArrayList tags = new ArrayList<>(capacity);
        Iterator iterator = languages.iterator();
        while (iterator.hasNext()) {
            tags.add(((Language) iterator.next()).tag);
        }
        // Stored tags are checked against this set, so tags of languages no longer in the list are
        // dropped and never resolve to an index.
        Set validLanguageTags = m5.r(tags);
        TranslationStorage storage3 = translationStorage;
        if (storage3 == null) {
            ii.f("translationStorage");
            throw null;
        }
        SharedPreferences prefs = storage3.prefs;
        // Either key may be absent. When it is, or when the tag is unknown, the field keeps its
        // default index.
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
                    // The tag already passed the set check, so a match is expected. Any miss still
                    // lands on 0, never on -1.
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
                    // The target index is kept at 1 or above. A stored target tag that sits at
                    // position 0 ends up at index 1, not 0.
                    targetLanguageIndex = index < 1 ? 1 : index;
                    break;
                }
            }
        }
        // Labels are drawn here from the preference-based indices and drawn again below if saved
        // instance state overrides them.
        refreshLanguageLabels(false);

        Set favorites = favoriteLanguageTags;
        favorites.clear();
        TranslationStorage storage4 = translationStorage;
        if (storage4 == null) {
            ii.f("translationStorage");
            throw null;
        }
        List savedFavorites = storage4.loadStringList("favorite_language_tags");
        // The LinkedHashSet drops repeated favorites while keeping the order of first appearance.
        Iterable uniqueFavorites = new LinkedHashSet<>(savedFavorites);
        ArrayList validFavorites = new ArrayList<>();
        for (Object tag : uniqueFavorites) {
            if (validLanguageTags.contains((String) tag)) {
                validFavorites.add(tag);
            }
        }
        favorites.addAll(validFavorites);
        ArrayList recent = recentLanguageTags;
        recent.clear();
        TranslationStorage storage5 = translationStorage;
        if (storage5 == null) {
            ii.f("translationStorage");
            throw null;
        }
        List savedRecent = storage5.loadStringList("recent_language_tags");
        // This copy is walked instead of the list returned by storage, so filtering never touches
        // that list.
        ArrayList recentCopy = new ArrayList<>(savedRecent);
        ArrayList validRecent = new ArrayList<>();
        int size = recentCopy.size();
        int i = 0;
        while (i < size) {
            Object tag = recentCopy.get(i);
            i++;
            if (validLanguageTags.contains((String) tag)) {
                validRecent.add(tag);
            }
        }
        // Duplicates are removed only after filtering, keeping each tag's first position in the
        // recent order.
        List validRecentTags = m5.q(new LinkedHashSet<>(validRecent));
        recent.addAll(m5.n(maxHistorySize, validRecentTags));
        // Saved instance state is applied after the preferences, so on recreation it wins. The
        // preference-derived index is the fallback when a key is missing.
        if (savedInstanceState != null) {
            sourceLanguageIndex = va0.d(
                    savedInstanceState.getInt("state_source_language_index", sourceLanguageIndex),
                    n5.b(languages));
            targetLanguageIndex = va0.d(
                    savedInstanceState.getInt("state_target_language_index", targetLanguageIndex),
                    n5.b(languages));
            refreshLanguageLabels(false);
            String string = savedInstanceState.getString("state_recognized_text");
            // Missing strings become empty strings, keeping these fields non-null.
            // studioAudioFileName is the exception and may stay null.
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
            // A null string, an unparsable value or any scheme other than "content" leaves
            // studioAudioUri null.
            if (string5 == null || (uri = Uri.parse(string5)) == null || !ii.a(uri.getScheme(), "content")) {
                uri = null;
            }
            studioAudioUri = uri;
            // lastSharedUri is taken from the restored URI only when the persisted flag was saved
            // as true. Otherwise it is left unchanged.
            if (savedInstanceState.getBoolean("state_studio_uri_persisted", false)) {
                lastSharedUri = studioAudioUri;
            }
        }
        // History is trimmed after loading, so entries read from storage are covered as well.
        trimOldEntries(history);
        speechRecognitionManager = new SpeechRecognitionManager(this);
        duplexAudioSessionManager = AudioFocusManager.Companion.getInstance(this);
        offlineAsrModelController = new AsrModelManager(this);
        Object whisperCompanion = WhisperController.Companion;
        AsrModelManager asrModelManager = offlineAsrModelController;
        if (asrModelManager == null) {
            ii.f("offlineAsrModelController");
            throw null;
        }
        AudioFocusManager audioFocusManager = duplexAudioSessionManager;
        if (audioFocusManager == null) {
            ii.f("duplexAudioSessionManager");
            throw null;
        }
        // Order matters: the whisper controller takes the ASR manager and the shared audio focus
        // manager, so both must exist first.
        sherpaWhisperSpeechController = new WhisperController(this, asrModelManager, audioFocusManager);
        rk lifecycleScope = t70.a(this);
        SearchLauncher recorder = audioRecorder2;
        // The recorder gets the lifecycle scope before its settings are built and handed to the
        // whisper controller.
        recorder.update(lifecycleScope);
        WhisperController whisperController = sherpaWhisperSpeechController;
        if (whisperController == null) {
            ii.f("sherpaWhisperSpeechController");
            throw null;
        }
        whisperController.setSettings(recorder.buildSettings());
        AsrModelManager asrModelManager2 = offlineAsrModelController;
        if (asrModelManager2 == null) {
            ii.f("offlineAsrModelController");
            throw null;
        }
        AudioFocusManager audioFocusManager2 = duplexAudioSessionManager;
        if (audioFocusManager2 == null) {
            ii.f("duplexAudioSessionManager");
            throw null;
        }
        audioFocusHelper = new LiveBargeInController(this, asrModelManager2, audioFocusManager2);
        // Called only after the whisper and barge-in controllers are assigned.
        initSpeechControllers();
        AudioFocusManager audioFocusManager3 = duplexAudioSessionManager;
        if (audioFocusManager3 == null) {
            ii.f("duplexAudioSessionManager");
            throw null;
        }
        voicePlaybackController = new SpeechController(this, audioFocusManager3);
        // Playback starts with the settings loaded from storage above.
        voicePlaybackController.applySettings(settings);
        networkStatus = new CacheStore(this);
        studioLabController = new VoiceModelInstaller(this);
        refreshSecondaryVoiceModelState();
        refreshVoiceModelState();
        registerVoiceListener(new VoiceListener(2));

        // Edge-to-edge system bars; the insets handler is attached to the decor view only once.
        m8 statusBarDetector = new m8(6);
        gx statusBarStyle = new gx(0, 0, statusBarDetector);
        int lightScrim = tb.a;
        int darkScrim = tb.b;
        m8 navigationBarDetector = new m8(6);
        gx navigationBarStyle = new gx(lightScrim, darkScrim, navigationBarDetector);
        View root = getWindow().getDecorView();
        ub barController = tb.c;
        // The bar controller is cached in a static field. It is chosen from the SDK level once per
        // process and reused by later activities.
        if (barController == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                barController = new yb();
            } else if (sdk >= 30) {
                barController = new xb();
            } else if (sdk >= 29) {
                barController = new wb();
            } else if (sdk >= 28) {
                barController = new vb();
            } else {
                barController = new ub();
            }
            tb.c = barController;
        }
        rb insetsApplier = new rb(barController, statusBarStyle, navigationBarStyle, this, root);
        // The decor view is scanned for a child whose tag is a ub. The marker added below carries
        // the bar controller as its tag, so a second pass over the same window finds it and adds
        // nothing.
        ViewGroup decorGroup = (ViewGroup) root;
        int childIndex = 0;
        while (true) {
            if (childIndex >= decorGroup.getChildCount()) {
                Context decorContext = decorGroup.getContext();
                // The marker is GONE and does not draw. It only carries the insets applier and the
                // tag.
                View marker = new sb(insetsApplier, decorContext);
                marker.setTag(barController);
                marker.setVisibility(8);
                marker.setWillNotDraw(true);
                decorGroup.addView(marker);
                break;
            }
            int nextIndex = childIndex + 1;
            View child = decorGroup.getChildAt(childIndex);
            // getChildAt yields null only for an index outside the child range, which the loop
            // bound already excludes.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof ub) {
                break;
            }
            childIndex = nextIndex;
        }
        // Insets are applied once right away, without waiting for the first dispatch.
        insetsApplier.run();
        Window window = getWindow();
        barController.a(window);

        FrameLayout root2 = new FrameLayout(this);
        AnimatedBackgroundDrawable backgroundDrawable = new AnimatedBackgroundDrawable(this);
        backgroundDrawable.start();
        root2.setBackground(backgroundDrawable);
        ScrollView pageScroll = new ScrollView(this);
        pageScroll.setFillViewport(true);
        // Value 2 disables the overscroll glow.
        pageScroll.setOverScrollMode(2);
        pageScroll.setClipToPadding(false);
        LinearLayout pageContent = new LinearLayout(this);
        pageContent.setOrientation(1);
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
        titleColumn.setOrientation(1);
        titleColumn.setPadding(dpToPx(12), 0, dpToPx(6), 0);
        TextView titleView = new TextView(this);
        String appName = formatString(R.string.app_name);
        // The first word of the app name is tinted orange, the rest in the primary text color.
        int separatorIndex = lw.n(appName, ' ', 0, 6);
        // A negative result is treated as 0. The orange span is then empty and the primary span
        // starts at character 1.
        if (separatorIndex < 0) {
            separatorIndex = 0;
        }
        SpannableString appNameSpannable = new SpannableString(appName);
        appNameSpannable.setSpan(new ForegroundColorSpan(getOrangeColor()), 0, separatorIndex, 33);
        appNameSpannable.setSpan(new ForegroundColorSpan(getTextPrimaryColor()), separatorIndex + 1, appName.length(), 33);
        titleView.setText(appNameSpannable);
        titleView.setTextSize(21.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // The base text color also covers any character outside both spans, such as the separator
        // itself.
        titleView.setTextColor(getTextPrimaryColor());
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleColumn.addView(titleView);
        TextView subtitleHelper = new TextView(this);
        subtitleHelper.setText(formatString(R.string.wvt_header_subtitle));
        subtitleHelper.setTextSize(11.0f);
        subtitleHelper.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleHelper.setTextColor(((Number) mutedTextColor.a()).intValue());
        subtitleHelper.setIncludeFontPadding(false);
        subtitleHelper.setPadding(0, dpToPx(4), 0, 0);
        subtitleHelper.setMaxLines(1);
        subtitleHelper.setEllipsize(TextUtils.TruncateAt.END);
        titleColumn.addView(subtitleHelper);
        // Width 0 with weight 1 lets the title take whatever the two icon buttons leave and
        // ellipsize within it.
        header.addView(titleColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        header.addView(createIconButton(R.drawable.ic_wvt_refresh, new MainActivityAction(this, 20)));
        header.addView(createSpacer(7, true));
        header.addView(createIconButton(R.drawable.ic_wvt_menu, new MainActivityAction(this, 21)));
        pageContent.addView(header);
        pageContent.addView(createSpacer(14, false));
        LinearLayout heroCard = new LinearLayout(this);
        heroCard.setOrientation(1);
        heroCard.setGravity(1);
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
        languageLabel.setGravity(17);
        heroCard.addView(languageLabel);
        heroCard.addView(createSpacer(12, false));
        // With a large font scale the language cards stack vertically at full width. Otherwise
        // they share one row with fixed 68 dp heights.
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
        // The field keeps the mic image so that recording state can change it later.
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
        statusView.setGravity(17);
        statusView.setTextColor(getTextPrimaryColor());
        statusView.setMaxLines(3);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        statusView.setIncludeFontPadding(false);
        // statusText is the view that later status messages are written to. It shows at most three
        // lines.
        statusText = statusView;
        heroCard.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
        heroCard.addView(createSpacer(12, false));
        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(0);
        chipRow.setGravity(17);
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
        quickSection.setOrientation(1);
        quickSection.setPadding(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14));
        // Card radius is passed as a float.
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
        speedHeader.setOrientation(0);
        speedHeader.setGravity(16);
        TextView speedTitle = new TextView(this);
        speedTitle.setText(formatString(R.string.speech_speed_title));
        speedTitle.setTextSize(15.0f);
        speedTitle.setTypeface(Typeface.DEFAULT_BOLD);
        speedTitle.setTextColor(getTextSecondaryColor());
        speedHeader.addView(speedTitle, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView speedValue = new TextView(this);
        speedValue.setText(formatSpeechSpeed(settings.speechSpeed));
        speedValue.setTextSize(13.0f);
        speedValue.setTypeface(Typeface.DEFAULT_BOLD);
        speedValue.setTextColor(getOrangeColor());
        speedValue.setGravity(17);
        speedValue.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
        int speedValueColor = getOrangeColor();
        speedValue.setBackground(FileUtils.createPillBackground(dpToPx(14), speedValueColor, this));
        labelView = speedValue;
        speedHeader.addView(speedValue);
        speedControlSection.addView(speedHeader);
        ThemedSeekBar speedSeekBar = new ThemedSeekBar(this);
        speedSeekBar.setMax(100);
        float speechSpeed = settings.speechSpeed;
        float minSpeed = minSpeechSpeed;
        float maxSpeed = maxSpeechSpeed;
        // Map the clamped speed onto the 0..100 seek bar range.
        speedSeekBar.setProgress((int) ((va0.b(speechSpeed, minSpeed, maxSpeed) - minSpeed) / (maxSpeed - minSpeed) * 100.0f));
        speedSeekBar.setPrimaryColor(getColor(R.color.wvt_blue_deep));
        speedSeekBar.setAccessibilityLabel(formatString(R.string.speech_speed_title));
        speedSeekBar.setAccessibilityValueFormatter(new LambdaRef(this, 0));
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, speedSeekBar));
        int seekBarHeight = dpToPx(56);
        speedControlSection.addView(speedSeekBar, new LinearLayout.LayoutParams(-1, seekBarHeight));
        LinearLayout speedPresetRow = new LinearLayout(this);
        speedPresetRow.setOrientation(0);
        // 8388611 is START, 17 is CENTER and 8388613 is END, so the three labels line up with the
        // ends and middle of the bar.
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
        dimOverlay.setBackgroundColor(((Number) dimOverlayColor.a()).intValue());
        // The overlay starts fully transparent and GONE, so it neither draws nor takes touches
        // until shown.
        dimOverlay.setAlpha(0.0f);
        dimOverlay.setVisibility(8);
        dimOverlay.setOnClickListener(new MainActivityClickListener(this, 2));
        // contentView holds this dim overlay, not the page content.
        contentView = dimOverlay;
        root2.addView(dimOverlay, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout drawer = new LinearLayout(this);
        drawer.setOrientation(1);
        // Value 48 is TOP gravity.
        drawer.setGravity(48);
        float drawerRadius = dpToPx(32);
        drawer.setBackground(FileUtils.createRoundedBackground(getColor(R.color.wvt_panel_top), drawerRadius, 0, 0));
        drawer.setPadding(dpToPx(14), dpToPx(18), dpToPx(14), dpToPx(18));
        drawer.setElevation(0.0f);
        LinearLayout drawerHeader = new LinearLayout(this);
        drawerHeader.setOrientation(0);
        drawerHeader.setGravity(16);
        drawerHeader.setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(15));
        ImageView drawerIcon = new ImageView(this);
        drawerIcon.setImageResource(R.mipmap.ic_launcher_round);
        drawerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int drawerIconWidth = dpToPx(44);
        int drawerIconHeight = dpToPx(44);
        drawerHeader.addView(drawerIcon, new LinearLayout.LayoutParams(drawerIconWidth, drawerIconHeight));
        LinearLayout drawerTitleColumn = new LinearLayout(this);
        drawerTitleColumn.setOrientation(1);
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
        // The drawer starts hidden. drawerPanel is set before the null check below reads it.
        drawer.setVisibility(8);
        drawerPanel = drawer;
        // The preferred width widens for large font scale.
        int preferredDrawerWidth = dpToPx(isLargeFontScale() ? 278 : 248);
        LinearLayout panel = drawerPanel;
        if (panel == null) {
            ii.f("drawerPanel");
            throw null;
        }
        // The drawer never takes more than the screen width minus a small margin.
        int maxDrawerWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(34);
        int drawerWidth = preferredDrawerWidth > maxDrawerWidth ? maxDrawerWidth : preferredDrawerWidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(drawerWidth, -1);
        // END gravity pins the drawer to the end edge, so the right side in left-to-right layouts.
        params.gravity = 8388613;
        params.topMargin = dpToPx(10);
        params.bottomMargin = dpToPx(10);
        params.setMarginEnd(dpToPx(8));
        root2.addView(panel, params);
        InsetsListener insetsListener = new InsetsListener(pageScroll, this);
        Field viewCompatField = h00.a;
        b00.b(root2, insetsListener);
        // The content view is set only after the whole tree, overlay and drawer are attached.
        setContentView(root2);
        // Runs after setContentView because it updates views created above.
        refreshLanguageUi();
        String recognizedDisplayText = recognizedText;
        // When lw.m reports true for the text, the placeholder is shown and false is passed as the
        // flag. Real text passes true.
        setOriginalText(lw.m(recognizedDisplayText) ? formatString(R.string.original_placeholder) : recognizedDisplayText, !lw.m(recognizedText));
        String translatedDisplayText = translatedText;
        setTranslationText(lw.m(translatedDisplayText) ? formatString(R.string.translation_placeholder) : translatedDisplayText, !lw.m(translatedText));
        // The bubble is started only when the saved setting enables it.
        if (settings.floatingBubbleEnabled) {
            startBubble(false);
        }
        // The launching intent is handled last, once every controller and view it may touch
        // exists.
        handleSharedIntent(getIntent());
    }
}
