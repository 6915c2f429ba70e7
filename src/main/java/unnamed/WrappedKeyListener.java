/*
 * Forwards each KeyListener call, including the input type, unchanged to the wrapped delegate,
 * adding no behaviour of its own; the results are the delegate's.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/** A KeyListener that passes every event on to the listener it wraps. */
public final class WrappedKeyListener implements KeyListener {
    /**
     * Every method dereferences this, so it must not be null.
     */
    public final KeyListener delegate;

    public WrappedKeyListener(KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return this.delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }
}
