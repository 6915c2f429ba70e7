package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SQLite store of events waiting to be sent, and of the transport contexts they belong to.
 */
public final class EventStore implements WorkQueue {
    public static final PayloadEncoding DEFAULT_ENCODING = PayloadEncoding.of("proto");

    public final Clock wallClock;
    public final Clock clock;
    public final StoreConfig config;
    public final DatabaseOpener opener;
    /**
     * Work queued for the scheduler, in the order it was queued.
     */
    public final List pendingWork = new ArrayList();

    public EventStore(Clock wallClock, Clock clock, StoreConfig config, DatabaseOpener opener) {
        this.wallClock = wallClock;
        this.clock = clock;
        this.config = config;
        this.opener = opener;
    }

    public final SQLiteDatabase getDatabase() {
        return this.opener.getWritableDatabase();
    }

    public final SQLiteDatabase openDatabase() {
        return getDatabase();
    }

    /**
     * Applies the function to the cursor and closes the cursor.
     */
    public static Object withCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The ids as an SQL list, e.g. "(1, 2, 3)".
     */
    public static String idList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            sb.append(((Number) iterator.next()).longValue());
            if (iterator.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * The row id of the event key's transport context, or null when there is none.
     */
    public static Long findContextId(SQLiteDatabase db, EventKey eventKey) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(eventKey.backendName);
        args.add(String.valueOf(eventKey.priority.ordinal()));
        if (eventKey.extras != null) {
            selection.append(" and extras = ?");
            args.add(android.util.Base64.encodeToString(eventKey.extras, android.util.Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final synchronized void enqueue(Object work) {
        this.pendingWork.add(work);
    }

    public final void close() {
        this.opener.close();
    }
}
