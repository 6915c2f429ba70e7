/*
 * Contract for encoders that write obj into the sink passed as obj2.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    void encode(Object obj, Object obj2) throws IOException;
}
