package unnamed;

import android.content.Context;
import android.widget.EditText;

/**
 * A text field whose background can be tinted (library code: the view the emoji text watcher and
 * the background-tint helper work on).
 */
public class TintableView extends EditText implements TextInputHost {
    public TintableView(Context context) {
        super(context);
    }
}
