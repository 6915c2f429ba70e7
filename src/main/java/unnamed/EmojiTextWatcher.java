/*
 * Runs edited text through the Emoji singleton so emoji are processed as the user types.
 * onTextChanged processes just the inserted range when Emoji reports state 1. For states 0 and 3
 * it instead registers a WeakOwner callback, which is queued or posted at once depending on the
 * state seen under Emoji's lock. processEditableText reprocesses a whole attached EditText and
 * then restores its selection.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

public final class EmojiTextWatcher implements TextWatcher {
    public final TintableView editor;
    public WeakOwner spanCallback;
    public boolean enabled;

    public EmojiTextWatcher(TintableView editor) {
        this.editor = editor;
        this.enabled = true;
    }

    /**
     * Acts only when n is 1 and the view is attached; the selection is read before processing so
     * it can be restored.
     */
    public static void processEditableText(EditText editText, int n) {
        if (n != 1) {
            return;
        }

        if (editText != null && editText.isAttachedToWindow()) {
            Editable editable = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            Emoji emoji = Emoji.getInstance();
            int textLength;
            if (editable == null) {
                textLength = 0;
            } else {
                emoji.getClass();
                textLength = editable.length();
            }
            emoji.process(editable, 0, textLength);
            // Restore the selection that processing may have moved
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editable, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editable, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editable, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int n, int n2, int n3) {
        if (this.editor.isInEditMode()) {
            return;
        }

        if (!this.enabled) {
            return;
        }

        if (Emoji.instance == null) {
            return;
        }

        // n2 is the replaced length and n3 the inserted length (TextWatcher's before and count),
        // so edits that shrink the text are skipped.
        if (n2 > n3) {
            return;
        }

        Object object = (Spannable)(s instanceof Spannable ? s : null);
        if (object == null) {
            return;
        }

        int loadState = Emoji.getInstance().getLoadState();
        switch (loadState) {
            case 0:
            case 3: {
                break;
            }
            case 1: {
                // Only the inserted range [n, n + n3) is processed; for example, pasting 4
                // characters at offset 10 processes offsets 10 to 14.
                Emoji.getInstance().process((Spannable)object, n, n3 + n);
                return;
            }
            default: {
                return;
            }
        }

        // Not loaded yet: register a callback to process the text once loading finishes
        Emoji emoji = Emoji.getInstance();
        // One WeakOwner is created lazily and reused for every later registration from this
        // watcher.
        if (this.spanCallback == null) {
            this.spanCallback = new WeakOwner(this.editor);
        }
        WeakOwner callback2 = this.spanCallback;
        emoji.getClass();
        ArgumentChecks.checkNotNull(callback2, "initCallback cannot be null");
        ((ReadWriteLock) emoji.initLock).writeLock().lock();
        try {
            if (emoji.loadState != 1 && emoji.loadState != 2) {
                emoji.initCallbacks.add(callback2);
            } else {
                Handler mainHandler = emoji.mainHandler;
                int state = emoji.loadState;
                List callbacks = Arrays.asList(new WeakOwner[]{callback2});
                mainHandler.post(new InitCallbackDispatch(callbacks, state, null));
            }
        } finally {
            ((ReadWriteLock) emoji.initLock).writeLock().unlock();
        }
    }
}
