package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** Reads the server's reply to an upload: {"nextRequestWaitMillis": n, ...}. */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** How long to wait before the next upload; 0 when the reply does not say. */
    public static BackendResponse parse(Reader reader) throws IOException {
        long waitMillis = 0L;
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if ("nextRequestWaitMillis".equals(json.nextName())) {
                    // Sent as a JSON string or number.
                    waitMillis = json.peek() == JsonToken.STRING
                            ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        } finally {
            json.close();
        }
        return new BackendResponse(200, null, waitMillis);
    }
}
