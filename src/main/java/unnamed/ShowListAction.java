/*
 * Action that, when run, passes its HistoryEntry to the selection dispatcher, closes the current
 * dialog and opens a fresh entries dialog through TranslatorDialogs. All twelve inputs are fixed
 * at construction. The new dialog receives the same preferences, scope and selection, dismiss,
 * clear, open, share and delete dispatchers.
 */
package unnamed;

import android.app.Dialog;

import com.fenleren.worldvoicetranslate.R;

public final class ShowListAction implements Action {

    public final UiActionDispatcher onSelected;
    public final HistoryEntry adapter;
    public final Dialog dialog;
    public final TranslatorDialogs listView;
    public final boolean showFavorites;
    public final MainActivityAction preferences;
    public final MainActivityAction2 scope;
    public final UiActionDispatcher onDismiss;
    public final UiActionDispatcher onClear;
    public final UiActionDispatcher onOpen;
    public final UiActionDispatcher onShare;
    public final UiActionDispatcher onDelete;

    public ShowListAction(UiActionDispatcher onSelected, HistoryEntry adapter, Dialog dialog, TranslatorDialogs listView, boolean showFavorites,
                   MainActivityAction preferences, MainActivityAction2 scope, UiActionDispatcher onDismiss, UiActionDispatcher onClear,
                   UiActionDispatcher onOpen, UiActionDispatcher onShare, UiActionDispatcher onDelete) {
        this.onSelected = onSelected;
        this.adapter = adapter;
        this.dialog = dialog;
        this.listView = listView;
        this.showFavorites = showFavorites;
        this.preferences = preferences;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.onClear = onClear;
        this.onOpen = onOpen;
        this.onShare = onShare;
        this.onDelete = onDelete;
    }

    @Override
    public final Object run() {

        this.onSelected.invoke(this.adapter);

        // The current dialog is dismissed before the replacement is shown.
        this.dialog.dismiss();

        // The flag chooses both the title and the mode passed on: the favorites title when true,
        // the history title when false.
        String title = this.showFavorites ? this.listView.string(R.string.drawer_favorites) : this.listView.string(R.string.drawer_history);

        this.listView.showEntriesDialog(title, this.showFavorites, this.preferences, this.scope, this.onSelected, this.onDismiss, this.onClear, this.onOpen, this.onShare, this.onDelete);

        // Returns Unit.INSTANCE as the action's result, since run has no other value to report.
        return Unit.INSTANCE;
    }
}
