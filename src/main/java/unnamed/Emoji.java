/*
 * Keeps one process-wide emoji index and marks emoji runs in text with spans. onLoaded stores the
 * metadata under the write lock, sets the state to loaded, and posts the pending callbacks to the
 * main thread. process does nothing until the state is 1; then it walks a codepoint trie taken
 * from the metadata and takes the longest match at each position.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds the loaded emoji metadata and replaces the emoji in a text with spans drawn from it.
 * Load states: 0 loading, 1 loaded, 2 failed, 3 not started.
 */
public final class Emoji {
    /**
     * Volatile so that get sees an instance published from another thread; get throws while it is
     * null.
     */
    public static volatile Emoji instance;
    /**
     * Declared as Object but holds a ReentrantReadWriteLock, which onLoaded casts it back to.
     */
    public final Object initLock = new ReentrantReadWriteLock();
    public volatile int loadState = 3;
    public final Collection initCallbacks = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ModelManager metadataRepo;

    public static Emoji get() {
        Emoji emoji = instance;
        if (emoji == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return emoji;
    }

    public static Emoji getInstance() {
        return get();
    }

    public final int getLoadState() {
        return this.loadState;
    }

    /**
     * Marks the metadata as loaded and tells the waiting callbacks.
     */
    public final void onLoaded(ModelManager metadataRepo) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.initLock;
        ArrayList callbacks;
        lock.writeLock().lock();
        try {
            this.metadataRepo = metadataRepo;
            this.loadState = 1;
            // The list is copied and cleared under the lock, so the posted list is separate from
            // later registrations and no callback is delivered twice.
            callbacks = new ArrayList(this.initCallbacks);
            this.initCallbacks.clear();
        } finally {
            lock.writeLock().unlock();
        }
        // Posting happens after unlock, so the callbacks never run while the write lock is held.
        this.mainHandler.post(new InitCallbackDispatch(callbacks, 1, null));
    }

    /**
     * Puts an EmojiSpan over each emoji in text[start, end) that the metadata knows.
     */
    public final CharSequence process(CharSequence text, int start, int end) {
        // Non-Spannable text is returned unchanged, because spans can only be set on a Spannable;
        // nothing is copied.
        if (this.loadState != 1 || this.metadataRepo == null || !(text instanceof Spannable)) {
            return text;
        }
        Spannable spannable = (Spannable) text;
        CodepointBuffer root = (CodepointBuffer) this.metadataRepo.logger;
        int index = start;
        while (index < end) {
            CodepointBuffer node = root;
            int cursor = index;
            int matchEnd = -1;
            CodepointTable match = null;
            // Follows the trie as far as the codepoints lead and remembers the last node that
            // carries data, so the longest known sequence wins. For example, if both A and A+B are
            // entries, the text A B gets one span over both.
            while (cursor < end) {
                int codepoint = Character.codePointAt(text, cursor);
                node = node.get(codepoint);
                if (node == null) {
                    break;
                }
                cursor += Character.charCount(codepoint);
                if (node.data != null) {
                    match = node.data;
                    matchEnd = cursor;
                }
            }
            if (match != null) {
                // The scan resumes after the match, so spans never overlap.
                spannable.setSpan(new EmojiSpan(match), index, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = matchEnd;
            } else {
                // No entry starts here, so one codepoint is skipped: two chars for a surrogate
                // pair.
                index += Character.charCount(Character.codePointAt(text, index));
            }
        }
        // Returns the same object, now carrying the spans.
        return text;
    }
}
