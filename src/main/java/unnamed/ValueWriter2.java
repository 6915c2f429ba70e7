package unnamed;

import java.io.IOException;

/**
 * Every write returns a writer, so calls can be chained.
 */
public interface ValueWriter2 {
    ValueWriter2 writeBoolean(boolean value) throws IOException;

    ValueWriter2 writeUtf8(String value) throws IOException;
}
