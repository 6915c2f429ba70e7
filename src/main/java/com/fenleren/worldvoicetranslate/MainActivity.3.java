package com.fenleren.worldvoicetranslate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.ArrayUtils;
import unnamed.Arithmetic;
import unnamed.AudioFocusManager;
import unnamed.ButtonStyle;
import unnamed.ButtonVariant;
import unnamed.Checks4;
import unnamed.ClickListener2;
import unnamed.CloseAction;
import unnamed.ColorProvider;
import unnamed.DialogDismissListener;
import unnamed.Language;
import unnamed.LiveToggleListener;
import unnamed.MainActivityAction;
import unnamed.MainActivityAction2;
import unnamed.ModeController;
import unnamed.PendingState;
import unnamed.SessionBuffer;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeakerTracker;
import unnamed.StopClickAction;
import unnamed.SupportedLanguages;
import unnamed.SwitchState;
import unnamed.TranslationStore;
import unnamed.TranslatorDialogs;
import unnamed.TriStateSwitch;
import unnamed.UiActionDispatcher;
import unnamed.ViewAccessibilityHelper;

public final class MainActivity extends ActivityContext {

    public TextView statusText;
    public boolean conversationActive;
    public TextView detailText;
    public boolean awaitingResult;
    public TextView languagePairView;
    public TextView secondaryText;
    public int sourceLanguageIndex;
    public TranslationStore translationStorage;
    public TranslatorDialogs translationDialogs;
    public SpeakerConversationView conversationDialog;
    public AudioFocusManager duplexAudioSessionManager;
    public int activeDialogId;
    public final List languages = SupportedLanguages.LANGUAGES;
    public final ColorProvider mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final ColorProvider redSoftColor = createTintedColor(R.color.wvt_red_soft);
    /**
     * Starts at 1 while the source index defaults to 0, so the two sides begin on different
     * languages.
     */
    public int targetLanguageIndex = 1;
    public final ArrayList translationHistory = new ArrayList<>();
    public PendingState pendingState;
    public boolean autoConversation;
    public final SpeakerTracker activityScope;
    public final ModeController modeController;
    public final SessionBuffer sessionBuffer;

