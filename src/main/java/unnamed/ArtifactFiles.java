package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

/**
 * Verified model downloads and the folder moves around them. A download goes to a hidden ".part"
 * file beside its target, is checked for its pinned size and SHA-256 and only then takes the
 * target's name; anything else is deleted.
 */
public abstract class ArtifactFiles {
    private static final int BUFFER_SIZE = 128 * 1024;

    /** The request asks for Wi-Fi and the device is not on Wi-Fi. */
    public static final class WifiRequiredException extends IllegalStateException {
        public WifiRequiredException() {
            super("Wi-Fi is required for this download");
        }
    }

    /**
     * Downloads request.url into request.target. Every hop, redirects included, must be http(s)
     * to a host on request.allowedHosts; the network check must pass first. onProgress gets the
     * number of bytes received so far (a Long) after each chunk. Throws on any failure, leaving no
     * partial file behind.
     */
    public static void downloadArtifact(DownloadRequest request, Function1 onProgress)
            throws IOException, NoSuchAlgorithmException {
        if (request.networkCheck != null && !Boolean.TRUE.equals(request.networkCheck.run())) {
            throw new WifiRequiredException();
        }
        File target = request.target;
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent == null || (!parent.mkdirs() && !parent.isDirectory())) {
            throw new IOException("Could not create download directory");
        }
        File part = new File(parent, "." + target.getName() + "." + UUID.randomUUID() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = open(request);
            long declared = connection.getContentLengthLong();
            if (declared >= 0 && declared != request.expectedSize) {
                throw new IllegalStateException("Download size mismatch");
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            long received = 0L;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("Download cancelled");
                    }
                    if (read == 0) {
                        continue;
                    }
                    received += read;
                    // Stops as soon as the body outgrows the pinned size.
                    if (received > request.expectedSize) {
                        throw new IllegalStateException("Download size mismatch");
                    }
                    digest.update(buffer, 0, read);
                    out.write(buffer, 0, read);
                    if (onProgress != null) {
                        onProgress.invoke(received);
                    }
                }
            }
            if (received != request.expectedSize) {
                throw new IllegalStateException("Download size mismatch");
            }
            byte[] actual = hex(digest.digest()).getBytes(StandardCharsets.US_ASCII);
            byte[] expected = request.sha256.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.US_ASCII);
            if (!MessageDigest.isEqual(actual, expected)) {
                throw new IllegalStateException("Download SHA-256 mismatch");
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Could not replace " + target.getName());
            }
            if (!part.renameTo(target)) {
                Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /** Opens a GET on the request's URL, following up to MAX_REDIRECTS redirects by hand. */
    private static HttpURLConnection open(DownloadRequest request) throws IOException {
        URL url = new URL(request.url);
        for (int hop = 0; hop <= DownloadRequest.MAX_REDIRECTS; hop++) {
            checkAllowed(url, request);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(request.connectTimeoutMs);
            connection.setReadTimeout(request.readTimeoutMs);
            connection.setUseCaches(false);
            // The hash is over the bytes as stored, so no transparent compression.
            connection.setRequestProperty("Accept-Encoding", "identity");
            int code = connection.getResponseCode();
            if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null) {
                    throw new IOException("Redirect without a location");
                }
                url = new URL(url, location);
                continue;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("Download failed with HTTP " + code);
            }
            return connection;
        }
        throw new IOException("Too many redirects");
    }

    private static void checkAllowed(URL url, DownloadRequest request) {
        String protocol = url.getProtocol().toLowerCase(Locale.ROOT);
        String host = url.getHost().toLowerCase(Locale.ROOT);
        if (!(protocol.equals("https") || protocol.equals("http")) || !request.allowedHosts.contains(host)) {
            throw new SecurityException("Download host not allowed: " + host);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Puts the finished staging folder in the target's place. An existing target is first moved
     * to a hidden ".backup" folder and is put back if the move fails; otherwise it is deleted.
     */
    public static void replaceDirectory(File staging, File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent == null) {
            throw new IOException("Target directory has no parent");
        }
        File backup = null;
        if (target.exists()) {
            backup = new File(parent, "." + target.getName() + "." + UUID.randomUUID() + ".backup");
            if (!target.renameTo(backup)) {
                throw new IOException("Could not move the old " + target.getName() + " aside");
            }
        }
        if (!staging.renameTo(target)) {
            if (backup != null) {
                backup.renameTo(target);
            }
            throw new IOException("Could not install " + target.getName());
        }
        if (backup != null) {
            deleteRecursively(backup);
        }
    }

    /**
     * Deletes the leftovers beside modelDir that filter accepts (a Function1 of File to Boolean):
     * staging and backup folders of runs that did not finish.
     */
    public static void cleanupStagingDirs(File modelDir, Function1 filter) {
        File parent = modelDir.getAbsoluteFile().getParentFile();
        File[] entries = parent != null ? parent.listFiles() : null;
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            if (Boolean.TRUE.equals(filter.invoke(entry))) {
                deleteRecursively(entry);
            }
        }
    }

    /** Deletes a file or a folder with its content; links are removed, not followed. */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
