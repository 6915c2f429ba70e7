package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/** Reads a whole character stream into a string (Kotlin's readText). The reader is not closed. */
public final class TextStreamsKt {
    private TextStreamsKt() {
    }

    public static String readText(Reader reader) throws IOException {
        StringWriter buffer = new StringWriter();
        char[] chunk = new char[8192];
        int read;
        while ((read = reader.read(chunk)) >= 0) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString();
    }
}
