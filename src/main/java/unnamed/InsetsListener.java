/*
 * Applies window insets to the activity layout. The scroll view gets top and bottom padding equal
 * to the insets, and the drawer panel gets them added to its own padding of 14 units on the sides
 * and 16 units at top and bottom. The insets are returned as received.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.fenleren.worldvoicetranslate.MainActivity;

public final class InsetsListener implements ApplyInsetsListener {
    public final ScrollView scrollView;
    public final MainActivity activity;

    public InsetsListener(ScrollView scrollView, MainActivity mainActivity) {
        this.scrollView = scrollView;
        this.activity = mainActivity;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        EdgeInsets systemInsets = insets.impl.getInsets(519);
        systemInsets.getClass();
        int i = systemInsets.top;
        int i2 = systemInsets.bottom;
        // Only the top and bottom insets are used; the left and right values are ignored.
        this.scrollView.setPadding(0, i, 0, i2);
        MainActivity mainActivity = this.activity;
        View view2 = mainActivity.drawerPanel;
        if (view2 == null) {
            ArrayUtils.throwUninitialized("drawerPanel");
            throw null;
        }
        // Example: with a top inset of 60 px and dpToPx(16) equal to 48 px, the drawer's top
        // padding is 108 px.
        view2.setPadding(mainActivity.dpToPx(14), mainActivity.dpToPx(16) + i, mainActivity.dpToPx(14), mainActivity.dpToPx(16) + i2);
        return insets;
    }
}
