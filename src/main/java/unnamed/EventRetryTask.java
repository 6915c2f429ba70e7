/*
 * Updates the SQLite events table for a batch of event ids according to the task kind's code, then
 * asks the scheduler for another run. Code 2 keeps the batch, adds one to each event's
 * num_attempts and purges any event at 16 or more attempts. Every other code deletes the batch,
 * and code 1 also enqueues delayed work. A new run starting at attempt 1 is then requested only
 * while some event still shares the key's context.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventRetryTask implements DbTask {
  public final TaskDeps deps;
  public final TaskKind action;
  public final Iterable eventIds;
  public final EventKey request;
  public final int attempt;

  public EventRetryTask(TaskDeps taskDeps, TaskKind taskKind, Iterable iterable, EventKey eventKey, int i) {
    this.deps = taskDeps;
    this.action = taskKind;
    this.eventIds = iterable;
    this.request = eventKey;
    this.attempt = i;
  }

  @Override
  public final Object run() {
    TaskDeps deps = this.deps;
    ObserverRegistry scheduler = (ObserverRegistry) deps.scheduler;
    TaskKind kind = this.action;
    int code = kind.code;
    EventStore eventStore = (EventStore) deps.store;
    Iterable iterable = this.eventIds;
    EventKey eventKey = this.request;
    // Code 2 is the only branch that keeps the listed events; with an empty id list no SQL runs,
    // but the reschedule below still happens.
    if (code == 2) {
      eventStore.getClass();
      if (iterable.iterator().hasNext()) {
        String strConcat = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.idList(iterable));
        SQLiteDatabase sQLiteDatabaseOpenDatabase = eventStore.openDatabase();
        sQLiteDatabaseOpenDatabase.beginTransaction();
        try {
          sQLiteDatabaseOpenDatabase.compileStatement(strConcat).execute();
          // Runs in the same transaction as the increment, so an event going from 15 to 16
          // attempts is deleted at once, and neither statement takes effect alone.
          sQLiteDatabaseOpenDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
          sQLiteDatabaseOpenDatabase.setTransactionSuccessful();
        } finally {
          sQLiteDatabaseOpenDatabase.endTransaction();
        }
      }
      // The attempt number grows by one per retry, e.g. attempt 3 schedules attempt 4.
      scheduler.reschedule(eventKey, this.attempt + 1, false);
    } else {
      eventStore.getClass();
      if (iterable.iterator().hasNext()) {
        eventStore.openDatabase().compileStatement("DELETE FROM events WHERE _id in ".concat(EventStore.idList(iterable))).execute();
      }
      if (code == 1) {
        // Absolute time is the clock's current time plus the kind's delay, e.g. now 10,000 and
        // delayMillis 5,000 give 15,000.
        long nextRequestTime = ((Clock) deps.clock).now() + kind.delayMillis;
        eventStore.enqueue(new ScheduledWork(nextRequestTime, eventKey));
      }
      SQLiteDatabase sQLiteDatabaseOpenDatabase2 = eventStore.openDatabase();
      sQLiteDatabaseOpenDatabase2.beginTransaction();
      Boolean hasPendingEvents;
      try {
        Long contextId = EventStore.findContextId(sQLiteDatabaseOpenDatabase2, eventKey);
        // No context row for the key means no event can be pending, so no new run is scheduled.
        if (contextId == null) {
          hasPendingEvents = Boolean.FALSE;
        } else {
          Cursor cursorRawQuery = eventStore.openDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
          try {
            hasPendingEvents = cursorRawQuery.moveToNext();
          } finally {
            cursorRawQuery.close();
          }
        }
        sQLiteDatabaseOpenDatabase2.setTransactionSuccessful();
      } finally {
        sQLiteDatabaseOpenDatabase2.endTransaction();
      }
      if (hasPendingEvents) {
        scheduler.reschedule(eventKey, 1, true);
      }
    }
    return null;
  }
}
