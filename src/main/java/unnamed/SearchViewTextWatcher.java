package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.SearchView;

import java.lang.reflect.Method;

public final class SearchViewTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchViewTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Only in-progress changes matter here; the before and after hooks are deliberately empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // SearchView keeps these views and steps package-private (and renamed in the copy this
        // watcher came from); its own onTextChanged stores the query, updates the submit, voice
        // and close buttons and the submit area, and tells the query listener.
        try {
            Method onTextChanged = SearchView.class.getDeclaredMethod("onTextChanged", CharSequence.class);
            onTextChanged.setAccessible(true);
            onTextChanged.invoke(this.searchView, charSequence);
        } catch (ReflectiveOperationException e) {
            Log.w("SearchView", "Could not update the search view for the new text", e);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
