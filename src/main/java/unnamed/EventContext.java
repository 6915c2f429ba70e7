package unnamed;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;

/** A transport context that still has events waiting: its row id, backend, extras and priority. */
public final class EventContext {
    /**
     * Reads the rows (_id, backend_name, priority, extras) of transport_contexts into a list of
     * EventContext; the priority column holds the Priority ordinal and extras Base64 text or null.
     */
    public static final CursorFunction READER = new CursorFunction() {
        @Override
        public Object apply(Object object) {
            Cursor cursor = (Cursor) object;
            ArrayList<EventContext> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                String extras = cursor.getString(3);
                contexts.add(new EventContext(cursor.getLong(0), cursor.getString(1),
                        extras == null ? null : Base64.decode(extras, Base64.DEFAULT),
                        Priority.values()[cursor.getInt(2)]));
            }
            return contexts;
        }
    };

    public final long id;
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public EventContext(long id, String backendName) {
        this(id, backendName, null, Priority.DEFAULT);
    }

    public EventContext(long id, String backendName, byte[] extras, Priority priority) {
        this.id = id;
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
