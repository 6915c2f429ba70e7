/*
 * Runs one of several small UI actions, chosen by the kind code given at construction, and casts
 * target and argument to the types that kind expects. Most kinds pass the argument to a callback,
 * or dismiss a dialog and run an action in a fixed order. Kind 2 builds and shows the whole
 * language picker dialog for a MainActivity. A branch that finishes returns Unit.INSTANCE, as the
 * Action interface expects. If a kind gets a target or argument of the wrong type, its cast throws
 * ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.util.List;

public final class DialogTask implements Action {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The constructor takes the target first and the kind last, while the fields store the kind
     * first.
     */
    public DialogTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        Unit unit = Unit.INSTANCE;
        // Every case returns the shared Unit; any kind above 10 falls to default.
        switch (i) {
            // Kinds 0 and 1 hand a Language to a callback.
            case 0:
                ((ErrorCallback) obj2).invoke((Language) obj);
                return unit;
            case 1:
                ((SpeakClickHandler) obj2).invoke((Language) obj);
                return unit;
            case 2:
                // Kind 2: the target is the MainActivity and the argument is the EndpointRole the
                // picker opens with.
                MainActivity mainActivity = (MainActivity) obj2;
                EndpointRole endpointRole = (EndpointRole) obj;
                SlotViewFactory slotViewFactory = mainActivity.slotViewFactory;
                // If the factory is still null, throwUninitialized throws and names
                // languageScreenDialog, so no dialog is built without its styling helper.
                if (slotViewFactory == null) {
                    ArrayUtils.throwUninitialized("languageScreenDialog");
                    throw null;
                }
                List list = mainActivity.languages;
                // Each of these wraps one MainActivity method by name. The renderer below uses
                // them to call back into the activity to read the current languages, swap them,
                // select or favourite a language, or download or delete a model.
                MainActivityAction2 mainActivityAction2 = new MainActivityAction2(0, mainActivity, MainActivity.class, "currentSourceLanguage", "currentSourceLanguage()Lcom/fenleren/worldvoicetranslate/AppLanguage;", 4);
                MainActivityAction2 mainActivityAction22 = new MainActivityAction2(0, mainActivity, MainActivity.class, "currentTargetLanguage", "currentTargetLanguage()Lcom/fenleren/worldvoicetranslate/AppLanguage;", 5);
                MainActivityAction mainActivityAction = new MainActivityAction(mainActivity, 26);
                MainActivityAction mainActivityAction3 = new MainActivityAction(mainActivity, 27);
                MainActivityAction mainActivityAction4 = new MainActivityAction(mainActivity, 28);
                MainActivityHandler mainActivityHandler = new MainActivityHandler(mainActivity, 1);
                MainActivityHandler mainActivityHandler2 = new MainActivityHandler(mainActivity, 0);
                MainActivityAction2 mainActivityAction23 = new MainActivityAction2(0, mainActivity, MainActivity.class, "swapLanguages", "swapLanguages()V", 6);
                ActivityAction activityAction = new ActivityAction(2, mainActivity, MainActivity.class, "selectLanguage", "selectLanguage(Lcom/fenleren/worldvoicetranslate/LanguageSlot;Lcom/fenleren/worldvoicetranslate/AppLanguage;)V", 2);
                UiActionDispatcher toggleFavoriteAction = new UiActionDispatcher(1, mainActivity, MainActivity.class, "toggleFavoriteLanguage", "toggleFavoriteLanguage(Lcom/fenleren/worldvoicetranslate/AppLanguage;)V", 7);
                ActivityAction activityAction2 = new ActivityAction(2, mainActivity, MainActivity.class, "downloadLanguageModel", "downloadLanguageModel(Lcom/fenleren/worldvoicetranslate/AppLanguage;Lkotlin/jvm/functions/Function0;)V", 0);
                ActivityAction activityAction3 = new ActivityAction(2, mainActivity, MainActivity.class, "deleteLanguageModel", "deleteLanguageModel(Lcom/fenleren/worldvoicetranslate/AppLanguage;Lkotlin/jvm/functions/Function0;)V", 1);
                // getClass throws NullPointerException if the role or the language list is null,
                // so bad input fails before any view is built.
                endpointRole.getClass();
                list.getClass();
                // The dialog is hosted by the factory's context, cast to MainActivity, and not by
                // the activity passed as the target.
                MainActivity host = (MainActivity) slotViewFactory.context;
                Dialog dialog = new Dialog(host);
                // Feature 1 is Window.FEATURE_NO_TITLE, so there is no system title bar and the
                // custom header below is the only title.
                dialog.requestWindowFeature(1);
                // The role goes to the renderer inside a mutable holder, not as a bare value.
                ValueHolder valueHolder2 = new ValueHolder();
                valueHolder2.value = endpointRole;
                // The root is a vertical column with 16 units of padding on three sides and 18 at
                // the bottom, each converted by toPixels.
                LinearLayout linearLayout = StringFormat.newLinearLayout(1, host);
                linearLayout.setPadding(slotViewFactory.toPixels(16), slotViewFactory.toPixels(16), slotViewFactory.toPixels(16), slotViewFactory.toPixels(18));
                float pixels = slotViewFactory.toPixels(32);
                int color = host.getColor(R.color.wvt_panel_top);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 0 is GradientDrawable.RECTANGLE; together with the 32-unit corner radius
                // it draws the panel as a rounded box in the wvt_panel_top color.
                gradientDrawable.setShape(0);
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(pixels);
                linearLayout.setBackground(gradientDrawable);
                // The header row holds the title column and then the close button.
                LinearLayout linearLayout2 = new LinearLayout(host);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout linearLayout3 = new LinearLayout(host);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(linearLayout3.getContext());
                textView.setText(slotViewFactory.getText(R.string.languages_title));
                textView.setTextSize(25.0f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                textView.setTypeface(typeface);
                textView.setTextColor(slotViewFactory.getPrimaryColor());
                textView.setIncludeFontPadding(false);
                linearLayout3.addView(textView);
                TextView textView2 = new TextView(linearLayout3.getContext());
                textView2.setText(slotViewFactory.getText(R.string.wvt_languages_subtitle));
                textView2.setTextSize(11.0f);
                textView2.setTypeface(typeface);
                textView2.setTextColor(slotViewFactory.getMutedColor());
                textView2.setPadding(0, slotViewFactory.toPixels(4), 0, 0);
                textView2.setIncludeFontPadding(false);
                linearLayout3.addView(textView2);
                StringFormat.addWeighted(0, -2, 1.0f, linearLayout2, linearLayout3);
                // favoriteColor is read through its lazy holder and used as the tint of the close
                // icon.
                int intValue = ((Number) ((LazyValue) slotViewFactory.favoriteColor).get()).intValue();
                String text = slotViewFactory.getText(R.string.action_close);
                DialogAction dialogAction = new DialogAction(dialog, 1);
                linearLayout2.addView(slotViewFactory.createIconButton(R.drawable.ic_wvt_close, intValue, false, text, false, dialogAction));
                linearLayout.addView(linearLayout2);
                linearLayout.addView(slotViewFactory.createSpacer(14, false));
                // This section and linearLayout5 below are left empty here; both are passed to the
                // renderer, which fills them.
                LinearLayout linearLayout4 = new LinearLayout(host);
                linearLayout4.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(linearLayout4);
                linearLayout.addView(slotViewFactory.createSpacer(12, false));
                LinearLayout linearLayout5 = new LinearLayout(host);
                linearLayout5.setOrientation(LinearLayout.VERTICAL);
                ScrollView scrollView = new ScrollView(host);
                // Mode 2 is View.OVER_SCROLL_NEVER, which removes the overscroll effect;
                // clipToPadding false lets rows draw into the padding area.
                scrollView.setOverScrollMode(2);
                scrollView.setClipToPadding(false);
                scrollView.addView(linearLayout5);
                // The renderer gets a holder that points back to itself. The holder is created
                // empty, passed in, and filled right after construction.
                ValueHolder valueHolder = new ValueHolder();
                LanguageSectionRenderer languageSectionRenderer = new LanguageSectionRenderer(scrollView, linearLayout4, slotViewFactory, valueHolder2, mainActivityAction2, mainActivityAction22, linearLayout5, mainActivityAction, list, mainActivityAction3, mainActivityAction4, mainActivityHandler, mainActivityHandler2, valueHolder, mainActivityAction23, activityAction, toggleFavoriteAction, activityAction2, dialog, activityAction3, linearLayout);
                valueHolder.value = languageSectionRenderer;
                // Runs the renderer once with null, after its self-reference is set, so the
                // sections are filled before the dialog is shown.
                languageSectionRenderer.invoke(null);
                // The list height is a share of the screen height, capped at 720 units: 60 percent
                // with large text, 72 percent without. On a screen 2000 pixels high without large
                // text, the height is min(1440, toPixels(720)).
                float f = slotViewFactory.isLargeText() ? 0.6f : 0.72f;
                linearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, Math.min((int) (host.getResources().getDisplayMetrics().heightPixels * f), slotViewFactory.toPixels(720))));
                dialog.setContentView(linearLayout);
                // The window changes come after show(), and each is null-guarded because getWindow
                // may return null.
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background leaves only the rounded panel drawable
                    // visible.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // Dims the content behind the dialog by a factor of 0.76.
                    window2.setDimAmount(0.76f);
                }
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    // The width is the screen width minus 20 units, capped at 720 units, and a
                    // height of -2 is WRAP_CONTENT. On a screen 1080 pixels wide, the width is
                    // min(1080 - toPixels(20), toPixels(720)).
                    window3.setLayout(Math.min(host.getResources().getDisplayMetrics().widthPixels - slotViewFactory.toPixels(20), slotViewFactory.toPixels(720)), -2);
                }
                // Gives accessibility services the languages title as the pane title.
                ViewAccessibilityHelper.setPaneTitle(linearLayout, slotViewFactory.getText(R.string.languages_title));
                return unit;
            case 3:
                // Kind 3 reads the manual input box of a StudioViewBuilder and passes its text to
                // the dispatcher, using an empty string when the text is null.
                UiActionDispatcher uiActionDispatcher2 = (UiActionDispatcher) obj2;
                EditText manualInput = ((StudioViewBuilder) obj).manualInput;
                // If the input field is still null, this throws and names manualInput.
                if (manualInput == null) {
                    ArrayUtils.throwUninitialized("manualInput");
                    throw null;
                }
                Editable text2 = manualInput.getText();
                String input = text2 != null ? text2.toString() : null;
                if (input == null) {
                    input = "";
                }
                uiActionDispatcher2.invoke(input);
                return unit;
            case 4:
                // Kinds 4, 5 and 6 share one body: close the dialog first, then run the action.
                Dialog dialog2 = (Dialog) obj2;
                MainActivityAction2 mainActivityAction24 = (MainActivityAction2) obj;
                dialog2.dismiss();
                mainActivityAction24.call();
                return unit;
            case 5:
                Dialog dialog3 = (Dialog) obj2;
                MainActivityAction2 mainActivityAction25 = (MainActivityAction2) obj;
                dialog3.dismiss();
                mainActivityAction25.call();
                return unit;
            case 6:
                Dialog dialog4 = (Dialog) obj2;
                MainActivityAction2 mainActivityAction26 = (MainActivityAction2) obj;
                dialog4.dismiss();
                mainActivityAction26.call();
                return unit;
            case 7:
                // Kind 7 uses the reverse order: the action runs while the dialog is still
                // showing, and then the dialog is dismissed.
                MainActivityAction2 mainActivityAction27 = (MainActivityAction2) obj2;
                Dialog dialog5 = (Dialog) obj;
                mainActivityAction27.call();
                dialog5.dismiss();
                return unit;
            // Kinds 8, 10 and 11 and the default branch pass the whole HistoryEntry; kind 9 passes
            // only its translatedText.
            case 8:
                ((UiActionDispatcher) obj2).invoke((HistoryEntry) obj);
                return unit;
            case 9:
                ((UiActionDispatcher) obj2).invoke(((HistoryEntry) obj).translatedText);
                return unit;
            case 10:
                ((UiActionDispatcher) obj2).invoke((HistoryEntry) obj);
                return unit;
            case 11:
                ((UiActionDispatcher) obj2).invoke((HistoryEntry) obj);
                return unit;
            default:
                ((UiActionDispatcher) obj2).invoke((HistoryEntry) obj);
                return unit;
        }
    }
}
