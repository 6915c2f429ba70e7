package unnamed;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

/** Supplies the attribute that makes new temporary files private to the app's user. */
public interface Monitor {
    FileAttribute createFileAttribute() throws IOException;
}
