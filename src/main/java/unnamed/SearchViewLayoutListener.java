/*
 * After each layout change, resizes and repositions a SearchView's suggestion drop-down, reading
 * the view's private fields by reflection through member. The width follows the anchor view's
 * width plus the drop-down background's horizontal padding and the icon offset, minus the plate's
 * left padding. The horizontal offset depends on the layout direction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.fenleren.worldvoicetranslate.R;

import java.lang.reflect.Field;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final SearchView searchView;

    public SearchViewLayoutListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AutoCompleteTextView searchText = (AutoCompleteTextView) member(this.searchView, "mSearchSrcTextView");
        View iconContainer = (View) member(this.searchView, "mDropDownAnchor");
        boolean isLayoutRtl = true;
        // Nothing is adjusted until the anchor is wider than one pixel.
        if (iconContainer.getWidth() > 1) {
            Resources res = this.searchView.getContext().getResources();
            int paddingAdjust = ((View) member(this.searchView, "mSearchPlate")).getPaddingLeft();
            Rect dropDownPaddingRect = new Rect();
            boolean flagsEnabled = ViewFlags.enabled;
            Field reflectedField = ReflectedFields.cachedField;
            // Layout direction 1 is right-to-left; any other value clears the flag.
            if (this.searchView.getLayoutDirection() != 1) {
                isLayoutRtl = false;
            }
            int horizontalOffset = 0;
            // When the view is iconified by default, the drop-down is widened and shifted by the
            // icon width plus the text padding.
            if (Boolean.TRUE.equals(member(this.searchView, "mIconifiedByDefault"))) {
                horizontalOffset = res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
            }
            searchText.getDropDownBackground().getPadding(dropDownPaddingRect);
            // In RTL the drop-down is shifted left only by its background padding. Otherwise the
            // plate padding moves it right and the background padding plus icon offset move it
            // left; plate 16, background 8 and offset 0 give 8.
            searchText.setDropDownHorizontalOffset(isLayoutRtl ? -dropDownPaddingRect.left : paddingAdjust - (dropDownPaddingRect.left + horizontalOffset));
            // Example: anchor 300, background padding 8 left and 8 right, offset 0 and plate
            // padding 16 give 300 + 16 - 16 = 300.
            searchText.setDropDownWidth(iconContainer.getWidth() + dropDownPaddingRect.left + dropDownPaddingRect.right + horizontalOffset - paddingAdjust);
        }
    }

    /**
     * A field of the SearchView, which keeps its views package-private or private; null when the
     * field is not there.
     */
    private static Object member(SearchView searchView, String name) {
        try {
            Field field = SearchView.class.getDeclaredField(name);
            // getDeclaredField finds only fields declared by SearchView itself, and setAccessible
            // lets private ones be read.
            field.setAccessible(true);
            return field.get(searchView);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
