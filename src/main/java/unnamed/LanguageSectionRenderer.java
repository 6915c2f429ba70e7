/*
 * Builds the language picker each time invoke runs. It first fills container with a card holding
 * the source button, the swap button and the target button. It then empties favoritesContainer and
 * refills it with three language lists (favorites, recently used, all), followed by a card with
 * one model row per language, each with a download or delete button. Both containers are emptied
 * before refilling, so repeated calls replace views rather than append them. The scroll offset is
 * saved first and restored by a task posted at the end.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function whose fields are the views, suppliers, holders and actions it reads on
 * every render; the constructor only stores them.
 */
public final class LanguageSectionRenderer implements Function1 {
   public final ScrollView scroller;
   public final LinearLayout container;
   public final SlotViewFactory settings;
   public final ValueHolder sourceState;
   public final MainActivityAction2 sourceLanguage;
   public final MainActivityAction2 targetLanguage;
   public final LinearLayout favoritesContainer;
   public final MainActivityAction favoriteIds;
   public final List languages;
   public final MainActivityAction recentIds;
   public final MainActivityAction downloadedIds;
   public final ObservedValue modelStates;
   public final ObservedValue wifiOnly;
   public final ValueHolder targetState;
   public final MainActivityAction2 sourceSelection;
   public final ActivityAction favoriteToggle;
   public final UiActionDispatcher recentHistory;
   public final ActivityAction downloadAction;
   public final Dialog dialog;
   public final ActivityAction deleteAction;
   public final LinearLayout modelsContainer;

   public LanguageSectionRenderer(ScrollView scroller, LinearLayout container, SlotViewFactory settings, ValueHolder sourceState, MainActivityAction2 sourceLanguage, MainActivityAction2 targetLanguage, LinearLayout favoritesContainer, MainActivityAction favoriteIds, List languages, MainActivityAction recentIds, MainActivityAction downloadedIds, ObservedValue modelStates, ObservedValue wifiOnly, ValueHolder targetState, MainActivityAction2 sourceSelection, ActivityAction favoriteToggle, UiActionDispatcher recentHistory, ActivityAction downloadAction, Dialog dialog, ActivityAction deleteAction, LinearLayout modelsContainer) {
      this.scroller = scroller;
      this.container = container;
      this.settings = settings;
      this.sourceState = sourceState;
      this.sourceLanguage = sourceLanguage;
      this.targetLanguage = targetLanguage;
      this.favoritesContainer = favoritesContainer;
      this.favoriteIds = favoriteIds;
      this.languages = languages;
      this.recentIds = recentIds;
      this.downloadedIds = downloadedIds;
      this.modelStates = modelStates;
      this.wifiOnly = wifiOnly;
      this.targetState = targetState;
      this.sourceSelection = sourceSelection;
      this.favoriteToggle = favoriteToggle;
      this.recentHistory = recentHistory;
      this.downloadAction = downloadAction;
      this.dialog = dialog;
      this.deleteAction = deleteAction;
      this.modelsContainer = modelsContainer;
   }

