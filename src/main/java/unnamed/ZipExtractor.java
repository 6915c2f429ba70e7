package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a verified voice pack into an empty folder. Entry names may not leave the folder
 * (absolute paths, "..", backslashes), and the entry count, each entry's size and the total size
 * are held to the pack's limits while the bytes are read, whatever the archive declares.
 */
public abstract class ZipExtractor {
    public static void extract(File zipFile, File targetDir, ExtractionLimits limits) throws IOException {
        String root = targetDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[64 * 1024];
        long total = 0L;
        int entries = 0;
        try (InputStream raw = new FileInputStream(zipFile); ZipInputStream zip = new ZipInputStream(raw)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                entries++;
                if (entries > limits.maxEntries) {
                    throw new IOException("Voice pack has too many entries");
                }
                String name = entry.getName();
                if (name.isEmpty() || name.startsWith("/") || name.contains("\\") || name.contains("\u0000")) {
                    throw new IOException("Invalid voice pack entry: " + name);
                }
                File out = new File(targetDir, name);
                String path = out.getCanonicalPath();
                if (!(path + (entry.isDirectory() ? File.separator : "")).startsWith(root) || path.equals(targetDir.getCanonicalPath())) {
                    throw new IOException("Voice pack entry outside its folder: " + name);
                }
                if (entry.isDirectory()) {
                    if (!out.mkdirs() && !out.isDirectory()) {
                        throw new IOException("Could not create " + name);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("Could not create folder for " + name);
                }
                if (out.exists()) {
                    throw new IOException("Duplicate voice pack entry: " + name);
                }
                long written = 0L;
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        written += read;
                        total += read;
                        if (written > limits.maxEntryBytes) {
                            throw new IOException("Voice pack entry too large: " + name);
                        }
                        if (total > limits.maxExtractedBytes) {
                            throw new IOException("Voice pack too large when unpacked");
                        }
                        if (Thread.currentThread().isInterrupted()) {
                            throw new java.io.InterruptedIOException("Voice pack install cancelled");
                        }
                        os.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        }
        if (entries == 0) {
            throw new IOException("Voice pack is empty");
        }
    }
}
