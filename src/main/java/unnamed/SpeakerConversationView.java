/*
 * Builds and repaints a two-person conversation panel inside a dialog. createSpeakerCard assembles
 * one card per Speaker (a header with badge and state chip, original and translation bubbles, and
 * a tappable speak action) and stores those views in the PersonA or PersonB fields. The show
 * methods then repaint the shared status line, both state chips, the route line, the animated
 * backgrounds, the action rows and the card highlight for one phase of a conversation. Each show
 * method returns early unless the dialog is showing, and each sets currentSpeaker before calling
 * updateSpeakerCards, which reads it to pick the highlighted card. Colors come from resources
 * through LazyValue on first use, and every size passes through dp() using the display density.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The view fields stay null until assigned. The show methods dereference statusText, routeText,
 * both state chips and both action rows, so all of these must be set before the dialog is showing.
 */
public final class SpeakerConversationView {
    public final MainActivity activity;
    /**
     * Gate for every show method and both text setters: when this is null or not showing, they
     * return without touching any view.
     */
    public Dialog dialog;
    /**
     * Each color is a LazyValue wrapping activity.getColor, so no resource is read until a getter
     * first asks for it. The value comes back boxed, which is why the getters cast to Number.
     */
    public final LazyValue orangeColor;
    public final LazyValue softOrangeColor;
    public final LazyValue primaryTextColor;
    public final LazyValue secondaryTextColor;
    public final LazyValue mutedTextColor;
    public final LazyValue greenColor;
    public final LazyValue redSoftColor;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public TextView hintText;
    public TextView routeText;
    public TextView personAButton;
    public TextView personBButton;
    public TextView personAStateText;
    public TextView personBStateText;
    public TextView personATranslationText;
    public TextView personAOriginalText;
    public TextView personBTranslationText;
    public TextView personBOriginalText;
    public LinearLayout personAContainer;
    public LinearLayout personBContainer;
    public LinearLayout personAAction;
    public LinearLayout personBAction;
    public TextView personABadge;
    public TextView personBBadge;
    /**
     * Updated together with liveToggle by setLiveEnabled: selected state, switch state and
     * background always move as one.
     */
    public LinearLayout liveButton;
    public TriStateSwitch liveToggle;
    /**
     * Views and text that showConversationDialog builds into the status panel: the compute profile
     * line, the label of the Live row, the Stop button, and the language pair as the route line
     * shows it.
     */
    public TextView profileText;
    public TextView liveButtonLabel;
    public TextView stopButton;
    public String languagePairText = "";
    /**
     * Views that animateBackgrounds recolors and fades. Their position in the list sets each
     * view's alpha step and animation delay, so reordering the list changes the wave pattern. An
     * empty list makes animateBackgrounds do nothing.
     */
    public final ArrayList<View> animatedViews = new ArrayList<>();
    /**
     * The speaker whose card is highlighted. When this is null, both cards are drawn inactive. It
     * is reset to null by every phase that is not tied to one speaker.
     */
    public Speaker currentSpeaker;
    /**
     * The default "speak" labels built in createSpeakerCard. refreshActions restores them, which
     * undoes any temporary "listening" text set by updateAction.
     */
    public String personAActionLabel = "";
    public String personBActionLabel = "";

    /**
     * Only wraps each color resource in a LazyValue; no resource is read yet, so construction does
     * not depend on the activity's resources being ready.
     */
    public SpeakerConversationView(MainActivity activity) {
        this.activity = activity;
        this.orangeColor = this.lazyColor(R.color.wvt_orange);
        this.softOrangeColor = this.lazyColor(R.color.wvt_orange_soft);
        this.primaryTextColor = this.lazyColor(R.color.wvt_text_primary);
        this.secondaryTextColor = this.lazyColor(R.color.wvt_text_secondary);
        this.mutedTextColor = this.lazyColor(R.color.wvt_text_muted);
        this.greenColor = this.lazyColor(R.color.wvt_green);
        this.redSoftColor = this.lazyColor(R.color.wvt_red_soft);
    }

    public String pendingMessage = "";

