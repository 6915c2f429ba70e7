package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The path roots of a FileProvider, read from the paths XML named by the provider's
 * android.support.FILE_PROVIDER_PATHS meta-data (here res/xml/file_paths.xml). roots maps each
 * root's name to its canonical folder; a file under one of them can be shared as
 * content://authority/name/relative-path. One holder is built per authority and kept.
 */
public final class StrategyHolder {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final HashMap<String, StrategyHolder> CACHE = new HashMap<>();

    public final String authority;
    public final HashMap roots = new HashMap();

    public StrategyHolder(String authority) {
        this.authority = authority;
    }

    /**
     * The holder of the provider registered under authority, parsed on first use.
     */
    public static StrategyHolder forAuthority(Context context, String authority) {
        synchronized (CACHE) {
            StrategyHolder holder = CACHE.get(authority);
            if (holder == null) {
                try {
                    holder = parse(context, authority);
                } catch (IOException | XmlPullParserException e) {
                    throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
                }
                CACHE.put(authority, holder);
            }
            return holder;
        }
    }

    private static StrategyHolder parse(Context context, String authority) throws IOException, XmlPullParserException {
        StrategyHolder holder = new StrategyHolder(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        int type;
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = in.getName();
            String name = in.getAttributeValue(null, "name");
            String path = in.getAttributeValue(null, "path");
            File target = rootFor(context, tag);
            if (target != null && name != null) {
                File root = path != null ? new File(target, path) : target;
                if (name.isEmpty()) {
                    throw new IllegalArgumentException("Name must not be empty");
                }
                holder.roots.put(name, root.getCanonicalFile());
            }
        }
        in.close();
        return holder;
    }

    /**
     * The base folder a paths element stands for, or null for an element that names no root.
     */
    private static File rootFor(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path": {
                File[] dirs = context.getExternalFilesDirs(null);
                return dirs.length > 0 ? dirs[0] : null;
            }
            case "external-cache-path": {
                File[] dirs = context.getExternalCacheDirs();
                return dirs.length > 0 ? dirs[0] : null;
            }
            case "external-media-path": {
                File[] dirs = context.getExternalMediaDirs();
                return dirs.length > 0 ? dirs[0] : null;
            }
            default:
                return null;
        }
    }

    /**
     * Drops one trailing "/", so "/a/b/" and "/a/b" compare the same.
     */
    public static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.charAt(path.length() - 1) == '/' ? path.substring(0, path.length() - 1) : path;
    }
}
