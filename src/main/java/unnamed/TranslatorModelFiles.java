/*
 * Names and places the files of translation models. FileManager maps a model name and category to
 * root/category folder/name, or to the same path under a temp folder when temporary.
 * createModelDir makes that folder and throws EmptyMessageException when it neither exists nor can
 * be made. Static helpers build a pair key from two language codes and three file names from that
 * key, and writeFile stores a string as UTF-8.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The files of the translation models: where they live and what they are called.
 */
public final class TranslatorModelFiles {
    /**
     * Model folders under one root: root/category/name, or root/temp/category/name while
     * downloading.
     */
    public static final class FileManager {
        public final File root;

        public FileManager(File root) {
            this.root = root;
        }

        public final File getModelDir(String name, ModelCategory category, boolean temporary) {
            // Example: root /data/models, category folder nmt, name en_es and temporary true give
            // /data/models/temp/nmt/en_es.
            File base = temporary ? new File(this.root, "temp") : this.root;
            return new File(new File(base, category.folder), name);
        }

        /**
         * The model's folder, created if needed.
         */
        public final File createModelDir(String name, ModelCategory category, boolean temporary) throws EmptyMessageException {
            File dir = getModelDir(name, category, temporary);
            // mkdirs returns false for a folder that already exists, so isDirectory is checked
            // first; a plain file at that path fails both checks and throws.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new EmptyMessageException("Failed to create model folder: " + dir);
            }
            return dir;
        }
    }

    public final FileManager fileManager;
    public final ModelResources resources;
    public final Preferences preferences;

    public TranslatorModelFiles(FileManager fileManager, ModelResources resources, Preferences preferences) {
        this.fileManager = fileManager;
        this.resources = resources;
        this.preferences = preferences;
    }

    /**
     * Example: en and es give en_es, so nmtFileName returns nmt_rapid_response_en_es.pb.bin.
     */
    public static String pairKey(String sourceLanguage, String targetLanguage) {
        return sourceLanguage + "_" + targetLanguage;
    }

    public static String nmtFileName(String sourceLanguage, String targetLanguage) {
        return "nmt_rapid_response_" + pairKey(sourceLanguage, targetLanguage) + ".pb.bin";
    }

    public static String pbmtFileName(String sourceLanguage, String targetLanguage) {
        return "pbmt_rapid_response_" + pairKey(sourceLanguage, targetLanguage) + ".pb.bin";
    }

    public static String sttFileName(String sourceLanguage, String targetLanguage) {
        return "stt_rapid_response_" + pairKey(sourceLanguage, targetLanguage) + ".pb.bin";
    }

    public static void writeFile(File dir, String name, String content) throws IOException {
        // Creates the file or truncates an existing one; the stream is closed even when write
        // throws, and the IOException goes to the caller.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
