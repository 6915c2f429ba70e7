/*
 * Keeps one context, preferring the application context, and reads a raw resource named at run
 * time as UTF-8 text by resolving its id and copying the stream in chunks. getDeviceContext
 * returns device-protected storage on API 24 and above.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Wraps the application context and reads raw resources by name.
 */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }

    public static ContextHelper from(Context context) {
        // When there is no application context, the given context is kept instead.
        return new ContextHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * The context for device-wide services: device-protected storage where the platform has it.
     */
    public static Context getDeviceContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    /**
     * The text of the raw resource of that name.
     */
    public final String readString(String name) throws IOException {
        Resources resources = this.context.getResources();
        // getIdentifier returns 0 when no raw resource has this name, which the next check turns
        // into an IOException.
        int id = resources.getIdentifier(name, "raw", this.context.getPackageName());
        if (id == 0) {
            throw new IOException("No raw resource " + name);
        }
        // try-with-resources closes the stream even when a read fails.
        try (InputStream input = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            // Copies up to 8 KB at a time until read returns -1 at the end of the stream.
            while ((read = input.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
