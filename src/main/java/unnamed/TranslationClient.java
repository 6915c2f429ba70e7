package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * The app's translation engine over ML Kit's on-device translator. The work runs on one background
 * thread; every callback is delivered on the main thread, and only while no cancel came after the
 * request. Keeps at most maxTranslators open translators, the least recently used closed first.
 *
 * Callbacks are no-argument (Function0, Runnable) or one-argument (Function1) objects:
 * - onDownloading(): a model of the pair is missing and is being downloaded;
 * - onReady(): both models are on the device;
 * - onResult(String): the translation;
 * - onError(Exception): the models or the translation failed;
 * - onBlocked(): a model is missing and Wi-Fi-only downloads have no Wi-Fi, so nothing is fetched.
 */
public final class TranslationClient {
    public final int maxTranslators;
    public final LinkedHashMap<String, TranslatorImpl> translators = new LinkedHashMap<>(16, 0.75f, true);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    // The worker shut down by the last release, which may still be finishing its work.
    private ExecutorService retired;
    public Context context;
    // Bumped by every cancel; a request delivers only while its generation is current.
    public volatile int generation;
    public volatile boolean released;

    public TranslationClient(int maxTranslators) {
        this.maxTranslators = Math.max(1, maxTranslators);
    }

    /** Translates text from source to target, downloading missing models first. */
    public final void submitRequest(final String text, final Language source, final Language target, final boolean wifiOnly,
                                    final Object onDownloading, final Object onReady, final Object onResult, final Object onError, final Object onBlocked) {
        final int requestGeneration = this.generation;
        run(requestGeneration, onError, () -> {
            if (!ensureModels(requestGeneration, source, target, wifiOnly, onDownloading, onBlocked)) {
                return;
            }
            post(requestGeneration, onReady, null);
            // The same language on both sides gives the text back as it is.
            String translation = source.code.equals(target.code) ? text : translator(source, target).translate(text);
            post(requestGeneration, onResult, translation);
        });
    }

    /**
     * Translates with models already on the device and never downloads: for live previews. A
     * missing model fails with onError.
     */
    public final void translateDownloaded(final String text, final Language source, final Language target,
                                          final Object onResult, final Object onError) {
        final int requestGeneration = this.generation;
        run(requestGeneration, onError, () -> {
            String translation = source.code.equals(target.code) ? text : translator(source, target).translate(text);
            post(requestGeneration, onResult, translation);
        });
    }

    /** The same request under the name the conversation code uses. */
    public final void translate(String text, Language source, Language target, boolean wifiOnly,
                                Object onDownloading, Object onReady, Object onResult, Object onError, Object onBlocked) {
        submitRequest(text, source, target, wifiOnly, onDownloading, onReady, onResult, onError, onBlocked);
    }

    /**
     * Makes sure both models of the pair are on the device: onReady() when they are, onError when
     * they cannot be had (also when Wi-Fi-only downloads have no Wi-Fi).
     */
    public final void resolve(final Language source, final Language target, final boolean wifiOnly,
                              final Object onReady, final Object onDownloading, final Object onError) {
        final int requestGeneration = this.generation;
        final BooleanHolder failed = new BooleanHolder();
        final DirectionFailedCallback onDirectionFailed = new DirectionFailedCallback(failed, new ForwardError(this, requestGeneration, onError), 0);
        run(requestGeneration, onDirectionFailed, () -> {
            if (!ensureModels(requestGeneration, source, target, wifiOnly, onDownloading, null)) {
                throw new IOException("Translation models need a Wi-Fi connection to download");
            }
            // Both directions are loaded, so a conversation can translate either way at once; only
            // the first direction that fails is reported.
            boolean loaded = true;
            for (Language[] direction : new Language[][] {{source, target}, {target, source}}) {
                try {
                    if (direction[0].code.equals(direction[1].code)) {
                        continue;
                    }
                    translator(direction[0], direction[1]).load();
                } catch (Exception e) {
                    loaded = false;
                    post(requestGeneration, onDirectionFailed, e);
                }
            }
            if (loaded) {
                post(requestGeneration, onReady, null);
            }
        });
    }

    /** The bubble's name for resolve. */
    public final void prepareLanguages(Language source, Language target, boolean wifiOnly, Object onReady, Object onDownloading, Object onError) {
        resolve(source, target, wifiOnly, onReady, onDownloading, onError);
    }

    /** Downloads the pair's models when missing (the header's refresh). */
    public final void prepareModels(final Language source, final Language target, final boolean wifiOnly,
                                    final Object onDownloading, final Object onReady, final Object onError) {
        final int requestGeneration = this.generation;
        run(requestGeneration, onError, () -> {
            if (!ensureModels(requestGeneration, source, target, wifiOnly, onDownloading, null)) {
                throw new IOException("Translation models need a Wi-Fi connection to download");
            }
            post(requestGeneration, onReady, null);
        });
    }

    /** Drops the results of every request made so far. */
    public final void cancelPending() {
        this.generation++;
    }

    public final void cancel() {
        cancelPending();
        this.mainHandler.removeCallbacksAndMessages(this);
    }

