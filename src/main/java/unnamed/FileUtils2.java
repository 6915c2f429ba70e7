package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers for model installs and audio export.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /**
     * Copies source to target, replacing target, and creates target's parent folders. Returns
     * target.
     */
    public static File copyFile(File source, File target) throws IOException {
        if (!source.exists()) {
            throw new java.io.FileNotFoundException(source + ": the source file doesn't exist.");
        }
        if (source.isDirectory()) {
            throw new IOException(source + ": the source is a directory.");
        }
        if (target.exists() && !target.delete()) {
            throw new IOException(target + ": the target file exists and cannot be deleted.");
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream input = new FileInputStream(source);
             OutputStream output = new FileOutputStream(target)) {
            StreamUtils.copyStream(input, output);
        }
        return target;
    }

    /**
     * Deletes a file or a folder with everything in it. Returns false if anything could not be
     * deleted; what could be deleted is gone either way.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return (file.delete() || !file.exists()) && deleted;
    }

    public static String readText(File file, Charset charset) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            StreamUtils.copyStream(input, bytes);
            return new String(bytes.toByteArray(), charset);
        }
    }

    /**
     * Writes text to the stream in the given charset; the stream stays open.
     */
    public static void writeText(OutputStream output, String text, Charset charset) throws IOException {
        output.write(text.getBytes(charset));
        output.flush();
    }
}
