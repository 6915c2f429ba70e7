package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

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
        SearchView searchView = this.searchView;
        // The current text is stored on the view before the emptiness check, so later steps see
        // the new query.
        boolean empty = TextUtils.isEmpty(searchView.V = searchView.p.getText());
        searchView.p(!empty);
        // The secondary button is only shown while the query is empty
        int visibility = 8;
        // 8 is View.GONE and 0 is View.VISIBLE; w stays gone unless all three conditions hold.
        if (searchView.U && !searchView.N && empty) {
            searchView.u.setVisibility(8);
            visibility = 0;
        }
        searchView.w.setVisibility(visibility);
        searchView.l();
        searchView.o();
        charSequence.toString();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
