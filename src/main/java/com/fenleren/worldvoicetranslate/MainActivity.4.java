package com.fenleren.worldvoicetranslate;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.Iterator;
import java.util.List;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.ButtonStyle;
import unnamed.ButtonVariant;
import unnamed.ClickListener2;
import unnamed.ColorProvider;
import unnamed.DialogDismissListener;
import unnamed.DialogTask;
import unnamed.DismissOnClick;
import unnamed.DrawerAdapter;
import unnamed.Language;
import unnamed.LateinitChecks;
import unnamed.LayoutHelpers;
import unnamed.MainActivityAction;
import unnamed.MainActivityAction2;
import unnamed.SpeakerTracker;
import unnamed.StudioViewBuilder;
import unnamed.SupportedLanguages;
import unnamed.SwitchRunnable;
import unnamed.TextUtil;
import unnamed.TranslationStore;
import unnamed.UiActionDispatcher;
import unnamed.ViewAccessibilityHelper;
import unnamed.VoiceModelInstaller;
import unnamed.WhisperController;

public final class MainActivity extends ActivityContext {
    public SwitchRunnable dialogState;

    public TextView languagePairView;

    public boolean isListening;

    public TranslationStore translationStore;

    public StudioViewBuilder studioLabDialog;

    public VoiceModelInstaller voiceModelInstaller;

    public WhisperController sherpaWhisperSpeechController;

    public String studioAudioFileName;

    public final List languages = SupportedLanguages.LANGUAGES;

    public final ColorProvider mutedTextColor = themedColor(com.fenleren.worldvoicetranslate.R.color.wvt_text_muted);

    public final ColorProvider redSoftColor = themedColor(com.fenleren.worldvoicetranslate.R.color.wvt_red_soft);

    public String studioOriginalText;

    public String studioTranslatedText;

    public final SpeakerTracker speakerTracker;

    // Looks a language up by its code first, then by its display name.
    public final Language findLanguage(DrawerAdapter entry) {
        // A blank code skips the code search and goes straight to the display-name match.
        boolean blankCode = TextUtil.isBlank(entry.languageCode);
        Object found = null;
        Iterable candidates = this.languages;
        if (!blankCode) {
            Iterator iterator = candidates.iterator();
            Object candidate;
            // This walks the list until a language's code equals the entry's code exactly
            // (case-sensitive). Running off the end leaves candidate null, which also covers an
            // empty list.
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!((Language) candidate).code.equals(entry.languageCode));
            Language byCode = (Language) candidate;
            // When no code matches, the search falls through to the name lookup instead of
            // returning.
            if (byCode != null) {
                return byCode;
            }
        }

        // This is the fallback match on the display name as rendered for this activity. The first
        // match wins if two languages share a name.
        for (Object candidate : candidates) {
            if (((Language) candidate).getDisplayName(this).equals(entry.languageName)) {
                found = candidate;
                break;
            }
        }