   @Override
   public final Object invoke(Object p1) {
      // The argument must be a String or the cast throws; it is used only as input to the scroll
      // restore task posted at the end.
      String text = (String)p1;
      // Read before removeAllViews, because emptying the content can change the scroll offset; the
      // saved value is handed to the restore task.
      final int scrollY = this.scroller.getScrollY();
      this.container.removeAllViews();
      EndpointRole role = (EndpointRole)this.sourceState.value;
      Language source = (Language)this.sourceLanguage.get();
      Language target = (Language)this.targetLanguage.get();
      // Each callback is built once per render and shared by both selector buttons;
      // RoleClickListener gets index 0 for the source button and 1 for the target button.
      RoleSelectCallback onRoleSelected = new RoleSelectCallback(this.sourceState, this.targetState, 0);
      SwapLanguagesAction onSwapLanguages = new SwapLanguagesAction(this.sourceSelection, this.targetState, this.sourceState, 1);
      SlotViewFactory settings = this.settings;
      // Compact layouts stack the selectors with orientation 1, otherwise they sit side by side
      // with orientation 0; the same value picks the layout params and spacers below.
      int orientation = settings.isCompact() ? 1 : 0;
      MainActivity activity = (MainActivity)settings.context;

      // Source selector, swap button and target selector
      LinearLayout selectorRow = new LinearLayout(activity);
      selectorRow.setOrientation(orientation);
      selectorRow.setGravity(Gravity.CENTER);
      selectorRow.setPadding(settings.dp(12), settings.dp(12), settings.dp(12), settings.dp(12));
      float radius = settings.dp(24);
      ButtonVariant elevated = ButtonVariant.ELEVATED;
      selectorRow.setBackground(AppComponents.cardBackground(activity, radius, elevated, false));
      String sourceLabel = settings.getText(R.string.label_source);
      boolean sourceActive = role == EndpointRole.Source;
      // Side by side, width 0 with weight 1.0 makes the source and target buttons split the width
      // left after the swap button equally.
      selectorRow.addView(settings.createLanguageButton(sourceLabel, source, sourceActive, true, new RoleClickListener(onRoleSelected, 0)),
            orientation != 0 ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F));
      if (orientation != 0) {
         selectorRow.addView(settings.createSpacer(8, false));
      } else {
         selectorRow.addView(settings.createSpacer(8, true));
      }
      ImageView swapButton = new ImageView(activity);
      // favoriteColor is a lazily computed Number, unwrapped to an int color here.
      swapButton.setImageDrawable(AppComponents.tintedDrawable(activity, R.drawable.ic_wvt_swap, ((Number)((LazyValue)settings.favoriteColor).get()).intValue()));
      swapButton.setContentDescription(settings.getText(R.string.action_swap_languages));
      swapButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      swapButton.setPadding(settings.dp(12), settings.dp(12), settings.dp(12), settings.dp(12));
      swapButton.setBackground(AppComponents.buttonBackground(activity, settings.dp(16), ButtonStyle.SECONDARY));
      swapButton.setHapticFeedbackEnabled(true);
      swapButton.setOnClickListener(new IndexedClickListener(6, onSwapLanguages));
      // Height is 48dp in both layouts; the width is 48dp only when the row is side by side.
      selectorRow.addView(swapButton, new LinearLayout.LayoutParams(orientation != 0 ? -1 : settings.dp(48), settings.dp(48)));
      if (orientation != 0) {
         selectorRow.addView(settings.createSpacer(8, false));
      } else {
         selectorRow.addView(settings.createSpacer(8, true));
      }
      selectorRow.addView(settings.createLanguageButton(settings.getText(R.string.label_target), target, role == EndpointRole.Target, false, new RoleClickListener(onRoleSelected, 1)),
            orientation != 0 ? new LinearLayout.LayoutParams(-1, -2) : new LinearLayout.LayoutParams(0, -2, 1.0F));
      this.container.addView(selectorRow);

      // Cleared once here; the favorites, recent and all-languages lists and then the models card
      // are appended to it in that order.
      this.favoritesContainer.removeAllViews();
      Set favoriteCodes = (Set)this.favoriteIds.get();
      Language currentSource = (Language)this.sourceLanguage.get();
      Language currentTarget = (Language)this.targetLanguage.get();
      String favoritesTitle = settings.getText(R.string.favorite_languages_title);
      String favoritesEmpty = settings.getText(R.string.favorite_languages_empty);
      // Favorites follow the order of languages, not of the favorite set, and a favorite code with
      // no matching language is skipped.
      ArrayList favorites = new ArrayList<>();
      List languages = this.languages;
      Iterator languageIterator = languages.iterator();
      while (languageIterator.hasNext()) {
         Object item = languageIterator.next();
         if (favoriteCodes.contains(((Language)item).code)) {
            favorites.add(item);
         }
      }
      SlotViewFactory.buildLanguageList(this.favoritesContainer, settings, this.sourceState, currentSource, currentTarget, favoriteCodes, this.favoriteToggle, this.targetState, this.recentHistory, favoritesTitle, favoritesEmpty, favorites);
      this.favoritesContainer.addView(settings.createSpacer(12, false));

