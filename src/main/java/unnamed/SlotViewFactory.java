/*
 * Builds the Android views for the language screens: language slots, a language list card, info
 * cards, icon and action buttons, titles and spacers. Every size goes through toPixels and most
 * colors come from the LazyValue color slots. Each constructor fixes a variant, which selects the
 * palette stored in the slots and the context type that createSpacer, getText, toPixels and
 * resolveColor cast to. createTitleView, createActionButton, isLargeText, createIconButton,
 * createSlotView and buildLanguageList always cast context to MainActivity, and createInfoCard
 * always casts it to ActivityContext. The static buildLanguageList drives the instance builders of
 * the factory it is given to assemble one card that has a row per language.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class SlotViewFactory {
    
    /**
     * Appends to layout a single card: a title, then either the msg hint when lan_meta is empty or
     * one row per Language. The role is read from ref_role once, before any row exists, and picks
     * the action_use_source or action_use_target label for every row's action button. The two
     * click handlers are built once and shared, and each row wraps them together with its own
     * Language in a DialogTask.
     */
    public static final void buildLanguageList(
            LinearLayout layout, SlotViewFactory factory, ValueHolder ref_role,
            Language receiver, Language target_lang, Set fav_langs,
            ActivityAction popup_del, ValueHolder ref_pos,
            UiActionDispatcher pos_del, String msg_title, String msg,
            List lan_meta
    ) {
        final EndpointRole role = (EndpointRole) ref_role.value;
        ErrorCallback onClick = new ErrorCallback(popup_del, ref_role, ref_pos, 0);
        SpeakClickHandler onClickFav = new SpeakClickHandler(pos_del, ref_pos, 1);
        MainActivity native_view = (MainActivity) factory.context;
        LinearLayout item = new LinearLayout(native_view);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(
            factory.toPixels(13), factory.toPixels(13), factory.toPixels(13), factory.toPixels(13)
        );
        item.setBackground(
            AppComponents.cardBackground(
                native_view, factory.toPixels(24), ButtonVariant.STANDARD, false
            )
        );
        item.addView(factory.createTitleView(msg_title));
        item.addView(factory.createSpacer(9, false));
        // With an empty list, a centered, rounded hint box in secondaryColor takes the place of
        // the rows.
        if (lan_meta.isEmpty()) {
            TextView text_hint = new TextView(native_view);
            text_hint.setText(msg);
            text_hint.setTextSize(13.0F);
            text_hint.setTextColor(
                ((Number) ((LazyValue) factory.secondaryColor).get()).intValue()
            );
            text_hint.setGravity(Gravity.CENTER);
            text_hint.setPadding(
                factory.toPixels(12), factory.toPixels(13),
                factory.toPixels(12), factory.toPixels(13)
            );
            text_hint.setBackground(
                AppComponents.cardBackground(
                    native_view, factory.toPixels(16), ButtonVariant.STANDARD, false
                )
            );
            item.addView(text_hint);
        } else {
            int index = 0;

            for (Object it : lan_meta) {
                int next_index = index + 1;
                // A negative index means the int row counter wrapped, so throwIndexOverflow is
                // called before anything is built for the row.
                if (index < 0) {
                    Arithmetic.throwIndexOverflow();
                    throw null;
                }
            
                final Language lang_meta = (Language) it;
                // A code can match both receiver and target. The receiver check then wins for the
                // card variant (orange) and the details color, and both labels appear in the
                // details line.
                boolean is_recv_lang = lang_meta.code.equals(receiver.code);
                boolean is_trgt_lang = lang_meta.code.equals(target_lang.code);
                boolean is_status = fav_langs.contains(lang_meta.code);
                DialogTask l_callback = new DialogTask(onClick, lang_meta, 0);
                DialogTask l_callback_fav = new DialogTask(
                        onClickFav, lang_meta, 1
                );
                // isLargeText is evaluated for every row. When it is true, the name sits above the
                // actions; when it is false, they share one horizontal line.
                boolean vertical = factory.isLargeText();
                boolean active = is_recv_lang || is_trgt_lang;
                ButtonVariant variant_l;
                if (is_recv_lang) {
                    variant_l = ButtonVariant.ORANGE;
                }
                else if (is_trgt_lang) {
                    variant_l = ButtonVariant.BLUE;
                }
                else {
                    variant_l = ButtonVariant.STANDARD;
                }

                // Passes 1 for vertical and 0 otherwise, the same values as LinearLayout.VERTICAL
                // and HORIZONTAL.
                LinearLayout item_l = Checks4.orientedLayout(vertical ? 1 : 0, native_view);
                item_l.setGravity(vertical ? Gravity.START : Gravity.CENTER_VERTICAL);
                item_l.setPadding(
                    factory.toPixels(12), factory.toPixels(10), factory.toPixels(12),
                    factory.toPixels(10)
                );
                item_l.setBackground(
                    AppComponents.cardBackground(
                        native_view, factory.toPixels(16), variant_l, true
                    )
                );

                LinearLayout text_l = Checks4.orientedLayout(1, native_view);
                TextView text_name = new TextView(native_view);
                text_name.setText(lang_meta.displayName(native_view));
                text_name.setTextSize(15.0f);
                Typeface str_bold = Typeface.DEFAULT_BOLD;
                text_name.setTypeface(str_bold);
                text_name.setTextColor(factory.getPrimaryColor());
                text_name.setMaxLines(1);
                text_name.setEllipsize(TextUtils.TruncateAt.END);
                text_l.addView(text_name);

                // Labels are added in the order source, target, tag, then joined with " · ". A row
                // that is only the target, with tag en-US, gives the label_target text, then " ·
                // en-US".
                StringListBuilder role_list = new StringListBuilder(10);
                if (is_recv_lang) {
                    role_list.add(factory.getText(R.string.label_source));
                }
                if (is_trgt_lang) {
                    role_list.add(factory.getText(R.string.label_target));
                }
                role_list.add(lang_meta.tag);
                String details = ListOps.joinToString(Arithmetic.build(role_list), " · ", null, 62);

                TextView text_details = new TextView(native_view);
                text_details.setText(details);
                text_details.setTextSize(11.0f);
                text_details.setTypeface(
                    active ? str_bold : Typeface.DEFAULT
                );
                // The details color follows the card variant: titleColor for the receiver, the
                // wvt_blue_soft resource for the target, and the muted color for all other rows.
                text_details.setTextColor(
                    is_recv_lang ?
                        ((Number) ((LazyValue) factory.titleColor).get()).intValue() :
                        is_trgt_lang ?
                        native_view.getColor(R.color.wvt_blue_soft) :
                        factory.getMutedColor()
                );
                text_details.setPadding(0, factory.toPixels(4), 0, 0);
                text_details.setMaxLines(1);
                text_details.setEllipsize(TextUtils.TruncateAt.END);
                text_l.addView(text_details);

                LinearLayout item_actions = Checks4.gravityLayout(
                    0, native_view, Gravity.CENTER_VERTICAL
                );
                // The display name fills the remove-favorite or add-favorite content description.
                // Whether the code is in fav_langs sets the star's tint (favoriteColor or muted)
                // and its selected state.
                final String name = lang_meta.displayName(native_view);
                View btn_favorite = factory.createIconButton(
                    R.drawable.ic_wvt_star,
                    is_status ?
                        ((Number) ((LazyValue) factory.favoriteColor).get()).intValue() :
                        factory.getMutedColor(), 
                    is_status, factory.getText(
                        is_status ? R.string.accessibility_remove_favorite :
                        R.string.accessibility_add_favorite, name
                    ), true, l_callback_fav
                );
                // Each star gets a tag made of "favorite:" and the language code, for example
                // favorite:de, so every row's star carries a distinct tag.
                btn_favorite.setTag("favorite:" + lang_meta.code);
                item_actions.addView(btn_favorite);
                item_actions.addView(factory.createSpacer(7, true));
                item_actions.addView(factory.createActionButton(
                    role == EndpointRole.Source ? 
                        factory.getText(R.string.action_use_source) :
                        factory.getText(R.string.action_use_target),
                    l_callback, false
                ));

                // Vertical rows give the text and the actions full width, with 9dp above the
                // actions. Horizontal rows pass text_l to addWeighted with width 0, wrap-content
                // height and weight 1, then add the actions after it.
                if (vertical) {
                    item_l.addView(
                        text_l,
                        new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    );
                    item_actions.setPadding(0, factory.toPixels(9), 0, 0);
                    item_l.addView(
                        item_actions,
                        new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    );
                }
                else {
                    Checks4.addWeighted(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f, item_l,
                        text_l
                    );
                    item_l.addView(item_actions);
                }

                item.addView(item_l);

                // A 7dp spacer goes between rows but not after the last one. With three languages,
                // spacers follow indices 0 and 1 only.
                if (index != lan_meta.size() - 1) {
                    item.addView(factory.createSpacer(7, false));
                }
                index = next_index;
            }
        }
        layout.addView(item);
    }

    // The color slots hold different palettes depending on the owning screen (see constructors).
    public Serializable favoriteColor;

    /**
     * Used for section titles, non-destructive action buttons and the receiver's details line.
     */
    public Serializable titleColor;

    /**
     * In variants 0 and 1, every color slot holds the LazyValue returned by resolveColor; in
     * variant 2, all of them stay null. Readers cast the slot to LazyValue and the result of get()
     * to Number.
     */
    public Object primaryColor;

    public Object secondaryColor;

    public Object mutedColor;

    public Object tertiaryColor;

    public Object dangerColor;

    // 0: MainActivity, 1: ActivityContext, 2: no context
    public final int variant;

    /**
     * Holds the MainActivity or ActivityContext passed to the constructor, and is null in variant
     * 2.
     */
    public Object context;

    /**
     * Palette for the MainActivity screen: primary, secondary and muted are the wvt_text_* colors,
     * tertiary is green and danger is soft red.
     */
    public SlotViewFactory(MainActivity activity) {
        variant = 0;
        context = activity;
        favoriteColor = resolveColor(R.color.wvt_orange);
        titleColor = resolveColor(R.color.wvt_orange_soft);
        primaryColor = resolveColor(R.color.wvt_text_primary);
        secondaryColor = resolveColor(R.color.wvt_text_secondary);
        mutedColor = resolveColor(R.color.wvt_text_muted);
        tertiaryColor = resolveColor(R.color.wvt_green);
        dangerColor = resolveColor(R.color.wvt_red_soft);
    }

    /**
     * Palette for the ActivityContext screen, with the slots shifted: primary is blue, secondary
     * green, and muted, tertiary and danger hold the primary, secondary and muted text colors.
     */
    public SlotViewFactory(ActivityContext activity) {
        variant = 1;
        context = activity;
        favoriteColor = resolveColor(R.color.wvt_orange);
        titleColor = resolveColor(R.color.wvt_orange_soft);
        primaryColor = resolveColor(R.color.wvt_blue);
        secondaryColor = resolveColor(R.color.wvt_green);
        mutedColor = resolveColor(R.color.wvt_text_primary);
        tertiaryColor = resolveColor(R.color.wvt_text_secondary);
        dangerColor = resolveColor(R.color.wvt_text_muted);
    }

    /**
     * Sets neither context nor colors, so every slot stays null and any color getter here throws
     * NullPointerException.
     */
    public SlotViewFactory() {
        variant = 2;
    }
    
    /**
     * The color is read through LazyValue.get on every call; the slot must hold a
     * LazyValue or the cast fails.
     */
    public int getPrimaryColor() {
        return ((Number) ((LazyValue) primaryColor).get()).intValue();
    }

    /**
     * Builds a 17sp bold title in titleColor, without extra font padding, and marks it as an
     * accessibility heading.
     */
    public TextView createTitleView(String text) {
        MainActivity activity = (MainActivity) context;
        TextView title_view = new TextView(activity);
        title_view.setText(text);
        title_view.setTextSize(17.0f);
        title_view.setTypeface(Typeface.DEFAULT_BOLD);
        title_view.setTextColor(
            ((Number) ((LazyValue) titleColor).get()).intValue()
        );
        title_view.setIncludeFontPadding(false);
        ViewAccessibilityHelper.setHeading(title_view);
        return title_view;
    }

    /**
     * height is the size along the spacer's axis. A horizontal spacer is toPixels(height) wide and
     * 1px tall; a vertical one is 1px wide and toPixels(height) tall. Variant 0 builds it on the
     * MainActivity, any other variant on the ActivityContext.
     */
    public Space createSpacer(int height, boolean horizontal) {
        switch (variant) {
            case 0:
                Space space = new Space((MainActivity) context);
                if (horizontal) {
                    space.setLayoutParams(new LinearLayout.LayoutParams(
                        toPixels(height), 1
                    ));
                } else {
                    space.setLayoutParams(new LinearLayout.LayoutParams(
                        1, toPixels(height)
                    ));
                }
                return space;
            default:
                Space space_widget = new Space((ActivityContext) context);
                if (horizontal) {
                    space_widget.setLayoutParams(new LinearLayout.LayoutParams(
                        toPixels(height), 1
                    ));
                } else {
                    space_widget.setLayoutParams(new LinearLayout.LayoutParams(
                        1, toPixels(height)
                    ));
                }
                return space_widget;
        }
    }

    /**
     * Copies the format arguments into a new array, then formats the string resource through the
     * context's getString.
     */
    public String getText(int resId, Object... formatArgs) {
        switch (variant) {
            case 0:
                String str = ((MainActivity) context).getString(
                    resId, Arrays.copyOf(formatArgs, formatArgs.length)
                );
                return str;
            default:
                String str_widget = ((ActivityContext) context).getString(
                    resId, Arrays.copyOf(formatArgs, formatArgs.length)
                );
                return str_widget;
        }
    }

    /**
     * destructive changes both the text color (primary instead of titleColor) and the background
     * (DANGER instead of SECONDARY). The button is at least 48dp tall, and its text wraps to two
     * lines before it is ellipsized.
     */
    public TextView createActionButton(
        String text, Action callback, boolean destructive
    ) {
        MainActivity activity = (MainActivity) context;
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(12.0f);
        button.setGravity(Gravity.CENTER);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(
            destructive ?
                getPrimaryColor() :
                ((Number) ((LazyValue) titleColor).get()).intValue()
        );
        button.setPadding(
            toPixels(11), toPixels(8), toPixels(11), toPixels(8)
        );
        button.setMinimumHeight(toPixels(48));
        button.setMaxLines(2);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setBackground(
            AppComponents.buttonBackground(
                activity, toPixels(16),
                destructive ? ButtonStyle.DANGER : ButtonStyle.SECONDARY
            )
        );
        button.setHapticFeedbackEnabled(true);
        final Action callback_fn = callback;
        button.setOnClickListener(new ClickListener(3, callback_fn));
        button.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        return button;
    }

    /**
     * Wraps a ColorResolver for the resource in a LazyValue, passing 1 as the third argument for
     * variant 0 and 2 for any other variant. The constructors assign variant before their first
     * call here, because this switch reads it.
     */
    public LazyValue resolveColor(int colorResId) {
        switch (variant) {
            case 0:
                ColorResolver resolver = new ColorResolver(this, colorResId, 1);
                return new LazyValue(resolver);
            default:
                ColorResolver resolver_1 = new ColorResolver(this, colorResId, 2);
                return new LazyValue(resolver_1);
        }
    }
    
    /**
     * True when the font scale is at least 1.18 or the screen is narrower than 360dp. Scale 1.15
     * on a 411dp-wide screen gives false; scale 1.3 on the same screen gives true.
     */
    public boolean isLargeText() {
        MainActivity activity = (MainActivity) context;
        Configuration configuration = activity.getResources().getConfiguration();
        return configuration.fontScale >= 1.18F || configuration.screenWidthDp < 360;
    }
    
    /**
     * Multiplies the dp value by the display density and truncates toward zero. For example, 13 at
     * density 2.75 is 35.75 and becomes 35.
     */
    public int toPixels(int value) {
        switch (variant) {
            case 0:
                return (int) ((float) value * ((MainActivity) context).getResources().getDisplayMetrics().density);
            default:
                return (int) ((float) value * ((ActivityContext) context).getResources().getDisplayMetrics().density);
        }
    }
    
    /**
     * A 48dp square with 13dp padding around the tinted icon. selected gives full opacity and a
     * SECONDARY background; otherwise the alpha is 0.72 and the background GHOST. When status is
     * true, a DelegateHolder wrapping a SelectedStateDelegate built from selected is installed as
     * the accessibility delegate.
     */
    public ImageView createIconButton(
        int icon, int icon_tint_color, boolean selected, String desc, boolean status, Action callback
    ) {
        MainActivity activity = (MainActivity) context;
        ImageView button = new ImageView(activity);
        button.setImageDrawable(
            AppComponents.tintedDrawable(activity, icon, icon_tint_color)
        );
        button.setContentDescription(desc);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int icon_padding = toPixels(13);
        button.setPadding(icon_padding, icon_padding, icon_padding, icon_padding);
        button.setAlpha(selected ? 1.0f : 0.72f);
        button.setSelected(selected);
        button.setClickable(true);
        button.setFocusable(true);
        button.setBackground(
            AppComponents.buttonBackground(
                activity, toPixels(16),
                selected ? ButtonStyle.SECONDARY : ButtonStyle.GHOST
            )
        );
        button.setHapticFeedbackEnabled(true);
        final Action callback_1 = callback;
        button.setOnClickListener(new ClickListener(2, callback_1));
        if (status) {
            ViewAccessibilityHelper.setAccessibilityDelegate(
                button,
                new DelegateHolder(new SelectedStateDelegate(0, selected))
            );
        }
        button.setLayoutParams(new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        return button;
    }
    
    public int getMutedColor() {
        return ((Number) ((LazyValue) mutedColor).get()).intValue();
    }
    
    /**
     * Builds a card with a header row (a 22dp icon, a 10dp gap, and the title weighted to fill the
     * remaining width) above a body text in tertiaryColor. The icon and the title share
     * icon_tint_color.
     */
    public LinearLayout createInfoCard(int icon, int icon_tint_color, String title, String msg) {
        ActivityContext activity_context = (ActivityContext) context;
        LinearLayout infoCard = new LinearLayout(activity_context);
        infoCard.setOrientation(LinearLayout.VERTICAL);
        infoCard.setPadding(
            toPixels(14), toPixels(14), toPixels(14), toPixels(14)
        );
        infoCard.setBackground(
            AppComponents.cardBackground(
                activity_context, toPixels(24), ButtonVariant.STANDARD, false
            )
        );

        LinearLayout header = new LinearLayout(activity_context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        
        ImageView icon_iv = new ImageView(activity_context);
        icon_iv.setImageDrawable(
            AppComponents.tintedDrawable(activity_context, icon, icon_tint_color)
        );
        icon_iv.setContentDescription(null);
        // The value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the icon,
        // and the heading title labels the header.
        icon_iv.setImportantForAccessibility(2);
        header.addView(
            icon_iv, new LinearLayout.LayoutParams(toPixels(22), toPixels(22))
        );
        header.addView(createSpacer(10, true));

        TextView text_title = new TextView(activity_context);
        text_title.setText(title);
        text_title.setTextSize(16.0f);
        text_title.setTypeface(Typeface.DEFAULT_BOLD);
        text_title.setTextColor(icon_tint_color);
        text_title.setIncludeFontPadding(false);
        ViewAccessibilityHelper.setHeading(text_title);
        header.addView(
            text_title,
            new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
        );
        
        infoCard.addView(header);
        TextView text_info = new TextView(activity_context);
        text_info.setText(msg);
        text_info.setTextSize(13.5f);
        text_info.setTextColor(
            ((Number) ((LazyValue) tertiaryColor).get()).intValue()
        );
        text_info.setPadding(0, toPixels(9), 0, 0);
        text_info.setLineSpacing(toPixels(2), 1.03f);
        infoCard.addView(text_info);

        return infoCard;
    }
    
    /**
     * role_selected chooses the source styling (the favoriteColor accent, an orange card and the
     * tag slot:Source) or the target styling (the wvt_blue accent, a blue card and slot:Target).
     * selected decides whether the card takes that colored variant and whether the role label uses
     * the accent or the muted color. The language name may take two lines when isLargeText is
     * true.
     */
    public LinearLayout createSlotView(
        String role, Language language, boolean selected, boolean role_selected, Action callback
    ) {
        MainActivity activity = (MainActivity) context;
        // favoriteColor resolves wvt_orange in both palettes, so the accent is orange for the
        // source role and blue for the target role.
        int favorite_color = role_selected ?
            ((Number) ((LazyValue) favoriteColor).get()).intValue() :
            activity.getColor(R.color.wvt_blue);

        LinearLayout slot = Checks4.gravityLayout(1, activity, Gravity.CENTER);
        slot.setMinimumHeight(toPixels(66));
        slot.setClickable(true);
        slot.setFocusable(true);
        slot.setSelected(selected);

        String tag = role_selected ? "Source" : "Target";
        slot.setTag(
            "slot:" + tag
        );

        int padding = toPixels(10);
        int padding_vertical = toPixels(9);
        slot.setPadding(
            padding, padding_vertical, padding, padding_vertical
        );

        int radius = toPixels(16);
        ButtonVariant variant;
        if (selected) {
            variant = role_selected ? ButtonVariant.ORANGE : ButtonVariant.BLUE;
        }
        else {
            variant = ButtonVariant.STANDARD;
        }
        slot.setBackground(
            AppComponents.cardBackground(activity, radius, variant, true)
        );
        slot.setHapticFeedbackEnabled(true);
        slot.setOnClickListener(new ClickListener(4, callback));

        TextView title_view = new TextView(slot.getContext());
        title_view.setText(role);
        title_view.setTextSize(10.0f);
        Typeface bold = Typeface.DEFAULT_BOLD;
        title_view.setTypeface(bold);
        title_view.setTextColor(
            selected ?
                favorite_color :
                getMutedColor()
        );
        title_view.setGravity(Gravity.CENTER);
        title_view.setMaxLines(1);
        title_view.setEllipsize(TextUtils.TruncateAt.END);
        slot.addView(title_view);

        TextView name_view = new TextView(slot.getContext());
        name_view.setText(language.displayName(activity));
        name_view.setTextSize(16.0f);
        name_view.setTypeface(bold);
        name_view.setTextColor(getPrimaryColor());
        name_view.setGravity(Gravity.CENTER);
        name_view.setMaxLines(
            isLargeText() ? 2 : 1
        );
        name_view.setEllipsize(TextUtils.TruncateAt.END);
        name_view.setPadding(0, toPixels(5), 0, 0);
        slot.addView(name_view);

        return slot;
    }

    // The languages dialog names some of the members above differently.

    public boolean isCompact() {
        // The members from here on forward to the builders above under other names, keep the same
        // context requirements, and give the same results.
        return isLargeText();
    }

    public int dp(int value) {
        return toPixels(value);
    }

    public TextView createSectionTitle(String text) {
        return createTitleView(text);
    }

    public LinearLayout createLanguageButton(
        String role, Language language, boolean selected, boolean role_selected, Action callback
    ) {
        return createSlotView(role, language, selected, role_selected, callback);
    }

    public int primaryTextColor() {
        return getPrimaryColor();
    }

    public int secondaryTextColor() {
        // Reads secondaryColor, which holds the secondary text color in the MainActivity palette
        // and green in the ActivityContext palette.
        return ((Number) ((LazyValue) secondaryColor).get()).intValue();
    }
}