        // The result is null when neither the code nor the name matches, so callers must handle a
        // missing language.
        return (Language) found;
    }

    public final void showStudioLabDialog() {
        StudioViewBuilder dialogManager = studioLabDialog;
        // studioLabDialog must be assigned before this method is called. A null value fails here,
        // before any dialog is dismissed or built.
        if (dialogManager == null) {
            LateinitChecks.throwUninitialized("studioLabDialog");
            throw null;
        }

        // The current languages and studio texts are read before anything is built. Reopening the
        // dialog therefore shows the last file name, original and translation instead of empty
        // fields.
        MainActivity ctx = dialogManager.activity;
        Language sourceLanguage = this.getSourceLanguage();
        Language targetLanguage = this.getTargetLanguage();
        String audioFile = this.studioAudioFileName;
        String originalText = this.studioOriginalText;
        String translatedText = this.studioTranslatedText;
        MainActivityAction swapLanguagesAction = new MainActivityAction(this, 6);
        // The method name and descriptor strings identify the target method on MainActivity. Keep
        // them matching if that method is renamed or its parameters change.
        UiActionDispatcher callback = new UiActionDispatcher(1, this, MainActivity.class, "translateStudioManualText", "translateStudioManualText(Ljava/lang/String;)V", 9);
        MainActivityAction2 callback2 = new MainActivityAction2(0, this, MainActivity.class, "pickStudioAudioFile", "pickStudioAudioFile()V", 13);
        MainActivityAction2 callback3 = new MainActivityAction2(0, this, MainActivity.class, "translateStudioAudioFile", "translateStudioAudioFile()V", 14);
        MainActivityAction2 callback4 = new MainActivityAction2(0, this, MainActivity.class, "replayStudioResult", "replayStudioResult()V", 15);
        MainActivityAction2 callback5 = new MainActivityAction2(0, this, MainActivity.class, "copyStudioResult", "copyStudioResult()V", 16);
        MainActivityAction2 callback6 = new MainActivityAction2(0, this, MainActivity.class, "favoriteStudioResult", "favoriteStudioResult()V", 17);
        MainActivityAction2 callback7 = new MainActivityAction2(0, this, MainActivity.class, "shareStudioResultText", "shareStudioResultText()V", 18);
        MainActivityAction2 callback8 = new MainActivityAction2(0, this, MainActivity.class, "saveStudioResultAudio", "saveStudioResultAudio()V", 19);
        MainActivityAction2 callback9 = new MainActivityAction2(0, this, MainActivity.class, "shareStudioResultAudio", "shareStudioResultAudio()V", 12);

        // Any dialog already held by studioLabDialog is dismissed before it is replaced. Only one
        // studio dialog is open at a time, and every field stored on studioLabDialog below belongs
        // to the new one.
        Dialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        Dialog newDialog = new Dialog(ctx);
        dialogManager.dialog = newDialog;
        // Feature 1 removes the title bar. The platform requires this request before
        // setContentView, so it has to stay ahead of the content being set.
        newDialog.requestWindowFeature(1);
        newDialog.setOnDismissListener(new DialogDismissListener(dialogManager, newDialog, 0));
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(1);
        container.setPadding(dialogManager.dp(16), dialogManager.dp(16), dialogManager.dp(16), dialogManager.dp(20));
        float radius = dialogManager.dp(32);
        container.setBackground(AppComponents.createRoundedRect(ctx.getColor(com.fenleren.worldvoicetranslate.R.color.wvt_panel_top), radius, 0, 0));
        LinearLayout headerRow = LayoutHelpers.newGravityLayout(0, ctx, 16);
        LinearLayout textColumn = LayoutHelpers.newLinearLayout(1, ctx);
        final TextView titleText = new TextView(textColumn.getContext());
        titleText.setText(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_title));
        titleText.setTextSize(25.0F);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(dialogManager.getTextSecondaryColor());
        titleText.setIncludeFontPadding(false);
        textColumn.addView(titleText);
        TextView subtitleText = new TextView(textColumn.getContext());
        subtitleText.setText(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_studio_subtitle));
        subtitleText.setTextSize(11.0F);
        subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleText.setTextColor(dialogManager.getTextMutedColor());
        subtitleText.setPadding(0, dialogManager.dp(4), 0, 0);
        subtitleText.setIncludeFontPadding(false);
        textColumn.addView(subtitleText);
        // Weight 1 with zero width lets the title column take all the remaining space, which keeps
        // the close button at the end of the row.
        LayoutHelpers.addWeighted(0, -2, 1.0F, headerRow, textColumn);

        String closeText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_close);
        DismissOnClick closeAction = new DismissOnClick(newDialog, 2);
        ImageView closeButton = new ImageView(ctx);
        closeButton.setImageDrawable(AppComponents.tintedDrawable(ctx, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_close, dialogManager.getOrangeColor()));
        closeButton.setContentDescription(closeText);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int closePadding = dialogManager.dp(13);
        closeButton.setPadding(closePadding, closePadding, closePadding, closePadding);
        closeButton.setBackground(AppComponents.buttonBackground(ctx, dialogManager.dp(16), ButtonStyle.GHOST));
        closeButton.setClickable(true);
        closeButton.setFocusable(true);
        closeButton.setHapticFeedbackEnabled(true);
        closeButton.setOnClickListener(new ClickListener2(9, closeAction));
        // The close button has a fixed 48 × dp(48) touch target, and the swap button below has the
        // same height.
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(dialogManager.dp(48), dialogManager.dp(48)));
        headerRow.addView(closeButton);
        container.addView(headerRow);
        container.addView(dialogManager.createSpacer(14, false));
        String sourceName = sourceLanguage.getDisplayName(ctx);
        String targetName = targetLanguage.getDisplayName(ctx);
        boolean compactLayout = dialogManager.isCompactLayout();
        // On a compact layout the language row stacks vertically (orientation 1) and centres its
        // children (gravity 17). Otherwise the cards sit side by side.
        LinearLayout languageRow = LayoutHelpers.newGravityLayout(compactLayout ? 1 : 0, ctx, 17);
        languageRow.setPadding(dialogManager.dp(12), dialogManager.dp(12), dialogManager.dp(12), dialogManager.dp(12));
        languageRow.setBackground(AppComponents.cardBackground(ctx, dialogManager.dp(24), ButtonVariant.ELEVATED, false));
        // Gravity 8388611 is START and 8388613 is END, so the two cards align toward the outer
        // edges when side by side. On compact layouts both are centred.
        View sourceCard = dialogManager.createInfoCard(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_source), compactLayout ? 17 : 8388611, true, sourceName);
        // In the side-by-side layout both cards get zero width and weight 1, so they split the
        // space left after the swap button and spacers equally.
        LinearLayout.LayoutParams sourceParams = compactLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F);
        languageRow.addView(sourceCard, sourceParams);
        if (compactLayout) {
            // The spacer's flag follows the row orientation: false for the vertical stack and true
            // for the horizontal row.
            languageRow.addView(dialogManager.createSpacer(8, false));
        } else {
            languageRow.addView(dialogManager.createSpacer(8, true));
        }

        ImageView swapButton = new ImageView(ctx);
        swapButton.setImageDrawable(AppComponents.tintedDrawable(ctx, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_swap, dialogManager.getOrangeColor()));
        swapButton.setContentDescription(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_swap_languages));
        swapButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int swapPadding = dialogManager.dp(12);
        swapButton.setPadding(swapPadding, swapPadding, swapPadding, swapPadding);
        float swapRadius = dialogManager.dp(16);
        swapButton.setBackground(AppComponents.buttonBackground(ctx, swapRadius, ButtonStyle.SECONDARY));
        swapButton.setHapticFeedbackEnabled(true);
        swapButton.setOnClickListener(new ClickListener2(8, swapLanguagesAction));
        // When stacked, the swap button spans the full width (-1). Otherwise it is a fixed dp(48)
        // square.
        int swapWidth = compactLayout ? -1 : dialogManager.dp(48);
        languageRow.addView(swapButton, new LinearLayout.LayoutParams(swapWidth, dialogManager.dp(48)));

        if (compactLayout) {
            languageRow.addView(dialogManager.createSpacer(8, false));
        } else {
            languageRow.addView(dialogManager.createSpacer(8, true));
        }

        View targetCard = dialogManager.createInfoCard(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_target), compactLayout ? 17 : 8388613, false, targetName);
        LinearLayout.LayoutParams targetParams = compactLayout ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F);
        languageRow.addView(targetCard, targetParams);

        container.addView(languageRow);
        container.addView(dialogManager.createSpacer(10, false));

        TextView statusText = new TextView(ctx);
        // The status view is stored on studioLabDialog so that later status changes, such as
        // setStatus below, can update it after the dialog is built.
        dialogManager.statusText = statusText;
        statusText.setTextSize(13.0F);
        statusText.setGravity(17);
        statusText.setTypeface(Typeface.DEFAULT_BOLD);
        statusText.setTextColor(((Number) dialogManager.orangeSoftColor.get()).intValue());
        statusText.setPadding(dialogManager.dp(14), dialogManager.dp(10), dialogManager.dp(14), dialogManager.dp(10));
        // Long status messages are capped at three lines and end with an ellipsis, so the layout
        // below does not jump.
        statusText.setMaxLines(3);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        // Live region 1 is polite. Accessibility services announce status changes without the user
        // moving focus to the text.
        statusText.setAccessibilityLiveRegion(1);
        int orangeColor = dialogManager.getOrangeColor();
        statusText.setBackground(AppComponents.chipBackground(dialogManager.dp(17), orangeColor, ctx));
        container.addView(statusText);
        container.addView(dialogManager.createSpacer(12, false));

        ViewGroup manualCard = dialogManager.createCard();
        String manualTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_manual_title);
        manualCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_text, dialogManager.getOrangeColor(), manualTitleText));
        manualCard.addView(dialogManager.createSpacer(10, false));

        EditText manualInput = new EditText(ctx);
        manualInput.setHint(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_manual_hint));
        manualInput.setTextSize(15.0F);
        manualInput.setMinLines(4);
        manualInput.setMaxLines(7);
        // Gravity 8388659 is TOP|START, so typed text starts in the top corner of the multi-line
        // box instead of the vertical centre.
        manualInput.setGravity(8388659);
        manualInput.setTextColor(dialogManager.getTextSecondaryColor());
        manualInput.setHintTextColor(dialogManager.getTextMutedColor());
        manualInput.setPadding(dialogManager.dp(15), dialogManager.dp(14), dialogManager.dp(15), dialogManager.dp(14));
        manualInput.setBackground(AppComponents.inputBackground(ctx, dialogManager.dp(16)));
        // The field is kept on studioLabDialog so the translate task can read the typed text when
        // the button is pressed.
        dialogManager.manualInput = manualInput;
        manualCard.addView(manualInput, new LinearLayout.LayoutParams(-1, -2));
        manualCard.addView(dialogManager.createSpacer(10, false));

        String translateButtonText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_translate);
        DialogTask translateManualTask = new DialogTask(callback, dialogManager, 3);
        manualCard.addView(dialogManager.createActionButton(translateButtonText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_translate, ButtonStyle.PRIMARY, translateManualTask),
                new LinearLayout.LayoutParams(-1, -2));

        container.addView(manualCard);
        container.addView(dialogManager.createSpacer(12, false));

        int blueColor = ctx.getColor(com.fenleren.worldvoicetranslate.R.color.wvt_blue);
        ViewGroup audioCard = dialogManager.createCard();
        audioCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_studio, blueColor,
                dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_audio_title)));
        audioCard.addView(dialogManager.createSpacer(10, false));

        TextView audioFileText = new TextView(ctx);
        audioFileText.setTextSize(14.0F);
        audioFileText.setTextColor(dialogManager.getTextMutedColor());
        audioFileText.setPadding(dialogManager.dp(15), dialogManager.dp(13), dialogManager.dp(15), dialogManager.dp(13));
        audioFileText.setMaxLines(2);
        // A middle ellipsis keeps both the start of the file name and its extension visible when
        // it is too long for two lines.
        audioFileText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        audioFileText.setBackground(AppComponents.inputBackground(ctx, dialogManager.dp(16)));
        dialogManager.audioFileText = audioFileText;
        audioCard.addView(audioFileText, new LinearLayout.LayoutParams(-1, -2));
        audioCard.addView(dialogManager.createSpacer(10, false));

        boolean compactButtons = dialogManager.isCompactLayout();
        LinearLayout audioButtonsLayout = LayoutHelpers.newGravityLayout(compactButtons ? 1 : 0, ctx, 17);
        LinearLayout pickButton = dialogManager.createActionButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_pick_audio),
                com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_add, ButtonStyle.SECONDARY, callback2);
        LinearLayout translateFileButton = dialogManager.createActionButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_translate_audio),
                com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_play, ButtonStyle.PRIMARY, callback3);

        if (compactButtons) {
            audioButtonsLayout.addView(pickButton, new LinearLayout.LayoutParams(-1, -2));
            audioButtonsLayout.addView(dialogManager.createSpacer(8, false));
            audioButtonsLayout.addView(translateFileButton, new LinearLayout.LayoutParams(-1, -2));
        } else {
            LayoutHelpers.addWeighted(0, -2, 1.0F, audioButtonsLayout, pickButton);
            audioButtonsLayout.addView(dialogManager.createSpacer(8, true));
            LayoutHelpers.addWeighted(0, -2, 1.0F, audioButtonsLayout, translateFileButton);
        }

        audioCard.addView(audioButtonsLayout);
        container.addView(audioCard);
        container.addView(dialogManager.createSpacer(12, false));

        ViewGroup resultsCard = dialogManager.createCard();
        String resultTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_result_title);
        resultsCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_translate, dialogManager.getOrangeColor(), resultTitleText));
        resultsCard.addView(dialogManager.createSpacer(10, false));

        dialogManager.originalText = dialogManager.createChipButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_original), false);
        dialogManager.translationText = dialogManager.createChipButton(dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.label_translation), true);
        TextView originalTextView = dialogManager.originalText;
        // createChipButton has just assigned these fields. The checks fail fast if either one
        // comes back null rather than adding a null child.
        if (originalTextView == null) {
            LateinitChecks.throwUninitialized("originalText");
            throw null;
        }

        resultsCard.addView(originalTextView);
        resultsCard.addView(dialogManager.createSpacer(8, false));

        TextView translationTextView = dialogManager.translationText;
        if (translationTextView == null) {
            LateinitChecks.throwUninitialized("translationText");
            throw null;
        }

        resultsCard.addView(translationTextView);
        container.addView(resultsCard);
        container.addView(dialogManager.createSpacer(12, false));
        ViewGroup actionsCard = dialogManager.createCard();
        String actionsTitleText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.wvt_quick_actions);
        actionsCard.addView(dialogManager.createIconRow(com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_more, ((Number) dialogManager.textSecondaryColor.get()).intValue(), actionsTitleText));
        actionsCard.addView(dialogManager.createSpacer(10, false));
        LinearLayout actionsRow1 = new LinearLayout(ctx);
        actionsRow1.setOrientation(dialogManager.isCompactLayout() ? 1 : 0);
        actionsRow1.setGravity(17);

        String replayText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_replay);
        LinearLayout replayBtn = dialogManager.createActionButton(replayText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_play, ButtonStyle.SECONDARY, callback4);
        dialogManager.addRow(actionsRow1, replayBtn, true);

        String copyText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_copy);
        LinearLayout copyBtn = dialogManager.createActionButton(copyText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_copy, ButtonStyle.SECONDARY, callback5);
        dialogManager.addRow(actionsRow1, copyBtn, false);

        String favoriteText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_favorite);
        LinearLayout favoriteBtn = dialogManager.createActionButton(favoriteText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_star, ButtonStyle.SECONDARY, callback6);
        dialogManager.addRow(actionsRow1, favoriteBtn, false);

        actionsCard.addView(actionsRow1);
        actionsCard.addView(dialogManager.createSpacer(8, false));
        LinearLayout actionsRow2 = new LinearLayout(ctx);
        actionsRow2.setOrientation(dialogManager.isCompactLayout() ? 1 : 0);
        actionsRow2.setGravity(17);

        String shareTextText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_share_text);
        LinearLayout shareTextBtn = dialogManager.createActionButton(shareTextText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_share, ButtonStyle.SECONDARY, callback7);
        dialogManager.addRow(actionsRow2, shareTextBtn, true);

        String saveAudioText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_save_audio);
        LinearLayout saveAudioBtn = dialogManager.createActionButton(saveAudioText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_save, ButtonStyle.SECONDARY, callback8);
        dialogManager.addRow(actionsRow2, saveAudioBtn, false);

        String shareAudioText = dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.action_share_audio);
        LinearLayout shareAudioBtn = dialogManager.createActionButton(shareAudioText, com.fenleren.worldvoicetranslate.R.drawable.ic_wvt_share, ButtonStyle.SECONDARY, callback9);
        dialogManager.addRow(actionsRow2, shareAudioBtn, false);
        actionsCard.addView(actionsRow2);
        container.addView(actionsCard);

        // Final StudioViewBuilder state updates
        dialogManager.setAudioFileName(audioFile);
        dialogManager.updateOriginalAndTranslation(originalText, translatedText);

        String readyStatus = ctx.getString(com.fenleren.worldvoicetranslate.R.string.studio_lab_status_ready);

        // The status is reset to the ready text on every open, even when earlier results are
        // restored above.
        StudioViewBuilder.setStatus(dialogManager, readyStatus, false, 4);

        ScrollView scrollView = new ScrollView(ctx);
        // Mode 2 turns off the overscroll glow at the ends of the scroll.
        scrollView.setOverScrollMode(2);
        // The content can scroll under the padding instead of being clipped at it.
        scrollView.setClipToPadding(false);
        scrollView.addView(container);
        newDialog.setContentView(scrollView);
        newDialog.show();

        // Window & layout configuration
        Window window = newDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the container's rounded drawable show without a
            // square frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        window = newDialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.76F);
        }

        window = newDialog.getWindow();
        if (window != null) {
            // The width is the screen width minus a dp(20) margin, capped at dp(720). The height
            // is 94% of the screen height, capped at dp(960). For example, if widthPixels is 1080
            // and dp(20) returns 60, the width is 1020, unless dp(720) is smaller. If heightPixels
            // is 2400, the height is 2256, unless dp(960) is smaller.
            int dialogWidth = ctx.getResources().getDisplayMetrics().widthPixels - dialogManager.dp(20);
            dialogWidth = Math.min(dialogWidth, dialogManager.dp(720));

            int dialogHeight = (int) (ctx.getResources().getDisplayMetrics().heightPixels * 0.94F);
            dialogHeight = Math.min(dialogHeight, dialogManager.dp(960));

            window.setLayout(dialogWidth, dialogHeight);
        }

        // The pane title lets accessibility services announce the dialog by name when it appears.
        ViewAccessibilityHelper.setPaneTitle(container, dialogManager.getFormattedString(com.fenleren.worldvoicetranslate.R.string.studio_lab_title));

        // Replace any pending delayed task with a fresh one
        SwitchRunnable previousDialog = this.dialogState;
        // Reopening the dialog cancels the runnable still pending from the previous open. At most
        // one delayed task is queued, and dialogState always refers to the latest one.
        if (previousDialog != null) {
            getWindow().getDecorView().removeCallbacks(previousDialog);
        }

        SwitchRunnable observer = new SwitchRunnable(3, this);
        this.dialogState = observer;
        // The task runs 250 ms after show(), once the dialog's views have been laid out at least
        // once.
        getWindow().getDecorView().postDelayed(observer, 250L);
    }
}