    /**
     * Writes only the original bubble and switches it from the muted placeholder color to primary.
     * The translation bubble keeps whatever text and color it had.
     */
    public final void setOriginalText(Speaker speaker, String text) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.getOriginalText(speaker).setText(text);
        this.getOriginalText(speaker).setTextColor(this.getPrimaryTextColor());
    }

    /**
     * Idle phase. No card is highlighted, both chips read ready, the route line is muted, the
     * backgrounds are muted and do not pulse, and both actions return to their default labels.
     */
    public final void showReady() {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(this.getLocalizedString(R.string.conversation_status_ready));
        this.statusText.setTextColor(this.getSecondaryTextColor());
        this.personAStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.personBStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(this.getMutedTextColor(), false);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * Fills both bubbles of one speaker and recolors both to primary. After that, the original
     * bubble no longer looks different from the strong translation bubble in text color; only the
     * background variant and typeface still differ.
     */
    public final void setSpeakerTexts(Speaker speaker, String original, String translation) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.getOriginalText(speaker).setText(original);
        this.getOriginalText(speaker).setTextColor(this.getPrimaryTextColor());
        this.getTranslationText(speaker).setText(translation);
        this.getTranslationText(speaker).setTextColor(this.getPrimaryTextColor());
    }

    /**
     * Gives every animated view a fresh 8dp rounded background in targetColor, then animates its
     * alpha. Without pulse, every view settles at 0.32. With pulse, alpha cycles through 0.62,
     * 0.71, 0.80 and 0.89 by index; for example, index 5 gives 5 % 4 = 1, so alpha 0.71 over 5 *
     * 22 + 140 = 250 ms. Later views therefore finish later, which creates a ripple effect.
     */
    public final void animateBackgrounds(int targetColor, boolean pulse) {
        ArrayList<View> views = this.animatedViews;
        int size = views.size();
        for (int index = 0; index < size; index++) {
            View animatedView = views.get(index);
            animatedView.setBackground(SpeakerConversationView.roundedBackground(targetColor, this.dp(8)));
            // Pulsing views get staggered alpha levels and durations
            animatedView.animate().alpha(pulse ? index % 4 * 0.09f + 0.62f : 0.32f).setDuration(index * 22 + 140).start();
        }
    }

    /**
     * Marks the speaker as current and the other as waiting, the same as showListeningTo. It
     * differs only in using the secondary and muted colors with no pulse, so the panel looks armed
     * rather than actively recording.
     */
    public final void showWaitingSpeech(Speaker speaker, String languageName) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = speaker;
        this.statusText.setText(this.getLocalizedString(R.string.conversation_waiting_speech, languageName));
        this.statusText.setTextColor(this.getSecondaryTextColor());
        this.getStateText(speaker).setText(this.getLocalizedString(R.string.status_listening));
        // The other speaker is chosen by flipping the enum. This works because only PersonA and
        // PersonB are compared here; any other value is treated as PersonB's opposite, which is
        // PersonA.
        this.getStateText(speaker == Speaker.PersonA ? Speaker.PersonB : Speaker.PersonA).setText(this.getLocalizedString(R.string.conversation_state_waiting));
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(this.getMutedTextColor(), false);
        this.updateAction(speaker, this.getLocalizedString(R.string.status_listening));
        this.updateSpeakerCards();
    }

    /**
     * The unused dimension is 1 px rather than 0, so the Space still gets a non-zero box. For
     * example, createSpacer(10, true) at density 3.0 gives a 30 x 1 px gap.
     */
    public final Space createSpacer(int sizeDp, boolean horizontal) {
        Space space = new Space(this.activity);
        space.setLayoutParams(horizontal ? new LinearLayout.LayoutParams(this.dp(sizeDp), 1) : new LinearLayout.LayoutParams(1, this.dp(sizeDp)));
        return space;
    }

    public final TextView getStateText(Speaker speaker) {
        return speaker == Speaker.PersonA ? this.personAStateText : this.personBStateText;
    }

    /**
     * Passes a copy of the varargs array to getString. With no args, the resource is returned
     * unformatted apart from getString's own handling.
     */
    public final String getLocalizedString(int resId, Object... args) {
        return this.activity.getString(resId, Arrays.copyOf(args, args.length));
    }

    /**
     * Active cards get the filled tone variant and a solid accent badge with near-black text, plus
     * a state chip tinted with the accent. Inactive cards get the STANDARD card, an outlined
     * accent badge and a muted chip. Scaling to 1.012 versus 1.0 over 180 ms makes the active card
     * grow slightly; calling this again with the same flag simply re-runs the animation to the
     * same target.
     */
    public final void styleSpeakerCard(LinearLayout card, TextView badge, TextView state, boolean active, boolean blue) {
        Context context = this.activity;
        int accent = blue ? context.getColor(R.color.wvt_blue) : this.getOrangeColor();
        ButtonVariant tone = blue ? ButtonVariant.BLUE : ButtonVariant.ORANGE;
        card.setBackground(AppComponents.cardBackground(context, this.dp(24), active ? tone : ButtonVariant.STANDARD, false));
        badge.setBackground(active ? SpeakerConversationView.roundedBackground(accent, this.dp(32)) : AppComponents.chipBackground(this.dp(32), accent, context));
        badge.setTextColor(active ? Color.rgb(4, 10, 18) : accent);
        state.setTextColor(active ? accent : this.getMutedTextColor());
        state.setBackground(AppComponents.chipBackground(this.dp(32), active ? accent : this.getMutedTextColor(), context));
        card.animate().scaleX(active ? 1.012f : 1.0f).scaleY(active ? 1.012f : 1.0f).setDuration(180L).start();
    }

    /**
     * Has no isDialogShowing guard, so liveButton and liveToggle must already exist. The switch is
     * set with true as its second argument, and the background swaps between the BLUE and STANDARD
     * card styles with a 16dp radius.
     */
    public final void setLiveEnabled(boolean enabled) {
        this.liveButton.setSelected(enabled);
        this.liveToggle.setNanoState(enabled ? SwitchState.ON : SwitchState.OFF, true);
        float radius = (float) this.dp(16);
        ButtonVariant variant = enabled ? ButtonVariant.BLUE : ButtonVariant.STANDARD;
        this.liveButton.setBackground(AppComponents.cardBackground(this.activity, radius, variant, true));
    }

    public final TextView getTranslationText(Speaker speaker) {
        return speaker == Speaker.PersonA ? this.personATranslationText : this.personBTranslationText;
    }

    /**
     * PersonA is always styled orange and PersonB blue. A card is active only when currentSpeaker
     * equals its speaker, so at most one card is highlighted.
     */
    public final void updateSpeakerCards() {
        this.styleSpeakerCard(this.personAContainer, this.personABadge, this.personAStateText, this.currentSpeaker == Speaker.PersonA, false);
        this.styleSpeakerCard(this.personBContainer, this.personBBadge, this.personBStateText, this.currentSpeaker == Speaker.PersonB, true);
    }

    /**
     * A weight-1 Space with zero width takes all free space. Placing it before the child pushes
     * the bubble to the end (the blue speaker); placing it after keeps the bubble at the start.
     */
    public final LinearLayout createAlignedRow(TextView child, boolean blue) {
        LinearLayout row = new LinearLayout(this.activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END for the blue speaker, Gravity.START otherwise
        row.setGravity(blue ? 8388613 : 8388611);
        if (blue) {
            row.addView(new Space(row.getContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
            row.addView(child);
            return row;
        }
        row.addView(child);
        row.addView(new Space(row.getContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
        return row;
    }

    /**
     * Strong bubbles (translations) are bold, 15 sp, in secondary text color on the tone card.
     * Weak bubbles (originals) are regular, 14 sp and muted on the STANDARD card.
     */
    public final TextView createBubble(String text, boolean strong, boolean blue) {
        ButtonVariant tone = blue ? ButtonVariant.BLUE : ButtonVariant.ORANGE;
        Context context = this.activity;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(strong ? 15.0f : 14.0f);
        textView.setTypeface(strong ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setTextColor(strong ? this.getSecondaryTextColor() : this.getMutedTextColor());
        textView.setGravity(blue ? 8388613 : 8388611);
        textView.setLineSpacing((float) this.dp(2), 1.02f);
        textView.setPadding(this.dp(14), this.dp(11), this.dp(14), this.dp(11));
        textView.setMinHeight(this.dp(48));
        // Maximum width is 75 % of the screen width, or 88 % in large layout, capped at 560 dp.
        // For example, 1080 px at density 2.75 gives 810 px, which is below the 1540 px cap; 2560
        // px at density 2 gives 1920 px, which is capped to 1120 px.
        int maximumWidth = (int) ((float) context.getResources().getDisplayMetrics().widthPixels * (this.isLargeLayout() ? 0.88f : 0.75f));
        int widthCap = this.dp(560);
        textView.setMaxWidth(maximumWidth > widthCap ? widthCap : maximumWidth);
        textView.setBackground(AppComponents.cardBackground(context, (float) this.dp(16), strong ? tone : ButtonVariant.STANDARD, false));
        return textView;
    }

    /**
     * Truncates instead of rounding. For example, 8 dp at density 2.625 is 21.0, giving 21 px, and
     * 1 dp at density 0.75 becomes 0 px.
     */
    public final int dp(int value) {
        return (int) ((float) value * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * All color getters unbox the lazily loaded Integer. The first call to each getter triggers
     * the resource read.
     */
    public final int getGreenColor() {
        return ((Number) this.greenColor.getValue()).intValue();
    }

    public final int getOrangeColor() {
        return ((Number) this.orangeColor.getValue()).intValue();
    }

    public final int getSoftOrangeColor() {
        return ((Number) this.softOrangeColor.getValue()).intValue();
    }

    public final int getMutedTextColor() {
        return ((Number) this.mutedTextColor.getValue()).intValue();
    }

    public final int getPrimaryTextColor() {
        return ((Number) this.primaryTextColor.getValue()).intValue();
    }

    public final int getSecondaryTextColor() {
        return ((Number) this.secondaryTextColor.getValue()).intValue();
    }

    /**
     * True when the user's font scale is at least 1.18 or the screen is narrower than 360 dp. For
     * example, a 1.15 scale on a 411 dp screen returns false, while a 320 dp screen returns true
     * at any scale. Callers use this to allow wider bubbles, extra lines and a stacked header.
     */
    public final boolean isLargeLayout() {
        Configuration configuration = this.activity.getResources().getConfiguration();
        return configuration.fontScale >= 1.18f || configuration.screenWidthDp < 360;
    }

    public final boolean isDialogShowing() {
        Dialog dialog = this.dialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * Builds a vertical chip with a small bold caption that ellipsizes on one line, and a 17 sp
     * bold value below it that may take two lines in large layout. The orange flag picks both the
     * card variant and the caption color (soft orange or soft blue).
     */
    public final LinearLayout createInfoChip(String caption, int gravity, boolean orange, String value) {
        Context context = this.activity;
        LinearLayout chip = new LinearLayout(context);
        chip.setOrientation(LinearLayout.VERTICAL);
        chip.setGravity(gravity);
        chip.setPadding(this.dp(10), this.dp(8), this.dp(10), this.dp(8));
        chip.setBackground(AppComponents.cardBackground(context, (float) this.dp(16), orange ? ButtonVariant.ORANGE : ButtonVariant.BLUE, false));
        TextView textView = new TextView(chip.getContext());
        textView.setText(caption);
        textView.setTextSize(10.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(gravity);
        textView.setTextColor(orange ? this.getSoftOrangeColor() : context.getColor(R.color.wvt_blue_soft));
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the caption spans the chip's width, so its
        // gravity can align it within the chip.
        chip.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        TextView textView2 = new TextView(chip.getContext());
        textView2.setText(value);
        textView2.setTextSize(17.0f);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        textView2.setGravity(gravity);
        textView2.setTextColor(this.getPrimaryTextColor());
        textView2.setPadding(0, this.dp(5), 0, 0);
        textView2.setMaxLines(this.isLargeLayout() ? 2 : 1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        chip.addView(textView2);
        return chip;
    }

    /**
     * The lambda captures the activity and resId, so the color is resolved from the activity's
     * current resources only when getValue is first called.
     */
    public final LazyValue lazyColor(int resId) {
        return new LazyValue(() -> this.activity.getColor(resId));
    }

    /**
     * Calls refreshActions first, which resets both actions to their default label and secondary
     * style. Only then does it relabel and tint this speaker's action, so at most one action shows
     * the highlighted state at a time. The content description is updated with the label so screen
     * readers match the visible text.
     */
    public final void updateAction(Speaker speaker, String text) {
        this.refreshActions();
        TextView label = speaker == Speaker.PersonA ? this.personAButton : this.personBButton;
        LinearLayout action = speaker == Speaker.PersonA ? this.personAAction : this.personBAction;
        ButtonVariant variant = speaker == Speaker.PersonA ? ButtonVariant.ORANGE : ButtonVariant.BLUE;
        label.setText(text);
        action.setContentDescription(text);
        Context context = this.activity;
        label.setTextColor(speaker == Speaker.PersonA ? this.getSoftOrangeColor() : context.getColor(R.color.wvt_blue_soft));
        action.setBackground(AppComponents.cardBackground(context, (float) this.dp(16), variant, true));
    }

    public final TextView getOriginalText(Speaker speaker) {
        return speaker == Speaker.PersonA ? this.personAOriginalText : this.personBOriginalText;
    }

    /**
     * Builds one speaker card and records the badge, state chip, bubbles, action row, label and
     * default action text in that speaker's fields. Calling this again for the same speaker
     * replaces the references, so later updates reach only the newest card. The blue flag mirrors
     * the layout so the badge and bubbles sit at the end instead of the start.
     */
    public final LinearLayout createSpeakerCard(Speaker speaker, String title, String subtitle, String originalLanguage, String translatedLanguage, boolean blue, UiActionDispatcher uiActionDispatcher) {
        MainActivity context = this.activity;
        int accentColor = blue ? context.getColor(R.color.wvt_blue) : this.getOrangeColor();
        LinearLayout card = Checks4.orientedLayout(1, context);
        card.setPadding(this.dp(14), this.dp(14), this.dp(14), this.dp(14));
        card.setBackground(AppComponents.cardBackground(context, (float) this.dp(24), blue ? ButtonVariant.BLUE : ButtonVariant.ORANGE, false));
        TextView badge = new TextView(context);
        badge.setText(subtitle);
        badge.setTextSize(14.0f);
        badge.setGravity(Gravity.CENTER);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setTextColor(Color.rgb(4, 10, 18));
        badge.setBackground(AppComponents.chipBackground(this.dp(32), accentColor, context));
        TextView stateText = new TextView(context);
        stateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        stateText.setTextSize(10.0f);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTypeface(Typeface.DEFAULT_BOLD);
        stateText.setTextColor(this.getMutedTextColor());
        stateText.setIncludeFontPadding(false);
        stateText.setPadding(this.dp(9), this.dp(5), this.dp(9), this.dp(5));
        stateText.setBackground(AppComponents.chipBackground(this.dp(32), this.getMutedTextColor(), context));
        // These references let styleSpeakerCard and the show methods restyle this card later
        // without searching the view tree.
        if (speaker == Speaker.PersonA) {
            this.personAContainer = card;
            this.personABadge = badge;
            this.personAStateText = stateText;
        } else {
            this.personBContainer = card;
            this.personBBadge = badge;
            this.personBStateText = stateText;
        }
        LinearLayout header;
        // Large layout stacks the state chip below a badge-and-title row so long text can wrap.
        // Compact layout keeps the badge, titles and chip on a single row with one-line titles.
        if (this.isLargeLayout()) {
            header = Checks4.orientedLayout(1, context);
            header.setGravity(blue ? 8388613 : 8388611);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout column = Checks4.orientedLayout(1, context);
            column.setGravity(blue ? 8388613 : 8388611);
            int titleColor = blue ? context.getColor(R.color.wvt_blue_soft) : this.getSoftOrangeColor();
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18.0f);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(blue ? 8388613 : 8388611);
            titleView.setTextColor(titleColor);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(titleView);
            TextView languageView = new TextView(context);
            languageView.setText(this.getLocalizedString(R.string.language_pair_label, originalLanguage, translatedLanguage));
            languageView.setTextSize(11.0f);
            languageView.setTypeface(Typeface.DEFAULT_BOLD);
            languageView.setGravity(blue ? 8388613 : 8388611);
            languageView.setTextColor(this.getMutedTextColor());
            languageView.setPadding(0, this.dp(4), 0, 0);
            languageView.setMaxLines(2);
            languageView.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(languageView);
            // The title column takes the weighted free space; putting it before the badge aligns
            // the badge to the end for the blue speaker.
            if (blue) {
                Checks4.addWeighted(0, -2, 1.0f, row, column);
                row.addView(this.createSpacer(10, true));
                row.addView(badge, new LinearLayout.LayoutParams(this.dp(38), this.dp(38)));
            } else {
                row.addView(badge, new LinearLayout.LayoutParams(this.dp(38), this.dp(38)));
                row.addView(this.createSpacer(10, true));
                Checks4.addWeighted(0, -2, 1.0f, row, column);
            }
            header.addView(row, new LinearLayout.LayoutParams(-1, -2));
            // In large layout the chip sits on its own line below the row with an 8dp top margin,
            // aligned to the card's side.
            stateText.setGravity(blue ? 8388613 : 8388611);
            LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(-2, -2);
            stateParams.topMargin = this.dp(8);
            header.addView(stateText, stateParams);
        } else {
            header = Checks4.gravityLayout(0, context, 16);
            LinearLayout column = Checks4.orientedLayout(1, context);
            column.setGravity(blue ? 8388613 : 8388611);
            int titleColor = blue ? context.getColor(R.color.wvt_blue_soft) : this.getSoftOrangeColor();
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18.0f);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(blue ? 8388613 : 8388611);
            titleView.setTextColor(titleColor);
            titleView.setIncludeFontPadding(false);
            column.addView(titleView);
            TextView languageView = new TextView(context);
            languageView.setText(this.getLocalizedString(R.string.language_pair_label, originalLanguage, translatedLanguage));
            languageView.setTextSize(11.0f);
            languageView.setTypeface(Typeface.DEFAULT_BOLD);
            languageView.setGravity(blue ? 8388613 : 8388611);
            languageView.setTextColor(this.getMutedTextColor());
            languageView.setPadding(0, this.dp(4), 0, 0);
            languageView.setMaxLines(1);
            languageView.setEllipsize(TextUtils.TruncateAt.END);
            languageView.setIncludeFontPadding(false);
            column.addView(languageView);
            // Compact order for blue is state chip, gap, titles, gap, badge. Non-blue is the exact
            // mirror, so the badge always faces the card's outer edge.
            if (blue) {
                header.addView(stateText);
                header.addView(this.createSpacer(8, true));
                Checks4.addWeighted(0, -2, 1.0f, header, column);
                header.addView(this.createSpacer(10, true));
                header.addView(badge, new LinearLayout.LayoutParams(this.dp(38), this.dp(38)));
            } else {
                header.addView(badge, new LinearLayout.LayoutParams(this.dp(38), this.dp(38)));
                header.addView(this.createSpacer(10, true));
                Checks4.addWeighted(0, -2, 1.0f, header, column);
                header.addView(this.createSpacer(8, true));
                header.addView(stateText);
            }
        }
        card.addView(header);
        card.addView(this.createSpacer(13, false));
        // Both bubbles start with placeholder text. The original is weak and muted; the
        // translation is strong. setSpeakerTexts and setOriginalText later overwrite the text and
        // color.
        TextView originalView = this.createBubble(this.getLocalizedString(R.string.conversation_original_placeholder), false, blue);
        TextView translationView = this.createBubble(this.getLocalizedString(R.string.conversation_translation_placeholder), true, blue);
        if (speaker == Speaker.PersonA) {
            this.personAOriginalText = originalView;
            this.personATranslationText = translationView;
        } else {
            this.personBOriginalText = originalView;
            this.personBTranslationText = translationView;
        }
        card.addView(this.createAlignedRow(originalView, blue));
        card.addView(this.createSpacer(8, false));
        card.addView(this.createAlignedRow(translationView, blue));
        card.addView(this.createSpacer(12, false));
        // Saved below as this speaker's default label, which refreshActions restores after each
        // listening phase.
        String actionLabel = this.getLocalizedString(R.string.conversation_speak_language, originalLanguage);
        SpeakClickHandler speakHandler = new SpeakClickHandler(uiActionDispatcher, speaker, 0);
        TextView actionText = new TextView(context);
        actionText.setText(actionLabel);
        actionText.setTextSize(13.0f);
        actionText.setGravity(Gravity.CENTER_VERTICAL);
        actionText.setTypeface(Typeface.DEFAULT_BOLD);
        actionText.setTextColor(this.getPrimaryTextColor());
        actionText.setMaxLines(this.isLargeLayout() ? 2 : 1);
        actionText.setEllipsize(TextUtils.TruncateAt.END);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The inner label is hidden so that screen
        // readers announce the action row's content description once.
        actionText.setImportantForAccessibility(2);
        LinearLayout action = new LinearLayout(context);
        action.setOrientation(LinearLayout.HORIZONTAL);
        action.setGravity(Gravity.CENTER_VERTICAL);
        action.setPadding(this.dp(11), this.dp(8), this.dp(14), this.dp(8));
        action.setMinimumHeight(this.dp(56));
        action.setContentDescription(actionLabel);
        action.setClickable(true);
        action.setFocusable(true);
        action.setHapticFeedbackEnabled(true);
        action.setBackground(AppComponents.buttonBackground(context, (float) this.dp(16), ButtonStyle.SECONDARY));
        // Taps on the whole row go through a MainActivityClickListener that wraps the handler
        // built with the dispatcher and this speaker.
        action.setOnClickListener(new MainActivityClickListener(3, speakHandler));
        ImageView micView = new ImageView(context);
        micView.setImageResource(R.drawable.microphone_custom);
        // Both icons carry no description and are hidden from accessibility, so they are
        // decorative only.
        micView.setContentDescription(null);
        micView.setImportantForAccessibility(2);
        micView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        micView.setBackground(AppComponents.chipBackground(this.dp(32), accentColor, context));
        micView.setPadding(this.dp(4), this.dp(4), this.dp(4), this.dp(4));
        action.addView(micView, new LinearLayout.LayoutParams(this.dp(40), this.dp(40)));
        action.addView(this.createSpacer(11, true));
        // The label takes the weighted width between the microphone and the play icon, so long
        // labels ellipsize instead of pushing the play icon off the row.
        action.addView(actionText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageView playView = new ImageView(context);
        playView.setImageDrawable(AppComponents.tintedDrawable(context, R.drawable.ic_wvt_play, accentColor));
        playView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        playView.setContentDescription(null);
        playView.setImportantForAccessibility(2);
        action.addView(playView, new LinearLayout.LayoutParams(this.dp(19), this.dp(19)));
        if (speaker == Speaker.PersonA) {
            this.personAActionLabel = actionLabel;
            this.personAAction = action;
            this.personAButton = actionText;
        } else {
            this.personBActionLabel = actionLabel;
            this.personBAction = action;
            this.personBButton = actionText;
        }
        card.addView(action, new LinearLayout.LayoutParams(-1, -2));
        return card;
    }

    /**
     * The idle look of an action: the given text (also used as content description), primary color
     * and the SECONDARY button background.
     */
    public final void styleAction(LinearLayout action, TextView label, String text) {
        label.setText(text);
        action.setContentDescription(text);
        label.setTextColor(this.getPrimaryTextColor());
        action.setBackground(AppComponents.buttonBackground(this.activity, (float) this.dp(16), ButtonStyle.SECONDARY));
    }

    /**
     * Depends on createSpeakerCard having run for both speakers; otherwise the action fields are
     * null.
     */
    public final void refreshActions() {
        this.styleAction(this.personAAction, this.personAButton, this.personAActionLabel);
        this.styleAction(this.personBAction, this.personBButton, this.personBActionLabel);
    }

    /**
     * Both speakers listen at once, so no card is highlighted and both chips read listening. The
     * status line names both values, and the panel pulses in soft orange.
     */
    public final void showContinuousListening(String continuousA, String continuousB) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(this.getLocalizedString(R.string.conversation_continuous_listening, continuousA, continuousB));
        this.statusText.setTextColor(this.getSoftOrangeColor());
        this.personAStateText.setText(this.getLocalizedString(R.string.status_listening));
        this.personBStateText.setText(this.getLocalizedString(R.string.status_listening));
        this.routeText.setTextColor(this.getSoftOrangeColor());
        this.animateBackgrounds(this.getSoftOrangeColor(), true);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * Highlights the speaker found while listening, marks the other as waiting, and pulses in soft
     * orange. The status line combines the speaker's label and language.
     */
    public final void showDetectedSpeaker(Speaker speaker, String label, String originalLanguage) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = speaker;
        this.statusText.setText(this.getLocalizedString(R.string.conversation_detected_speaker, label, originalLanguage));
        this.statusText.setTextColor(this.getSoftOrangeColor());
        this.getStateText(speaker).setText(this.getLocalizedString(R.string.status_listening));
        this.getStateText(speaker == Speaker.PersonA ? Speaker.PersonB : Speaker.PersonA).setText(this.getLocalizedString(R.string.conversation_state_waiting));
        this.routeText.setTextColor(this.getSoftOrangeColor());
        this.animateBackgrounds(this.getSoftOrangeColor(), true);
        this.updateAction(speaker, this.getLocalizedString(R.string.status_listening));
        this.updateSpeakerCards();
    }

    /**
     * Completion phase: green status text and green, steady backgrounds. Both chips return to
     * ready and no card is highlighted.
     */
    public final void showDone() {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(this.getLocalizedString(R.string.status_done));
        this.statusText.setTextColor(this.getGreenColor());
        this.personAStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.personBStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(this.getGreenColor(), false);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * Shows a caller-supplied message in the soft red color, with steady soft red backgrounds.
     * Both speakers are reset to ready, the same as the other idle phases.
     */
    public final void showStatus(String message) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(message);
        this.statusText.setTextColor(((Number) this.redSoftColor.getValue()).intValue());
        this.personAStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.personBStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(((Number) this.redSoftColor.getValue()).intValue(), false);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * Unlike showStatus, this leaves both state chips as they were; only the status, route color,
     * backgrounds, actions and highlight reset.
     */
    public final void showMessage(String message) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(message);
        this.statusText.setTextColor(this.getSoftOrangeColor());
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(this.getSoftOrangeColor(), false);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * The flag picks which ready text appears; the colors and resets are identical for both
     * values.
     */
    public final void showModelsReady(boolean continuous) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = null;
        this.statusText.setText(this.getLocalizedString(continuous ? R.string.conversation_continuous_ready : R.string.conversation_models_ready));
        this.statusText.setTextColor(this.getGreenColor());
        this.personAStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.personBStateText.setText(this.getLocalizedString(R.string.conversation_state_ready));
        this.routeText.setTextColor(this.getMutedTextColor());
        this.animateBackgrounds(this.getGreenColor(), false);
        this.refreshActions();
        this.updateSpeakerCards();
    }

    /**
     * The active counterpart of showWaitingSpeech. It uses the same chip and action updates but
     * soft orange text and route color with pulsing backgrounds.
     */
    public final void showListeningTo(Speaker speaker, String languageName) {
        if (!this.isDialogShowing()) {
            return;
        }
        this.currentSpeaker = speaker;
        this.statusText.setText(this.getLocalizedString(R.string.conversation_listening_to, languageName));
        this.statusText.setTextColor(this.getSoftOrangeColor());
        this.getStateText(speaker).setText(this.getLocalizedString(R.string.status_listening));
        this.getStateText(speaker == Speaker.PersonA ? Speaker.PersonB : Speaker.PersonA).setText(this.getLocalizedString(R.string.conversation_state_waiting));
        this.routeText.setTextColor(this.getSoftOrangeColor());
        this.animateBackgrounds(this.getSoftOrangeColor(), true);
        this.updateAction(speaker, this.getLocalizedString(R.string.status_listening));
        this.updateSpeakerCards();
    }

    /**
     * Shape 0 is GradientDrawable.RECTANGLE, so the corner radius applies. A new drawable is
     * created on each call, so views never share drawable state.
     */
    public static GradientDrawable roundedBackground(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setColor(color);
        drawable.setCornerRadius((float) radiusPx);
        return drawable;
    }
}
