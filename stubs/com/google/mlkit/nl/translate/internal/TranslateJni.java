// Stand-in for ML Kit's TranslateJni and its model files; no registry serves ML Kit. See the class comment.
package com.google.mlkit.nl.translate.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TranslatorModelFiles;

/**
 * Stand-in for ML Kit's TranslateJni, the bridge to the native on-device translator, and for the
 * model files it loads. No registry serves ML Kit, and this stand-in cannot translate: it marks the
 * text with the target language ("[ro] good morning" for English to Romanian) and gives the text
 * back unchanged when both languages are the same.
 * Each language's model is a small file in the folder "mlkit_translate_models" of the app's files
 * dir: downloading writes it (only on Wi-Fi when Wi-Fi is required), deleting removes it, and the
 * downloaded set is read back from that folder. A translator loads only when both files exist.
 */
public class TranslateJni {
    public static final String MODEL_FOLDER = "mlkit_translate_models";
    public static final String MODEL_SUFFIX = ".model";

    // Release queue: runs the given task on the given executor (the translator's).
    public final TaskQueue a = new TaskQueue();
    // Number of translators holding this loaded handle.
    public final AtomicInteger b = new AtomicInteger();
    // Model file locations of the bundled rapid-response models (not used by this stand-in).
    public TranslatorModelFiles d;
    public final File modelDir;
    public final String sourceLanguage;
    public final String targetLanguage;

    public TranslateJni(File modelDir, String sourceLanguage, String targetLanguage) {
        this.modelDir = modelDir;
        this.sourceLanguage = modelName(sourceLanguage);
        this.targetLanguage = modelName(targetLanguage);
    }

    /** Loads the pair: fails when either model file is missing. */
    public final void load() throws IOException {
        checkModels();
        this.b.incrementAndGet();
    }

    private void checkModels() throws IOException {
        for (String language : new String[] {this.sourceLanguage, this.targetLanguage}) {
            if (!modelFile(this.modelDir, language).isFile()) {
                throw new IOException("Translation model for '" + language + "' is not downloaded");
            }
        }
    }

    public final String translate(String text) throws IOException {
        if (this.b.get() <= 0) {
            throw new IllegalStateException("Translator is not loaded");
        }
        // The files may have been deleted since loading.
        checkModels();
        if (this.sourceLanguage.equals(this.targetLanguage)) {
            return text;
        }
        return "[" + this.targetLanguage + "] " + text;
    }

    public final void release() {
        if (this.b.get() > 0) {
            this.b.decrementAndGet();
        }
    }

    /** "ro-RO", "ro_RO" and "RO" all name the model "ro". */
    public static String modelName(String languageTag) {
        String language = Locale.forLanguageTag(languageTag.trim().replace('_', '-')).getLanguage();
        if (language.isEmpty()) {
            throw new IllegalArgumentException("Not a language: " + languageTag);
        }
        return language.toLowerCase(Locale.ROOT);
    }

    public static File modelDirectory(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), MODEL_FOLDER);
    }

    public static File modelFile(File modelDir, String languageTag) {
        return new File(modelDir, modelName(languageTag) + MODEL_SUFFIX);
    }

    public static boolean isModelDownloaded(Context context, String languageTag) {
        return modelFile(modelDirectory(context), languageTag).isFile();
    }

    /**
     * Writes the language's model file. With requireWifi and no Wi-Fi network the download fails
     * and nothing is written.
     */
    public static void downloadModel(Context context, String languageTag, boolean requireWifi) throws IOException {
        String language = modelName(languageTag);
        if (requireWifi && !isWifiConnected(context)) {
            throw new IOException("Downloading the '" + language + "' model needs a Wi-Fi connection");
        }
        if (!requireWifi && !isConnected(context)) {
            throw new IOException("Downloading the '" + language + "' model needs a network connection");
        }
        File dir = modelDirectory(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = modelFile(dir, language);
        File partial = new File(dir, language + MODEL_SUFFIX + ".part");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(("translate-model " + language + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Cannot store " + target);
        }
    }

    public static void deleteModel(Context context, String languageTag) throws IOException {
        File file = modelFile(modelDirectory(context), languageTag);
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    /** The languages whose model file is present, e.g. [en, ro]. */
    public static TreeSet<String> downloadedModels(Context context) {
        TreeSet<String> languages = new TreeSet<>();
        File[] files = modelDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.endsWith(MODEL_SUFFIX)) {
                    languages.add(name.substring(0, name.length() - MODEL_SUFFIX.length()));
                }
            }
        }
        return languages;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        if (capabilities != null) {
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? manager.getNetworkCapabilities(network) : null;
        if (capabilities != null) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * ML Kit takes the application context from its own start-up provider; the stand-in asks the
     * running process for its Application instead.
     */
    public static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        throw new IllegalStateException("No application context");
    }

    /** Runs release work on the executor it is given. */
    public static final class TaskQueue {
        public final void a(Executor executor, Runnable task) {
            executor.execute(task);
        }
    }
}
