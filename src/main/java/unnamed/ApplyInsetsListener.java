package unnamed;

import android.view.View;

/** Receives a view's window insets and returns what its children get. */
public interface ApplyInsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