      String recentTitle = settings.getText(R.string.recently_used_title);
      String recentEmpty = settings.getText(R.string.recent_languages_empty);
      // Recent entries keep the order of recentIds. Each code is mapped to the first language with
      // an equal code by a linear scan, so the cost grows as recent codes times languages. Codes
      // with no match are dropped, and a code repeated in recentIds gives a repeated entry.
      Iterable recentCodes = (Iterable)this.recentIds.get();
      ArrayList recent = new ArrayList<>();
      Iterator recentIterator = recentCodes.iterator();
      while (recentIterator.hasNext()) {
         String code = (String)recentIterator.next();
         Object match = null;
         for (Object candidate : languages) {
            if (((Language)candidate).code.equals(code)) {
               match = candidate;
               break;
            }
         }
         Language recentLanguage = (Language)match;
         if (recentLanguage != null) {
            recent.add(recentLanguage);
         }
      }
      SlotViewFactory.buildLanguageList(this.favoritesContainer, settings, this.sourceState, currentSource, currentTarget, favoriteCodes, this.favoriteToggle, this.targetState, this.recentHistory, recentTitle, recentEmpty, recent);
      this.favoritesContainer.addView(settings.createSpacer(12, false));
      SlotViewFactory.buildLanguageList(this.favoritesContainer, settings, this.sourceState, currentSource, currentTarget, favoriteCodes, this.favoriteToggle, this.targetState, this.recentHistory, settings.getText(R.string.all_languages_title), settings.getText(R.string.all_languages_empty), languages);
      this.favoritesContainer.addView(settings.createSpacer(12, false));

      // These three values are read once and used for every model row of this render.
      Set downloaded = (Set)this.downloadedIds.get();
      Map states = (Map)this.modelStates.get();
      final boolean wifiOnly = (Boolean)this.wifiOnly.get();
      // Both actions share the dialog and targetState and differ only by the mode value 1 or 2;
      // ModelButtonListener below decides which one runs.
      ModelAction onDownload = new ModelAction(this.downloadAction, this.dialog, this.targetState, 1);
      ModelAction onDelete = new ModelAction(this.deleteAction, this.dialog, this.targetState, 2);
      LinearLayout modelsList = StringFormat.newLinearLayout(1, activity);
      modelsList.setPadding(settings.dp(13), settings.dp(13), settings.dp(13), settings.dp(13));
      modelsList.setBackground(AppComponents.cardBackground(activity, settings.dp(24), elevated, false));
      modelsList.addView(settings.createSectionTitle(settings.getText(R.string.downloaded_models_title)));
      TextView networkNote = new TextView(activity);
      networkNote.setText(wifiOnly ? settings.getText(R.string.manual_downloads_wifi) : settings.getText(R.string.manual_downloads_any_connection));
      networkNote.setTextSize(12.0F);
      networkNote.setTextColor(((Number)((LazyValue)settings.mutedColor).get()).intValue());
      networkNote.setPadding(0, settings.dp(6), 0, settings.dp(10));
      modelsList.addView(networkNote);

