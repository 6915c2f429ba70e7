/*
 * Carries out one of many small jobs on a MainActivity, chosen by an integer fixed at
 * construction, as a no-argument function. Most branches act only on the activity and return Unit.
 * Ids 1 to 5 build and return objects (a fully-drawn reporter, a navigation input, a back
 * dispatcher, a pipeline, an audio decoder), and ids 24, 26, 27 and the default return collections
 * built from activity fields. Many branches read fields that must already be set, and throw
 * through ArrayUtils.throwUninitialized when they are null, so an action run too early fails part
 * way through. Id 14 builds and shows a whole privacy dialog inline.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

// Runs one of MainActivity's deferred actions or lazy initializers, selected by id.
public final class MainActivityAction implements Function0 {
    /**
     * Chooses the branch in invoke and never changes; any value not in 0 to 27, negatives
     * included, falls to the default branch and returns the blocked-keys set.
     */
    public final int action;
    /**
     * The host every branch reads and changes; one instance is held for the object's whole life.
     */
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int n) {
        this.action = n;
        this.activity = mainActivity;
    }

    /** The languages dialog reads ids 26 to 28 (favourite, recent and downloaded keys) this way. */
    public final Object get() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        int which = this.action;
        // Returned by branches that act only through side effects, so callers that expect a value
        // still get a non-null result.
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (which) {
            case 0:
                activity.reportFullyDrawn();
                return unit;
            case 1:
                // The reporter's callback is a new action with id 0 on the same activity, so a
                // report made through it ends in reportFullyDrawn.
                return new FullyDrawnReporter(activity.fullyDrawnExecutor, new MainActivityAction(activity, 0));
            case 2: {
                NavigationEventInput input = new NavigationEventInput();
                // The processor comes from the back dispatcher's current navigation state, so this
                // branch needs that dispatcher and its state to exist already.
                NavigationEventProcessor processor = ((NavigationEventState) activity.getOnBackPressedDispatcher().navigationState.get()).processor;
                // The listener is told only when the add changed the set, so adding the same
                // object again triggers nothing.
                if (processor.inputs.add(input)) {
                    processor.onInputAdded.inputAdded(processor, input, -1);
                }
                return input;
            }
            case 3: {
                // The dispatcher's fallback is a MainRunnable bound to this activity with id 1.
                OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new MainRunnable(activity, 1));
                // Below API 33 the dispatcher is returned without the extra set-up. On 33 and
                // above it gets it either by a post to the main thread or through a create
                // observer.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Looper.myLooper() is null on a thread without a looper, which compares
                    // unequal, so such a thread also posts the set-up to the main looper.
                    if (!ArrayUtils.equalsNullSafe(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new BackgroundTask(activity, dispatcher, 0));
                    } else {
                        activity.addCreateObserver(new BackCallbackObserver(dispatcher, activity));
                    }
                }
                return dispatcher;
            }
            case 4: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // The pipeline's handler is bound to the main looper, so whatever it posts runs on
                // the UI thread. It shares the activity's translation engine.
                return new Pipeline(new Handler(Looper.getMainLooper()), activity.translationEngine);
            }
            case 5: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                return new AudioDecoder(activity);
            }
            case 6: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // Both counters rise by one on every swap, before any other step in this branch.
                activity.conversationEpoch++;
                activity.cancelEpoch++;
                // Swaps through a temporary: source 3 and target 7 become source 7 and target 3,
                // and the labels are redrawn afterwards.
                int sourceLanguageIndex = activity.sourceLanguageIndex;
                activity.sourceLanguageIndex = activity.targetLanguageIndex;
                activity.targetLanguageIndex = sourceLanguageIndex;
                activity.refreshLanguageLabels();
                // Pending engine work is cancelled after the swap and before the new pair is
                // recorded, so it no longer runs under the old order.
                activity.translationEngine.cancelPending();
                // The new source, the former target, is added to recents before the new target.
                activity.addToRecent(activity.getSourceLanguage());
                activity.addToRecent(activity.getTargetLanguage());
                // Preferences are saved before the status and the studio dialog change, so a null
                // studioLabDialog below still leaves the swap saved.
                activity.savePreferences();
                String formatString = activity.formatString(R.string.status_languages_updated);
                activity.updateStatus(new TapStatus(formatString));
                StudioViewBuilder studioLabDialog = activity.studioLabDialog;
                // With studioLabDialog unset the branch ends by throwing. The swap, the cancel,
                // the saved preferences and the status update have already happened by then.
                if (studioLabDialog == null) {
                    ArrayUtils.throwUninitialized("studioLabDialog");
                    throw null;
                }
                studioLabDialog.updateLanguages(activity.getSourceLanguage(), activity.getTargetLanguage());
                return unit;
            }
            case 7: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                return unit;
            }
            case 8: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                // The listener is bound to the Source role; the drawer is hidden first, as in ids
                // 7 to 13.
                activity.registerVoiceListener(new DialogTask(activity, EndpointRole.Source, 2));
                return unit;
            }
            case 9: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                activity.showConversationDialog();
                return unit;
            }
            case 10: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                activity.showStudioLabDialog();
                return unit;
            }
            case 11: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                activity.loadTranslationHistory(activity.formatString(R.string.drawer_history), false);
                return unit;
            }
            case 12: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.hideDrawer();
                // Same loader as id 11. Here the flag is true and the title is the favourites
                // string, where id 11 passes false and the history title.
                activity.loadTranslationHistory(activity.formatString(R.string.drawer_favorites), true);
                return unit;
            }
            case 13: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                MainActivity host = this.activity;
                host.hideDrawer();
                TranslationStore translationStore = host.translationStorage;
                if (translationStore == null) {
                    ArrayUtils.throwUninitialized("translationStorage");
                    throw null;
                }
                // Settings are reloaded from storage on each opening. The three refresh calls then
                // run, so the dialog gets fresh ready, downloading and progress values.
                host.settings = translationStore.getSettings();
                host.refreshSecondaryVoiceModelState();
                host.refreshVoiceModelState();
                host.refreshOfflineAsrStatus();
                TranslatorDialogs translationDialogs = host.translationDialogs;
                if (translationDialogs == null) {
                    ArrayUtils.throwUninitialized("translationDialogs");
                    throw null;
                }
                // Each action handed to the dialog refers to a named activity method. By its
                // descriptor "(Z)V", the last one takes a boolean, the floating-bubble switch.
                translationDialogs.showSettingsDialog(host.settings, host.romanianVoiceReady, host.romanianVoiceDownloading, host.romanianVoiceProgress, host.enhancedVoiceReady, host.enhancedVoiceDownloading, host.enhancedVoiceProgress, host.offlineAsrReady, host.offlineAsrDownloading, host.offlineAsrProgress, new MainActivityAction2(0, host, MainActivity.class, "handleOfflineAsrModelAction", "handleOfflineAsrModelAction()V", 7), new MainActivityAction2(0, host, MainActivity.class, "handleRomanianVoiceModelAction", "handleRomanianVoiceModelAction()V", 8), new MainActivityAction2(0, host, MainActivity.class, "testRomanianVoice", "testRomanianVoice()V", 9), new MainActivityAction2(0, host, MainActivity.class, "handleEnhancedVoiceModelAction", "handleEnhancedVoiceModelAction()V", 10), new MainActivityAction2(0, host, MainActivity.class, "testEnhancedVoice", "testEnhancedVoice()V", 11), new LambdaRef(host, 3), new UiActionDispatcher(1, host, MainActivity.class, "setFloatingBubbleEnabled", "setFloatingBubbleEnabled(Z)V", 8));
                return unit;
            }
            case 14: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // Stays null unless a link passes the https check below; later parts of the dialog
                // branch on it.
                String policyUrl = null;
                activity.hideDrawer();
                SlotViewFactory factory = new SlotViewFactory((ActivityContext) activity);
                // The factory's colours are lazy values. Each use reads getValue and turns it
                // through Number into an int colour.
                LazyValue readPrimaryColor = (LazyValue) factory.primaryColor;
                LazyValue accentColor = (LazyValue) factory.favoriteColor;
                LazyValue readTertiaryColor = (LazyValue) factory.tertiaryColor;
                LazyValue readMutedColor = (LazyValue) factory.mutedColor;
                String rawPolicyUrl = "";
                if (TextUtil.isBlank("")) {
                    rawPolicyUrl = null;
                }
                if (rawPolicyUrl != null) {
                    String trimmed = TextUtil.trim(rawPolicyUrl).toString();
                    if (trimmed != null) {
                        String scheme = Uri.parse(trimmed).getScheme();
                        String normalized;
                        if (scheme != null) {
                            normalized = scheme.toLowerCase(Locale.ROOT);
                        } else {
                            normalized = null;
                        }
                        // Only an https link is offered to the user.
                        if (ArrayUtils.equalsNullSafe(normalized, "https")) {
                            policyUrl = trimmed;
                        }
                    }
                }
                Dialog dialog = new Dialog(activity);
                // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no system title bar, and
                // the header built below takes that role.
                dialog.requestWindowFeature(1);
                LinearLayout root = Checks4.createLinearLayout(1, activity);
                root.setPadding(factory.toPixels(18), factory.toPixels(18), factory.toPixels(18), factory.toPixels(22));
                float cornerRadius = factory.toPixels(32);
                root.setBackground(AppComponents.roundedRect(activity.getColor(R.color.wvt_panel_top), cornerRadius, 0, 0));
                AppComponents.clearElevation(root);
                LinearLayout header = new LinearLayout(activity);
                header.setOrientation(LinearLayout.HORIZONTAL);
                header.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout titles = new LinearLayout(activity);
                titles.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(activity);
                title.setText(factory.getText(R.string.privacy_about_title));
                title.setTextSize(25.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                title.setTypeface(typeface);
                title.setTextColor(((Number) readMutedColor.getValue()).intValue());
                title.setIncludeFontPadding(false);
                ViewAccessibilityHelper.setHeading(title);
                titles.addView(title);
                TextView subtitle = new TextView(activity);
                subtitle.setText(factory.getText(R.string.privacy_about_subtitle));
                subtitle.setTextSize(12.0f);
                subtitle.setTextColor(((Number) readTertiaryColor.getValue()).intValue());
                subtitle.setPadding(0, factory.toPixels(4), factory.toPixels(8), 0);
                subtitle.setLineSpacing(factory.toPixels(1), 1.0f);
                titles.addView(subtitle);
                // Width 0 with weight 1 makes the title column take all the space the 48-unit
                // close button leaves; -2 is WRAP_CONTENT for the height.
                header.addView(titles, new LinearLayout.LayoutParams(0, -2, 1.0f));
                ImageView closeButton = new ImageView(activity);
                closeButton.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_close, ((Number) accentColor.getValue()).intValue()));
                closeButton.setContentDescription(factory.getText(R.string.action_close));
                closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                closeButton.setPadding(factory.toPixels(13), factory.toPixels(13), factory.toPixels(13), factory.toPixels(13));
                closeButton.setBackground(AppComponents.buttonBackground(activity, factory.toPixels(16), ButtonStyle.GHOST));
                closeButton.setClickable(true);
                closeButton.setFocusable(true);
                // The close listener is given this dialog, so the tap acts on the dialog built
                // here.
                closeButton.setOnClickListener(new ClickListener2(7, dialog));
                header.addView(closeButton, new LinearLayout.LayoutParams(factory.toPixels(48), factory.toPixels(48)));
                root.addView(header);
                // Five info cards follow in fixed order (microphone, history, speech, mlkit,
                // downloads), with spacers of 10 between them and 8 after the last.
                root.addView(factory.createSpacer(16, false));
                String microphoneTitle = factory.getText(R.string.privacy_about_microphone_title);
                String microphoneBody = factory.getText(R.string.privacy_about_microphone_body);
                root.addView(factory.createInfoCard(R.drawable.ic_stat_mic, ((Number) accentColor.getValue()).intValue(), microphoneTitle, microphoneBody));
                root.addView(factory.createSpacer(10, false));
                String historyTitle = factory.getText(R.string.privacy_about_history_title);
                String historyBody = factory.getText(R.string.privacy_about_history_body);
                root.addView(factory.createInfoCard(R.drawable.ic_wvt_history, ((Number) readPrimaryColor.getValue()).intValue(), historyTitle, historyBody));
                root.addView(factory.createSpacer(10, false));
                String speechTitle = factory.getText(R.string.privacy_about_speech_title);
                String speechBody = factory.getText(R.string.privacy_about_speech_body);
                root.addView(factory.createInfoCard(R.drawable.ic_wvt_play, ((Number) ((LazyValue) factory.secondaryColor).getValue()).intValue(), speechTitle, speechBody));
                root.addView(factory.createSpacer(10, false));
                String mlkitTitle = factory.getText(R.string.privacy_about_mlkit_title);
                String mlkitBody = factory.getText(R.string.privacy_about_mlkit_body);
                root.addView(factory.createInfoCard(R.drawable.ic_wvt_translate, ((Number) accentColor.getValue()).intValue(), mlkitTitle, mlkitBody));
                root.addView(factory.createSpacer(10, false));
                String downloadsTitle = factory.getText(R.string.privacy_about_downloads_title);
                String downloadsBody = factory.getText(R.string.privacy_about_downloads_body);
                root.addView(factory.createInfoCard(R.drawable.ic_wvt_save, ((Number) readPrimaryColor.getValue()).intValue(), downloadsTitle, downloadsBody));
                root.addView(factory.createSpacer(8, false));
                TextView poweredByLabel = new TextView(activity);
                poweredByLabel.setText(factory.getText(R.string.privacy_about_powered_by_google_translate));
                poweredByLabel.setTextSize(13.0f);
                poweredByLabel.setTypeface(typeface);
                poweredByLabel.setGravity(Gravity.CENTER);
                poweredByLabel.setTextColor(((Number) readMutedColor.getValue()).intValue());
                poweredByLabel.setPadding(factory.toPixels(14), factory.toPixels(12), factory.toPixels(14), factory.toPixels(12));
                poweredByLabel.setMinimumHeight(factory.toPixels(48));
                poweredByLabel.setBackground(AppComponents.cardBackground(activity, factory.toPixels(16), ButtonVariant.ELEVATED, false));
                // -1 is MATCH_PARENT, so the powered-by label spans the full card width.
                root.addView(poweredByLabel, new LinearLayout.LayoutParams(-1, -2));
                root.addView(factory.createSpacer(10, false));
                LinearLayout policyCard = new LinearLayout(activity);
                policyCard.setOrientation(LinearLayout.VERTICAL);
                policyCard.setPadding(factory.toPixels(14), factory.toPixels(14), factory.toPixels(14), factory.toPixels(14));
                policyCard.setBackground(AppComponents.cardBackground(activity, factory.toPixels(24), ButtonVariant.ORANGE, false));
                TextView policyTitle = new TextView(activity);
                policyTitle.setText(factory.getText(R.string.privacy_about_policy_title));
                policyTitle.setTextSize(16.0f);
                policyTitle.setTypeface(typeface);
                policyTitle.setTextColor(((Number) ((LazyValue) factory.titleColor).getValue()).intValue());
                policyTitle.setIncludeFontPadding(false);
                ViewAccessibilityHelper.setHeading(policyTitle);
                policyCard.addView(policyTitle);
                TextView policyState = new TextView(activity);
                // Both the state text and its colour follow policyUrl: the configured string in
                // the tertiary colour, or the not-configured string in the danger colour.
                policyState.setText(factory.getText(policyUrl != null ? R.string.privacy_about_policy_configured : R.string.privacy_about_policy_not_configured));
                policyState.setTextSize(13.5f);
                policyState.setTextColor(policyUrl != null ? ((Number) readTertiaryColor.getValue()).intValue() : ((Number) ((LazyValue) factory.dangerColor).getValue()).intValue());
                policyState.setPadding(0, factory.toPixels(8), 0, 0);
                policyCard.addView(policyState);
                // The open button is added only when an https link was accepted. Without one, the
                // card shows just its title and the state line.
                if (policyUrl != null) {
                    policyCard.addView(factory.createSpacer(10, false));
                    TextView openPolicyButton = new TextView(activity);
                    openPolicyButton.setText(factory.getText(R.string.action_open_privacy_policy));
                    openPolicyButton.setTextSize(13.0f);
                    openPolicyButton.setTypeface(typeface);
                    openPolicyButton.setGravity(Gravity.CENTER);
                    openPolicyButton.setTextColor(((Number) readMutedColor.getValue()).intValue());
                    openPolicyButton.setPadding(factory.toPixels(14), factory.toPixels(10), factory.toPixels(14), factory.toPixels(10));
                    openPolicyButton.setMinimumHeight(factory.toPixels(48));
                    openPolicyButton.setMaxLines(2);
                    openPolicyButton.setEllipsize(TextUtils.TruncateAt.END);
                    openPolicyButton.setBackground(AppComponents.buttonBackground(activity, factory.toPixels(16), ButtonStyle.PRIMARY));
                    openPolicyButton.setClickable(true);
                    openPolicyButton.setFocusable(true);
                    openPolicyButton.setHapticFeedbackEnabled(true);
                    // The listener receives the accepted link, the button itself and the factory.
                    openPolicyButton.setOnClickListener(new CopyClickListener(policyUrl, openPolicyButton, factory));
                    policyCard.addView(openPolicyButton, new LinearLayout.LayoutParams(-1, -2));
                }
                root.addView(policyCard);
                root.addView(factory.createSpacer(10, false));
                Object thirdPartyNotices;
                try {
                    // Any Throwable from opening or reading the asset, including a missing file,
                    // lands in the outer catch. It is kept as a ResultFailure value rather than
                    // thrown.
                    InputStream stream = activity.getAssets().open("THIRD_PARTY_NOTICES.md");
                    Charset charset = Charsets.UTF_8;
                    // The buffer holds 8192 chars, and the stream is decoded as UTF-8 whatever the
                    // platform default charset is.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                    try {
                        thirdPartyNotices = TextStreamsKt.readText(reader);
                    } catch (Throwable readError) {
                        // On a read error the reader is closed with that error attached, then the
                        // error is rethrown to the outer catch.
                        CloseableUtils.closeFinally(reader, readError);
                        throw readError;
                    }
                    // Reached only when reading succeeded; the failure path has already closed the
                    // reader.
                    reader.close();
                } catch (Throwable error) {
                    thirdPartyNotices = new ResultFailure(error);
                }
                // A stored failure is replaced by the notices-unavailable string. Otherwise the
                // object holds the read text, and the cast to String is valid.
                String noticesText = (String) (ResultUtils.exceptionOf(thirdPartyNotices) != null ? factory.getText(R.string.privacy_about_notices_unavailable) : thirdPartyNotices);
                LinearLayout noticesCard = Checks4.createLinearLayout(1, activity);
                noticesCard.setPadding(factory.toPixels(14), factory.toPixels(14), factory.toPixels(14), factory.toPixels(14));
                noticesCard.setBackground(AppComponents.cardBackground((ActivityContext) factory.context, factory.toPixels(24), ButtonVariant.STANDARD, false));
                TextView noticesTitle = new TextView(activity);
                noticesTitle.setText(factory.getText(R.string.privacy_about_notices_title));
                noticesTitle.setTextSize(16.0f);
                noticesTitle.setTypeface(Typeface.DEFAULT_BOLD);
                noticesTitle.setTextColor(((Number) readMutedColor.getValue()).intValue());
                noticesTitle.setIncludeFontPadding(false);
                ViewAccessibilityHelper.setHeading(noticesTitle);
                noticesCard.addView(noticesTitle);
                TextView noticesBody = new TextView(activity);
                noticesBody.setText(noticesText);
                noticesBody.setTextSize(12.0f);
                noticesBody.setTextColor(((Number) readTertiaryColor.getValue()).intValue());
                noticesBody.setPadding(0, factory.toPixels(8), 0, 0);
                noticesBody.setLineSpacing(factory.toPixels(2), 1.03f);
                // The notices text is selectable, so the user can copy from it.
                noticesBody.setTextIsSelectable(true);
                noticesCard.addView(noticesBody);
                root.addView(noticesCard);
                ScrollView scrollView = new ScrollView(activity);
                // Mode 2 is View.OVER_SCROLL_NEVER; fillViewport lets a short root still fill the
                // scroll area.
                scrollView.setOverScrollMode(2);
                scrollView.setFillViewport(true);
                scrollView.addView(root);
                dialog.setContentView(scrollView);
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    // A colour of 0 makes the window background fully transparent, so the rounded
                    // root background shows its corners. The dim behind is set to 0.78.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setDimAmount(0.78f);
                    // Width is the screen width minus toPixels(20), capped at toPixels(720). With
                    // 1080 px, toPixels(20)=60 and toPixels(720)=2160, that gives 1020.
                    int availableWidth = activity.getResources().getDisplayMetrics().widthPixels - factory.toPixels(20);
                    int maxWidth = factory.toPixels(720);
                    int width = availableWidth > maxWidth ? maxWidth : availableWidth;
                    // Height is 90% of the screen height, capped at toPixels(960). For 2400 px
                    // that is 2160, which is used when toPixels(960) is 2880.
                    int availableHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.9f);
                    int maxHeight = factory.toPixels(960);
                    window.setLayout(width, availableHeight > maxHeight ? maxHeight : availableHeight);
                }
                // The pane title set on the root repeats the dialog title for accessibility
                // services.
                ViewAccessibilityHelper.setPaneTitle(root, factory.getText(R.string.privacy_about_title));
                return unit;
            }
            case 15:
                // Unlike id 16 there is no blank check here; the trimmed text goes straight to
                // replayText with the target language's locale and display name.
                activity.replayText(TextUtil.trim(activity.translatedText).toString(), activity.getTargetLanguage().locale, activity.getTargetLanguage().displayName(activity));
                return unit;
            case 16: {
                String text = TextUtil.trim(activity.translatedText).toString();
                // Blank after trimming means only whitespace, which gets the nothing-to-copy toast
                // instead of a clipboard write.
                if (TextUtil.isBlank(text)) {
                    activity.showToast(activity.formatString(R.string.toast_nothing_to_copy));
                } else {
                    activity.copyToClipboard(text);
                }
                return unit;
            }
            case 17: {
                MainActivity host = this.activity;
                // Favourites depend on history saving; with it off, only a toast is shown and
                // nothing is stored.
                if (!host.settings.saveHistory) {
                    host.showToast(host.formatString(R.string.toast_enable_history_for_favorites));
                } else {
                    String string = TextUtil.trim(host.recognizedText).toString();
                    String string2 = TextUtil.trim(host.translatedText).toString();
                    // Both the recognized and the translated text must be non-blank after
                    // trimming; either one blank gives the nothing-to-add toast.
                    if (!TextUtil.isBlank(string) && !TextUtil.isBlank(string2)) {
                        Language language = host.getSourceLanguage();
                        Language language2 = host.getTargetLanguage();
                        // One timestamp is taken and handed to the save task with the trimmed pair
                        // and both languages.
                        long currentTimeMillis = System.currentTimeMillis();
                        // The holder goes to the save task and is read only after loadTranslations
                        // returns with storage available, to choose between the already-present
                        // toast and the added toast.
                        BooleanHolder alreadyFavorite = new BooleanHolder();
                        if (!host.loadTranslations(new SaveFavoriteTask(host, language, language2, currentTimeMillis, string, string2, alreadyFavorite)).available) {
                            // When storage is unavailable the flag is never read and no status
                            // update is made.
                            host.showToast(host.formatString(R.string.toast_history_storage_unavailable));
                        } else {
                            host.showToast(host.formatString(alreadyFavorite.value ? R.string.toast_already_in_favorites : R.string.toast_added_to_favorites));
                            String formatString = host.formatString(R.string.status_saved_to_favorites);
                            host.updateStatus(new DoneStatus(formatString));
                        }
                    } else {
                        host.showToast(host.formatString(R.string.toast_nothing_to_add));
                    }
                }
                return unit;
            }
            case 18: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry translationEntry = activity.createTranslationEntry();
                if (translationEntry == null) {
                    activity.showToast(activity.formatString(R.string.toast_nothing_to_replay));
                } else {
                    // true here, for replay, and false in id 19, for share; both show a toast
                    // instead when no entry can be built.
                    activity.shareOrReplayAudio(translationEntry, true);
                }
                return unit;
            }
            case 19: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry translationEntry = activity.createTranslationEntry();
                if (translationEntry == null) {
                    activity.showToast(activity.formatString(R.string.toast_nothing_to_share));
                } else {
                    activity.shareOrReplayAudio(translationEntry, false);
                }
                return unit;
            }
            case 20: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                Language sourceLanguage = activity.getSourceLanguage();
                Language targetLanguage = activity.getTargetLanguage();
                // Languages are compared by their code strings, so two objects with the same code
                // still count as equal.
                if (sourceLanguage.code.equals(targetLanguage.code)) {
                    activity.showToast(activity.formatString(R.string.toast_choose_two_different_languages));
                } else {
                    String string3 = activity.formatLanguagePair(sourceLanguage, targetLanguage);
                    // The pair key tags both the offline error message and every callback below,
                    // so all of them report to the same conversation entry.
                    String string4 = MainActivity.pairKey(sourceLanguage, targetLanguage);
                    // Connectivity is checked only when downloads are Wi-Fi only and either
                    // language passes isUnblocked. Otherwise model preparation runs without a
                    // network check.
                    if ((activity.isUnblocked(sourceLanguage) || activity.isUnblocked(targetLanguage)) && activity.settings.wifiOnlyModelDownloads) {
                        // networkStatus must be set whenever this check is reached; it is never
                        // read when the condition above is false.
                        CacheStore networkStatus = activity.networkStatus;
                        if (networkStatus == null) {
                            ArrayUtils.throwUninitialized("networkStatus");
                            throw null;
                        }
                        if (!networkStatus.isConnected()) {
                            // When offline, an error message for the pair is added and returns at
                            // once; prepareModels is not called.
                            activity.addConversationMessage(string4, new ErrorMessage(string3), false);
                            return unit;
                        }
                    }
                    // The Wi-Fi-only setting is also passed to the engine. The three callbacks
                    // share the key and label and differ only by variant: 0 and 1 for
                    // TranslateCallback, 3 for ErrorCallback.
                    activity.translationEngine.prepareModels(sourceLanguage, targetLanguage, activity.settings.wifiOnlyModelDownloads, new TranslateCallback(activity, string4, string3, 0), new TranslateCallback(activity, string4, string3, 1), new ErrorCallback(activity, string4, string3, 3));
                }
                return unit;
            }
            case 21: {
                // Each step reads the field again and checks it for null, so the branch stops at
                // the first unset view. Steps before that point stay applied.
                View view = activity.drawerOverlay;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerOverlay");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                view = activity.drawerOverlay;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerOverlay");
                    throw null;
                }
                // A running animation is cancelled first, so the fade to full opacity over 180 ms
                // starts from the overlay's current alpha.
                view.animate().cancel();
                view = activity.drawerOverlay;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerOverlay");
                    throw null;
                }
                view.animate().alpha(1.0f).setDuration(180L).start();
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                // Moves the panel to the end of its parent's child order, so it draws above the
                // siblings before it, the overlay included if they share a parent.
                view.bringToFront();
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                view.animate().cancel();
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                // Slide in from the panel's own width, or a default offset before it is laid out.
                int width = view.getWidth();
                Integer panelWidth = width;
                // A width of 0 before layout would start the slide at its end position, so
                // dpToPx(260) is used instead. A laid-out 840 px panel starts 840 px to the right.
                if (width <= 0) {
                    panelWidth = null;
                }
                view.setTranslationX(panelWidth != null ? panelWidth.intValue() : activity.dpToPx(260));
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                // The panel starts at alpha 0.72 and its offset, then animates to position 0 and
                // alpha 1 over 230 ms with ease-in-out timing.
                view.setAlpha(0.72f);
                view = activity.drawerPanel;
                if (view == null) {
                    ArrayUtils.throwUninitialized("drawerPanel");
                    throw null;
                }
                view.animate().translationX(0.0f).alpha(1.0f).setDuration(230L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                return unit;
            }
            case 22: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.resetConversation();
                AudioFocusManager duplexAudioSessionManager = activity.duplexAudioSessionManager;
                // Unlike the other fields used here, a null manager is allowed: the reset still
                // happens and only the focus release under the "main-conversation" tag is skipped.
                if (duplexAudioSessionManager != null) {
                    duplexAudioSessionManager.releaseFocus("main-conversation");
                }
                return unit;
            }
            case 23: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // The conversation is reset before the swap, and the dialog is reopened afterwards
                // so that it shows the swapped pair.
                activity.resetConversation();
                activity.swapLanguages();
                activity.showConversationDialog();
                return unit;
            }
            case 24:
                // Ids 24, 26, 27 and the default return collections built by ListOps from activity
                // fields rather than Unit; id 24 uses the translation history.
                return ListOps.toList(activity.translationHistory);
            case 25: {
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                // runOnUiThread runs the runnable at once when already on the UI thread, and
                // otherwise posts it there.
                activity.runOnUiThread(new MainRunnable(activity, 2));
                return unit;
            }
            case 26:
                return ListOps.toSet(activity.pendingKeys);
            case 27:
                return ListOps.toList(activity.recentItems);
            default:
                return ListOps.toSet(activity.blockedKeys);
        }
    }
}
