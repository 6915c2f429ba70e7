/*
 * Filter for search suggestions. performFiltering queries the adapter, which must also be a
 * SuggestionHost, for a cursor and wraps it in FilterResults. publishResults swaps that cursor
 * into the adapter. Android's Filter runs the first on a worker thread and the second on the UI
 * thread.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionFilter extends Filter {
    public SuggestionAdapter adapter;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object result) {
        // Requires the result to be a Cursor, as produced by performFiltering.
        return this.adapter.convertToString((Cursor) result);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionHost suggestionHost = (SuggestionHost) this.adapter;
        View view = suggestionHost.anchorView;
        // A null constraint is queried as an empty string.
        String query = constraint == null ? "" : constraint.toString();
        // Queries only when the anchor view and its window are both VISIBLE (0); otherwise the
        // results are empty.
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                cursor = suggestionHost.query(suggestionHost.searchable, query);
                if (cursor != null) {
                    // Counting inside the try forces the cursor to fill, so errors raised while
                    // filling are logged here and turn into empty results.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
        SuggestionAdapter suggestionAdapter = this.adapter;
        Cursor cursor = suggestionAdapter.cursor;
        Object values = filterResults.values;
        // Null results leave the current cursor in place, and the same cursor is not set twice.
        if (values != null && values != cursor) {
            suggestionAdapter.changeCursor((Cursor) values);
        }
    }
}
