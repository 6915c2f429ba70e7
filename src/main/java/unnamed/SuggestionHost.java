package unnamed;

import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

/**
 * The suggestion adapter of a search view: it queries the searchable's suggestion provider while
 * the anchor view is shown.
 */
public class SuggestionHost extends SuggestionAdapter {
    public final Context context;
    public final View anchorView;
    public final SearchableInfo searchable;

    public SuggestionHost(Context context, View anchorView, SearchableInfo searchable) {
        this.context = context;
        this.anchorView = anchorView;
        this.searchable = searchable;
    }

    /**
     * The provider's suggestions for the query, at most 50; null when the searchable has no
     * suggestion provider.
     */
    public Cursor query(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(searchable.getSuggestAuthority()).query("").fragment("");
        String path = searchable.getSuggestPath();
        if (path != null) {
            uri.appendEncodedPath(path);
        }
        uri.appendPath("search_suggest_query");
        String selection = searchable.getSuggestSelection();
        String[] args = null;
        if (selection != null) {
            args = new String[]{query};
        } else {
            uri.appendPath(query);
        }
        uri.appendQueryParameter("limit", "50");
        return this.context.getContentResolver().query(uri.build(), null, selection, args, null);
    }
}
