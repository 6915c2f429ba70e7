// Stand-in for ML Kit's on-device translator (TranslatorImpl); no registry serves ML Kit. See the class comment.
package com.google.mlkit.nl.translate.internal;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for ML Kit's TranslatorImpl, the on-device translator of one language pair. It loads
 * the pair's models through the TranslateJni stand-in on first use and translates with it (the
 * stand-in marks the text with the target language, see TranslateJni). Closing releases the
 * loaded handle on the translator's executor.
 */
public class TranslatorImpl implements Closeable {
    // The loaded native handle; null before the first translation and after close.
    public final AtomicReference c = new AtomicReference();
    public final Executor e;
    public final CloseGuard g = new CloseGuard();
    public final String sourceLanguage;
    public final String targetLanguage;
    public final File modelDir;

    public TranslatorImpl(String sourceLanguage, String targetLanguage, File modelDir, Executor executor) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.modelDir = modelDir;
        this.e = executor;
    }

    /** Translates synchronously; call it off the main thread, as ML Kit does. */
    public final String translate(String text) throws IOException {
        return load().translate(text);
    }

    /** Loads the pair's models once; fails when one is not downloaded. */
    public final TranslateJni load() throws IOException {
        if (this.g.closed) {
            throw new IllegalStateException("Translator has been closed");
        }
        TranslateJni handle = (TranslateJni) this.c.get();
        if (handle == null) {
            TranslateJni loaded = new TranslateJni(this.modelDir, this.sourceLanguage, this.targetLanguage);
            loaded.load();
            if (!this.c.compareAndSet(null, loaded)) {
                loaded.release();
            }
            handle = (TranslateJni) this.c.get();
        }
        return handle;
    }

    @Override
    public final void close() {
        this.g.h();
        final TranslateJni handle = (TranslateJni) this.c.getAndSet(null);
        if (handle != null) {
            handle.a.a(this.e, handle::release);
        }
    }

    /** Marks the translator closed, once. */
    public static final class CloseGuard {
        public volatile boolean closed;

        public final void h() {
            this.closed = true;
        }
    }
}