    /** Cancels everything and closes the translators; a later request starts afresh. */
    public final void release() {
        cancel();
        ExecutorService current = this.executor;
        this.executor = null;
        if (current != null) {
            // The worker closes the translators once the work it already has is done.
            current.execute(this::closeTranslators);
            current.shutdown();
            this.retired = current;
        } else {
            closeTranslators();
        }
    }

    /** Releases for good (the bubble service ends): later requests are ignored. */
    public final void shutdown() {
        this.released = true;
        release();
    }

    /** The application context, which the translator stand-in keeps its model files under. */
    public final Context context() {
        Context current = this.context;
        if (current == null) {
            current = TranslateJni.applicationContext();
            this.context = current;
        }
        return current;
    }

    /** Models of the pair that are not on the device, by language (e.g. "ro"). */
    public final List<String> missingModels(Language source, Language target) {
        ArrayList<String> missing = new ArrayList<>();
        Context appContext = context();
        for (Language language : new Language[] {source, target}) {
            String name = TranslateJni.modelName(language.code);
            if (!missing.contains(name) && !TranslateJni.isModelDownloaded(appContext, name)) {
                missing.add(name);
            }
        }
        return missing;
    }

    // Runs on the worker thread. False when a model is missing and may not be downloaded now.
    public final boolean ensureModels(int requestGeneration, Language source, Language target, boolean wifiOnly,
                                      Object onDownloading, Object onBlocked) throws IOException {
        if (source.code.equals(target.code)) {
            return true;
        }
        List<String> missing = missingModels(source, target);
        if (missing.isEmpty()) {
            return true;
        }
        Context appContext = context();
        if (wifiOnly && !TranslateJni.isWifiConnected(appContext)) {
            if (onBlocked != null) {
                post(requestGeneration, onBlocked, null);
            }
            return false;
        }
        post(requestGeneration, onDownloading, null);
        for (String language : missing) {
            TranslateJni.downloadModel(appContext, language, wifiOnly);
        }
        return true;
    }

    // The open translator for the pair, opened when needed. Worker thread only.
    public final synchronized TranslatorImpl translator(Language source, Language target) {
        String key = source.code + "->" + target.code;
        TranslatorImpl translator = this.translators.get(key);
        if (translator == null) {
            translator = new TranslatorImpl(source.code, target.code, TranslateJni.modelDirectory(context()), Runnable::run);
            this.translators.put(key, translator);
            Iterator<Map.Entry<String, TranslatorImpl>> eldest = this.translators.entrySet().iterator();
            while (this.translators.size() > this.maxTranslators && eldest.hasNext()) {
                TranslatorImpl evicted = eldest.next().getValue();
                eldest.remove();
                evicted.close();
            }
        }
        return translator;
    }

    public final synchronized void closeTranslators() {
        for (TranslatorImpl translator : this.translators.values()) {
            translator.close();
        }
        this.translators.clear();
    }

    /** Runs work on the engine's thread; a failure goes to onError on the main thread. */
    public final void run(final int requestGeneration, final Object onError, final Work work) {
        // After shutdown the engine takes no more work.
        if (this.released) {
            return;
        }
        ExecutorService current = this.executor;
        if (current == null) {
            current = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "translation-engine");
                thread.setDaemon(true);
                return thread;
            });
            this.executor = current;
            final ExecutorService previous = this.retired;
            this.retired = null;
            if (previous != null) {
                // New work starts after the released worker has closed its translators.
                current.execute(() -> {
                    try {
                        previous.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
        }
        current.execute(() -> {
            try {
                work.run();
            } catch (Exception e) {
                post(requestGeneration, onError, e);
            }
        });
    }

    /** Delivers value to callback on the main thread unless the request was cancelled. */
    public final void post(final int requestGeneration, final Object callback, final Object value) {
        if (callback == null) {
            return;
        }
        this.mainHandler.postAtTime(() -> {
            if (requestGeneration == this.generation) {
                deliver(callback, value);
            }
        }, this, android.os.SystemClock.uptimeMillis());
    }

    /** Calls a callback (Function1, Function0, Action or Runnable) with or without its one argument. */
    public static void deliver(Object callback, Object value) {
        if (callback instanceof Function1) {
            ((Function1) callback).invoke(value);
        } else if (callback instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0) callback).invoke();
        } else if (callback instanceof Action) {
            ((Action) callback).invoke();
        } else if (callback instanceof Function0) {
            ((Function0) callback).invoke();
        } else if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback != null) {
            throw new IllegalArgumentException("Not a callback: " + callback.getClass().getName());
        }
    }

    /** A step of work that may fail. */
    public interface Work {
        void run() throws Exception;
    }

    /** Forwards a failure to the caller's error callback when its request is still current. */
    public static final class ForwardError implements Function1 {
        public final TranslationClient client;
        public final int requestGeneration;
        public final Object onError;

        public ForwardError(TranslationClient client, int requestGeneration, Object onError) {
            this.client = client;
            this.requestGeneration = requestGeneration;
            this.onError = onError;
        }

        @Override
        public final Object invoke(Object error) {
            if (this.requestGeneration == this.client.generation) {
                deliver(this.onError, error);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
