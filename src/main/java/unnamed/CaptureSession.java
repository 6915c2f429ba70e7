package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

/**
 * Library code that the shrinker merged under one name; each constructor is one of them:
 * (Context) ML Kit's shared-context helper; (kind, Context) datatransport's backend factory
 * provider, which finds the factory of a backend by name (findFactory); (kind, name) a field
 * descriptor builder; (ModelManager) an ML Kit log event built from its builder; (TextInputHost)
 * emoji2's edit-text helper, which holds the text watcher of the host's text field.
 */
public final class CaptureSession {
    /** The only backend this app ships. */
    public static final String CCT_BACKEND = "cct";

    public final int kind;
    public final Context context;
    public final String name;
    public final ModelManager event;
    public final EmojiTextWatcher textWatcher;

    public CaptureSession(Context context) {
        this.kind = 0;
        this.context = context.getApplicationContext();
        this.name = null;
        this.event = null;
        this.textWatcher = null;
    }

    public CaptureSession(int kind, Context context) {
        this.kind = kind;
        this.context = context;
        this.name = null;
        this.event = null;
        this.textWatcher = null;
    }

    public CaptureSession(int kind, String name) {
        this.kind = kind;
        this.context = null;
        this.name = name;
        this.event = null;
        this.textWatcher = null;
    }

    public CaptureSession(ModelManager event) {
        this.kind = 0;
        this.context = null;
        this.name = null;
        this.event = event;
        this.textWatcher = null;
    }

    public CaptureSession(TextInputHost host) {
        this.kind = 0;
        this.context = null;
        this.name = null;
        this.event = null;
        this.textWatcher = host instanceof TintableView ? new EmojiTextWatcher((TintableView) host) : null;
    }

    /** The factory of the named backend, or null when no such backend is shipped. */
    public final CctBackendFactory findFactory(String backendName) {
        return CCT_BACKEND.equals(backendName) ? new CctBackendFactory() : null;
    }
}
