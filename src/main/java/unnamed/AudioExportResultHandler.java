/*
 * Turns each AudioExportResult into a user-visible action for MainActivity. A ready result follows
 * one of two paths. If shareAudio is true, the file goes to the activity's background executor as
 * a BackgroundTask. If it is false, the file is mapped to a content URI under the app's
 * file-provider roots and offered in a share chooser as WAV audio. The not-ready, unsupported and
 * failure results each show their own toast. All handled cases return Unit.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.functions.Function1;

public final class AudioExportResultHandler implements Function1 {
    public final boolean shareAudio;
    public final MainActivity activity;

    public AudioExportResultHandler(MainActivity mainActivity, boolean z) {
        this.shareAudio = z;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String canonicalPath;
        AudioExportResult result = (AudioExportResult) obj;
        result.getClass();
        boolean z = result instanceof AudioExportReady;
        MainActivity mainActivity = this.activity;
        if (z) {
            if (this.shareAudio) {
                File file3 = ((AudioExportReady) result).file;
                try {
                    // If the executor rejects the task, the user sees the export-failed toast and
                    // no exception leaves invoke.
                    mainActivity.backgroundExecutor.execute(new BackgroundTask(mainActivity, file3, 2));
                } catch (RejectedExecutionException unused) {
                    String string = mainActivity.resolveString(R.string.toast_audio_export_failed);
                    mainActivity.showToast(string);
                }
            } else {
                File file4 = ((AudioExportReady) result).file;
                // The authority is the package name followed by ".fileprovider", and
                // StrategyHolder.forAuthority supplies the name-to-directory roots for it.
                String str = mainActivity.getPackageName() + ".fileprovider";
                StrategyHolder c = StrategyHolder.forAuthority(mainActivity, str);
                try {
                    // The canonical form makes the prefix test below compare real paths. If it
                    // cannot be resolved, the file is passed to Preconditions and invoke returns
                    // null.
                    canonicalPath = file4.getCanonicalPath();
                } catch (IOException e) {
                    Preconditions.throwIllegalArgumentMessage(file4, "Failed to resolve canonical path for ");
                    return null;
                }
                // Pick the configured root with the longest path that contains the file.
                Map.Entry entry = null;
                for (Map.Entry entry2 : (Set<Map.Entry>) c.roots.entrySet()) {
                    String path = ((File) entry2.getValue()).getPath();
                    // Appending "/" to the trimmed root stops partial-name matches. With canonical
                    // path "/data/files/exports/a.wav", root "/data/files/exports" matches but
                    // root "/data/files/exp" does not. When several roots match, the one with the
                    // longest path wins.
                    if (StrategyHolder.removeTrailingSlash(canonicalPath).startsWith(StrategyHolder.removeTrailingSlash(path).concat("/"))
                            && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                        entry = entry2;
                    }
                }
                if (entry != null) {
                    String path2 = ((File) entry.getValue()).getPath();
                    // The part after the root is taken, also skipping the separator unless the
                    // root already ends in "/". For root "/data/files/exports" and file
                    // "/data/files/exports/a.wav" this gives "a.wav".
                    String substring = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1);
                    // The root's key is encoded whole, but the relative part keeps its "/"
                    // separators. Key "exports" with "a.wav" becomes "exports/a.wav".
                    String encodedPath = Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/");
                    Uri build = new Uri.Builder().scheme("content").authority(c.authority).encodedPath(encodedPath).build();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("audio/wav");
                    intent.putExtra("android.intent.extra.STREAM", build);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app
                    // read the content URI.
                    intent.addFlags(1);
                    mainActivity.startActivity(Intent.createChooser(intent, mainActivity.resolveString(R.string.action_share_audio)));
                } else {
                    // When no root contains the file, no intent is sent. The path goes to
                    // Preconditions and invoke returns null.
                    Preconditions.throwIllegalArgumentMessage(canonicalPath, "Failed to find configured root that contains ");
                    return null;
                }
            }
        } else if (result.equals(AudioPlaybackNotReady.INSTANCE)) {
            String string2 = mainActivity.resolveString(R.string.toast_voice_playback_not_ready);
            mainActivity.showToast(string2);
        } else if (result.equals(AudioExportUnsupported.INSTANCE)) {
            String string3 = mainActivity.resolveString(R.string.toast_audio_export_not_supported);
            mainActivity.showToast(string3);
        } else {
            // Any result other than the four handled kinds goes to
            // Preconditions.throwAssertionError and returns null.
            if (!(result instanceof AudioExportFailure)) {
                Preconditions.throwAssertionError();
                return null;
            }
            String string4 = mainActivity.resolveString(R.string.toast_audio_export_failed);
            mainActivity.showToast(string4);
        }
        return Unit.INSTANCE;
    }
}
