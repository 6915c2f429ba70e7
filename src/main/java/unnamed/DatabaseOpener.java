/*
 * Builds and upgrades the event database schema. SQLiteOpenHelper calls onCreate for a new file
 * and onUpgrade when the stored version is lower than the requested one. Both run the same migrate
 * loop, so a new database gets every step up to schemaVersion and an old one gets only the steps
 * it lacks.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Opens the event database, creating or upgrading its schema: MIGRATIONS[i] takes the schema from
 * version i to i + 1.
 */
public final class DatabaseOpener extends SQLiteOpenHelper {
    /**
     * Step 0 creates the events, event_metadata and transport_contexts tables; steps 1 to 3 each
     * add one column. A step's index is the version it starts from.
     */
    public static final List<String[]> MIGRATIONS = Collections.unmodifiableList(Arrays.asList(
            new String[]{
                    "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                            + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL,"
                            + " uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER,"
                            + " num_attempts INTEGER NOT NULL)",
                    "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                            + " name TEXT NOT NULL, value TEXT NOT NULL)",
                    "CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                            + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL)"},
            new String[]{"ALTER TABLE transport_contexts ADD COLUMN extras BLOB"},
            new String[]{"ALTER TABLE events ADD COLUMN payload_encoding TEXT"},
            new String[]{"ALTER TABLE events ADD COLUMN inline BOOLEAN NOT NULL DEFAULT 1"}));

    public final int schemaVersion;

    public DatabaseOpener(int schemaVersion, Context context, String name) {
        // A null cursor factory selects the default cursor.
        super(context, name, null, schemaVersion);
        this.schemaVersion = schemaVersion;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        migrate(db, 0, this.schemaVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    private static void migrate(SQLiteDatabase db, int from, int to) {
        // Stops at the target or after the last defined step, whichever comes first. Example:
        // upgrading from 2 to 4 runs steps 2 and 3 (payload_encoding, then inline); a target of 6
        // still stops after step 3.
        for (int version = from; version < to && version < MIGRATIONS.size(); version++) {
            for (String statement : MIGRATIONS.get(version)) {
                db.execSQL(statement);
            }
        }
    }
}