      Iterator modelIterator = languages.iterator();
      int index = 0;
      while (modelIterator.hasNext()) {
         Object item = modelIterator.next();
         // index goes negative only after the count wraps past Integer.MAX_VALUE; if
         // throwIndexOverflow returns, throw null raises a NullPointerException, so the loop never
         // runs with a negative index.
         int nextIndex = index + 1;
         if (index < 0) {
            Arithmetic.throwIndexOverflow();
            throw null;
         }
         Language language = (Language)item;
         // Tracked states are keyed by "language:" plus modelId(), so modelId "x" is looked up as
         // "language:x".
         ModelState state = (ModelState)states.get("language:".concat(language.modelId()));
         // Languages without a tracked state fall back to the installed-models set
         if (state == null) {
            if (downloaded.contains(language.modelId())) {
               state = new ModelDownloaded(language.displayName(activity));
            } else {
               state = new ModelNotDownloaded(language.displayName(activity));
            }
         }
         // Orientation is read again for each row, and the row gravity, the button params and the
         // info block params below all follow it.
         int rowOrientation = settings.isCompact() ? 1 : 0;
         LinearLayout row = StringFormat.newLinearLayout(rowOrientation, activity);
         row.setGravity(rowOrientation != 0 ? 8388611 : 16);
         row.setPadding(settings.dp(12), settings.dp(10), settings.dp(12), settings.dp(10));
         float rowRadius = settings.dp(16);
         boolean isDownloaded = state instanceof ModelDownloaded;
         // Downloaded rows get the SUCCESS card variant; every other state gets STANDARD.
         row.setBackground(AppComponents.cardBackground(activity, rowRadius, isDownloaded ? ButtonVariant.SUCCESS : ButtonVariant.STANDARD, false));
         LinearLayout info = StringFormat.newLinearLayout(1, activity);
         TextView nameView = new TextView(activity);
         nameView.setText(language.displayName(activity));
         nameView.setTextSize(15.0F);
         Typeface bold = Typeface.DEFAULT_BOLD;
         nameView.setTypeface(bold);
         nameView.setTextColor(settings.primaryTextColor());
         nameView.setMaxLines(2);
         TextUtils.TruncateAt ellipsis = TextUtils.TruncateAt.END;
         nameView.setEllipsize(ellipsis);
         info.addView(nameView);
         TextView statusView = new TextView(activity);
         statusView.setText(state.statusText(activity));
         statusView.setTextSize(11.0F);
         statusView.setTypeface(bold);
         // Downloaded uses tertiaryColor, failed or blocked uses dangerColor, downloading uses
         // titleColor and not downloaded uses the secondary text color. Any other ModelState type
         // reaches EnumBranches.unreachable(); if that returns, invoke returns null with only the
         // views built so far and no scroll restore posted.
         int statusColor;
         if (isDownloaded) {
            statusColor = ((Number)((LazyValue)settings.tertiaryColor).get()).intValue();
         } else if (!(state instanceof ModelFailed) && !(state instanceof ModelBlocked)) {
            if (state instanceof ModelDownloading) {
               statusColor = ((Number)((LazyValue)settings.titleColor).get()).intValue();
            } else {
               if (!(state instanceof ModelNotDownloaded)) {
                  EnumBranches.unreachable();
                  return null;
               }
               statusColor = settings.secondaryTextColor();
            }
         } else {
            statusColor = ((Number)((LazyValue)settings.dangerColor).get()).intValue();
         }
         statusView.setTextColor(statusColor);
         statusView.setPadding(0, settings.dp(4), 0, 0);
         statusView.setMaxLines(3);
         statusView.setEllipsize(ellipsis);
         // Marking the status as a live region lets accessibility services announce changes to its
         // text.
         statusView.setAccessibilityLiveRegion(1);
         info.addView(statusView);
         boolean isDownloading = state instanceof ModelDownloading;
         // The Downloading label takes priority, then Delete for a downloaded model, else
         // Download. The listener receives both flags and both actions and picks one when clicked,
         // and isDownloaded is also passed to the button factory.
         View actionButton = settings.createActionButton(isDownloading ? settings.getText(R.string.action_downloading)
               : isDownloaded ? settings.getText(R.string.action_delete) : settings.getText(R.string.action_download),
               new ModelButtonListener(isDownloading, isDownloaded, onDelete, language, onDownload), isDownloaded);
         // The tag uses language.code, while the state lookup above uses modelId(); for code "de"
         // the tag is "model:de".
         actionButton.setTag("model:".concat(language.code));
         // Stacked rows put the info block above the button with a 9dp top margin; side-by-side
         // rows give the info block weight 1.0 so the button keeps its own width.
         if (rowOrientation != 0) {
            row.addView(info, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = settings.dp(9);
            row.addView(actionButton, params);
         } else {
            StringFormat.addWeighted(0, -2, 1.0F, row, info);
            row.addView(actionButton);
         }
         modelsList.addView(row);
         // Spacers go only between rows: with three languages they follow index 0 and index 1 but
         // not index 2.
         if (index != languages.size() - 1) {
            modelsList.addView(settings.createSpacer(7, false));
         }
         index = nextIndex;
      }

      // The models card is appended to favoritesContainer after the three lists; modelsContainer
      // is only handed to the restore task.
      this.favoritesContainer.addView(modelsList);
      // Posting defers the restore to a later turn of the view's message queue, so it runs after
      // this method has finished adding views; it gets the saved scrollY, the text argument and
      // modelsContainer.
      this.scroller.post(new ScrollRestoreTask(this.scroller, scrollY, text, this.modelsContainer, 0));
      return Unit.INSTANCE;
   }
}
