package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Accepts the staging and backup folders a voice install of this model leaves beside its folder
 * when it does not finish: ".<id>.<uuid>.staging" and ".<id>.<uuid>.backup".
 */
public final class StaleFileFilter implements Function1 {
    public final VoiceModelInstaller installer;
    public final VoiceModel model;

    public StaleFileFilter(VoiceModelInstaller installer, VoiceModel model) {
        this.installer = installer;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = ((File) obj).getName();
        String prefix = "." + this.model.id + ".";
        return name.startsWith(prefix) && (name.endsWith(".staging") || name.endsWith(".backup"));
    }
}
