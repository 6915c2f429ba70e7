/*
 * Writer interface in which writeBoolean and writeUtf8 forward to the matching add overload and
 * return its result. Implementations supply only the two add methods.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter2 {
    default ValueWriter2 writeBoolean(boolean value) throws IOException {
        return add(value);
    }

    default ValueWriter2 writeUtf8(String value) throws IOException {
        return add(value);
    }

    ValueWriter2 add(boolean value) throws IOException;

    ValueWriter2 add(String value) throws IOException;
}
