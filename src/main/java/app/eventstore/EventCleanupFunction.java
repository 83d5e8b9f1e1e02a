/*
 * Each call to apply reads the integer kind fixed at construction and casts its argument to match.
 * Kind 0 takes a database and runs two statements. Every other kind takes a cursor and reports its
 * rows through the store's recordDropped. The store also supplies the clock for the timestamp. All
 * branches return null, so callers only use the side effects.
 */
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import f6.EventDropReason;

import h6.DroppedEvent;

import k6.Clock;

// Kind 0 clears the dropped-event log and stamps the metrics upload time;
// the other kinds record each cursor row as a dropped event with a fixed reason.
public final class EventCleanupFunction implements DatabaseFunction {
    /**
     * Picks the branch in apply and fixes the argument type the caller must pass: a SQLiteDatabase
     * for 0 and a Cursor otherwise; a mismatch fails with ClassCastException at the cast.
     */
    public final int kind;
    public final SQLiteEventStore store;

    public EventCleanupFunction(SQLiteEventStore sQLiteEventStore, int kind) {
        this.kind = kind;
        this.store = sQLiteEventStore;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        SQLiteEventStore store = this.store;
        switch (kind) {
            case 0: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
                // The delete runs first, so the metrics upload stamp written next marks the moment
                // the dropped-event log was emptied.
                String string2 = "DELETE FROM log_event_dropped";
                SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(string2);
                sQLiteStatement.execute();
                // The UPDATE has no WHERE clause, so every row of global_log_event_state gets the
                // same stamp; the time is appended as a literal number, for example SET
                // last_metrics_upload_ms=1700000000000.
                string2 = "UPDATE global_log_event_state SET last_metrics_upload_ms=";
                Clock clock = (Clock) store.clock;
                long now = clock.now();
                StringBuilder sb = new StringBuilder(string2);
                sb.append(now);
                string2 = sb.toString();
                sQLiteStatement = sQLiteDatabase.compileStatement(string2);
                sQLiteStatement.execute();
                return null;
            }
            case 1: {
                Cursor cursor = (Cursor) object;
                // Iterates from the cursor's current position to its end, reading column 0 as an
                // int and column 1 as a string for each row; an empty cursor records nothing.
                while (cursor.moveToNext()) {
                    final int d2 = cursor.getInt(0);
                    final String string3 = cursor.getString(1);
                    EventDropReason eventDropReason = EventDropReason.MESSAGE_TOO_OLD;
                    DroppedEvent droppedEvent = new DroppedEvent(string3, d2, eventDropReason);
                    store.recordDropped(droppedEvent);
                }
                return null;
            }
            // Any kind other than 0 and 1 lands here, so kind 2 and kind 99 both tag their rows
            // MAX_RETRIES_REACHED.
            default: {
                Cursor cursor = (Cursor) object;
                while (cursor.moveToNext()) {
                    int d3 = cursor.getInt(0);
                    String string4 = cursor.getString(1);
                    EventDropReason eventDropReason2 = EventDropReason.MAX_RETRIES_REACHED;
                    DroppedEvent droppedEvent2 = new DroppedEvent(string4, d3, eventDropReason2);
                    store.recordDropped(droppedEvent2);
                }
                return null;
            }
        }
    }
}