    /**
     * Builds and shows the two-person conversation dialog. It resets session statistics, replaces
     * any open conversation dialog, takes audio focus and starts the first turn. It must run after
     * conversationDialog and duplexAudioSessionManager are set.
     */
    public final void showConversationDialog() {
        // A new conversation starts with an empty buffer and zeroed timing and latency statistics.
        // The mode is then chosen again from the controller state, so nothing carries over from
        // the previous session.
        sessionBuffer.entries.clear();
        ModeController controller = this.modeController;
        controller.startNanos = 0L;
        controller.pendingMode = null;
        controller.pendingCount = 0;
        controller.averageLatency = 0.0;
        controller.sampleCount = 0;
        controller.mode = controller.selectMode(controller.state);
        SpeakerConversationView conversation = conversationDialog;
        if (conversation == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            // If the helper returns instead of throwing, throw null still raises
            // NullPointerException, so execution never continues with a missing field. The same
            // pattern guards every field read below.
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
        // These two calls only force a NullPointerException on a null language, before the
        // previous dialog is dismissed or any state below is touched.
        source.getClass();
        target.getClass();
        // Any earlier dialog is dismissed and the speaker and bar list are cleared first. The loop
        // below appends nine bars per build, so without the clear the list would keep bars from
        // dialogs no longer on screen.
        Dialog it = conversation.dialog;
        if (it != null) {
            it.dismiss();
        }
        conversation.currentSpeaker = null;
        waveBars.clear();
        Dialog dialog = new Dialog(activity);
        conversation.dialog = dialog;
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView
        // further down.
        dialog.requestWindowFeature(1);
        dialog.setOnDismissListener(new DialogDismissListener(conversation, dialog, onDismiss));
        String sourceLabel = source.getDisplayName(activity);
        String targetLabel = target.getDisplayName(activity);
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
        title.setTextColor(conversation.primaryTextColor());
        title.setIncludeFontPadding(false);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        headerText.addView(title);
        TextView console = new TextView(activity);
        console.setText(conversation.getLocalizedString(R.string.conversation_live_console));
        console.setTextSize(11.0f);
        console.setTypeface(Typeface.DEFAULT_BOLD);
        console.setTextColor(conversation.secondaryTextColor());
        console.setLetterSpacing(0.04f);
        console.setPadding(0, conversation.dp(4), 0, 0);
        console.setIncludeFontPadding(false);
        console.setMaxLines(2);
        console.setEllipsize(TextUtils.TruncateAt.END);
        headerText.addView(console);
        // Zero width with weight 1 lets the title column take all space left after the fixed
        // dp(48) close button.
        header.addView(headerText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        String closeLabel = conversation.getLocalizedString(R.string.action_close);
        CloseAction closeAction = new CloseAction(dialog, 0);
        ImageView close = new ImageView(activity);
        close.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_close, conversation.iconColor()));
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
        // On large layouts the chip text is centred (17 is Gravity.CENTER). Otherwise source
        // aligns to start (8388611) and target to end (8388613).
        View sourceChip = conversation.createInfoChip(sourceDescription, largeLayout ? 17 : 8388611, true, sourceLabel);
        // Large layouts give each child full width (-1, MATCH_PARENT). Otherwise both chips share
        // the row by weight, with a fixed dp(48) swap button between them.
        languages.addView(sourceChip, largeLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0f));
        languages.addView(largeLayout ? conversation.createSpacer(8, false) : conversation.createSpacer(8, true));
        ImageView swap = new ImageView(activity);
        swap.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_swap, conversation.iconColor()));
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
        // The pair text is stored before the TextView below reads it.
        conversation.languagePairText = conversation.formatLocalizedString(R.string.language_pair_label, sourceLabel, targetLabel);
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
        pair.setGravity(17);
        pair.setTextColor(conversation.accentTextColor());
        pair.setIncludeFontPadding(false);
        pair.setMaxLines(conversation.isLargeLayout() ? 2 : 1);
        pair.setEllipsize(TextUtils.TruncateAt.END);
        conversation.routeText = pair;
        statusPanel.addView(pair, new LinearLayout.LayoutParams(-1, -2));
        statusPanel.addView(conversation.createSpacer(4, false));
        TextView profileText = new TextView(statusPanel.getContext());
        profileText.setText(conversation.formatLocalizedString(R.string.conversation_compute_profile, conversation.getLocalizedString(R.string.compute_profile_balanced)));
        profileText.setTextSize(10.0f);
        profileText.setGravity(17);
        profileText.setTextColor(conversation.accentTextColor());
        profileText.setIncludeFontPadding(false);
        profileText.setMaxLines(1);
        profileText.setEllipsize(TextUtils.TruncateAt.END);
        conversation.profileText = profileText;
        statusPanel.addView(profileText, new LinearLayout.LayoutParams(-1, -2));
        statusPanel.addView(conversation.createSpacer(9, false));
        LinearLayout wave = new LinearLayout(activity);
        wave.setOrientation(0);
        wave.setGravity(17);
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
            // Bars start at 32% opacity.
            wavePoint.setAlpha(0.32f);
            wavePoint.setBackground(SpeakerConversationView.roundedBackground(conversation.accentTextColor(), conversation.dp(8)));
            // waveBars keeps the bars in on-screen order, index 0 to 8. The middle bar (index 4)
            // falls to the default case and is the tallest at 34. Each bar is 4 wide with 2 of
            // margin on each side, so the row spans nine times dp(8) overall.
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
        status.setGravity(17);
        status.setTextColor(conversation.statusTextColor());
        status.setIncludeFontPadding(false);
        status.setMaxLines(conversation.isLargeLayout() ? 4 : 2);
        status.setEllipsize(TextUtils.TruncateAt.END);
        // Live region 1 is polite: status text changes are announced without interrupting current
        // speech.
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
        liveLabel.setTextColor(conversation.primaryTextColor());
        liveLabel.setMaxLines(2);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The label and the row container are hidden
        // from accessibility, and the row is not focusable, so screen readers reach only the
        // switch. The switch carries the same text as its own label.
        liveLabel.setImportantForAccessibility(2);
        conversation.liveButtonLabel = liveLabel;
        TriStateSwitch liveToggle = new TriStateSwitch(activity);
        liveToggle.setAccessibilityLabel(conversation.getLocalizedString(R.string.conversation_live_console));
        liveToggle.setOnStateDescription(conversation.getLocalizedString(R.string.conversation_live_on));
        liveToggle.setOffStateDescription(conversation.getLocalizedString(R.string.conversation_live_off));
        liveToggle.setAmbientMotion(false);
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
        // Called only after label, toggle and row are stored, so the row reflects the
        // autoConversation value captured at entry.
        conversation.setLiveEnabled(autoConversation);
        String stopLabel = conversation.getLocalizedString(R.string.conversation_stop);
        StopClickAction stopAction = new StopClickAction(0, stopLive);
        TextView stop = new TextView(activity);
        stop.setText(stopLabel);
        stop.setTextSize(13.0f);
        stop.setGravity(17);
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
        stop.setTextColor(conversation.primaryTextColor());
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
        // Person A's card lists source then target and person B's lists them reversed, so each
        // side speaks its own language and hears the other.
        View cardA = conversation.createSpeakerCard(Speaker.PersonA, personA, "A", sourceLabel, targetLabel, false, speak);
        cards.addView(cardA);
        LinearLayout divider = new LinearLayout(context);
        divider.setOrientation(0);
        divider.setGravity(17);
        divider.setPadding(0, conversation.dp(10), 0, conversation.dp(10));
        View leftLine = new View(divider.getContext());
        leftLine.setBackground(AppComponents.dividerBackground(context, conversation.iconColor()));
        divider.addView(leftLine, new LinearLayout.LayoutParams(0, conversation.dp(1), 1.0f));
        ImageView dividerSwap = new ImageView(divider.getContext());
        dividerSwap.setImageDrawable(AppComponents.tintedDrawable(context, R.drawable.ic_wvt_swap, conversation.iconColor()));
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
        // Mode 2 is OVER_SCROLL_NEVER. Fill viewport stretches the shell to at least the visible
        // height when its content is shorter.
        scroll.setOverScrollMode(2);
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        scroll.addView(shell);
        dialog.setContentView(scroll);
        // Window background, dim and size are applied after show(), on the window getWindow()
        // returns. Each step is skipped when it returns null.
        dialog.show();
        Window backgroundWindow = dialog.getWindow();
        if (backgroundWindow != null) {
            // A transparent background lets the rounded corners of the shell background show
            // instead of a rectangular window fill.
            backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window dimWindow = dialog.getWindow();
        if (dimWindow != null) {
            dimWindow.setDimAmount(0.78f);
        }
        Window sizeWindow = dialog.getWindow();
        if (sizeWindow != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels - conversation.dp(20);
            int maxWidth = conversation.dp(720);
            if (width > maxWidth) {
                width = maxWidth;
            }
            // Height is 95% of the screen height, truncated by the cast and capped at dp(960). For
            // example, 2401 pixels gives 2280.95, which becomes 2280. Width is the screen width
            // minus dp(20), capped at dp(720).
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95f);
            int maxHeight = conversation.dp(960);
            if (height > maxHeight) {
                height = maxHeight;
            }
            sizeWindow.setLayout(width, height);
        }
        ViewAccessibilityHelper.setPaneTitle(shell, conversation.getLocalizedString(R.string.conversation_title));
        // Reset runs once the dialog is shown and sized. The live state captured at entry is then
        // applied again if the dialog reports it is still showing.
        conversation.reset();
        if (conversation.isDialogShowing()) {
            conversation.setLiveEnabled(autoConversation);
        }
        AudioFocusManager audioFocusManager = duplexAudioSessionManager;
        if (audioFocusManager == null) {
            ArrayUtils.throwUninitialized("duplexAudioSessionManager");
            throw null;
        }
        // Audio focus is requested under the "main-conversation" tag before the route and
        // compute-profile labels are refreshed and the first turn starts.
        audioFocusManager.requestFocus("main-conversation");
        updateAudioRouteLabel();
        updateComputeProfileLabel();
        startConversationTurn();
    }

    /**
     * Acts only when source and target point at the same language; otherwise it does nothing. It
     * takes the first index from circularOrder(languages) that differs from the source. The flag
     * decides which side gets it: true moves the target, false moves the source. If every element
     * equals the source index (for example a one-language list), neither index changes.
     */
    public final void advanceSelection(boolean target) {
        if (sourceLanguageIndex == targetLanguageIndex) {
            Iterator iterator = Arithmetic.circularOrder(languages).iterator();
            Integer candidate = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Elements are read as Number but stored as Integer, so circularOrder must yield
                // Integer values or the cast throws.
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

    public final void loadTranslationHistory(String query, boolean favoritesOnly) {
        ArrayList history = translationHistory;
        // History is cleared and refilled from storage on every call, so opening the list
        // repeatedly never duplicates entries. If storage is still null, the method throws after
        // the clear and leaves the list empty.
        history.clear();
        TranslationStore translationStore = translationStorage;
        if (translationStore == null) {
            ArrayUtils.throwUninitialized("translationStorage");
            throw null;
        }
        // The full stored history is loaded here; query and favoritesOnly are only passed on to
        // the dialog below.
        history.addAll(translationStore.loadHistory());
        TranslatorDialogs dialogs = translationDialogs;
        if (dialogs == null) {
            ArrayUtils.throwUninitialized("translationDialogs");
            throw null;
        }
        // The history list opens with handlers for clearing, favouriting, copying, sharing, saving
        // audio and speaking entries, each bound to the MainActivity method named in its
        // arguments.
        dialogs.showEntryListDialog(query, favoritesOnly, new MainActivityAction(this, 24),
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

}
