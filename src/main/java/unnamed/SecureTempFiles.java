package unnamed;

import java.nio.file.FileSystems;

/** Creation of temporary files readable only by the app's user. */
public final class SecureTempFiles {
    /**
     * The attribute supplier for the default file system: owner-only POSIX permissions where the
     * file system has them (AppComponents), otherwise one that refuses (ComponentFactory).
     */
    public static final Monitor defaultSupplier =
            FileSystems.getDefault().supportedFileAttributeViews().contains("posix")
                    ? AppComponents.variant1 : ComponentFactory.TWO;

    private SecureTempFiles() {
    }
}
