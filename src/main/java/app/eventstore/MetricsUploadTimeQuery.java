/*
 * apply is used twice in a row. Kind 0 receives a database, runs the query and hands the cursor to
 * withCursor together with a kind 1 instance. That instance then receives the cursor and builds
 * the result. The timestamp given at construction is copied into the second instance, so it
 * reaches the final MetricsUploadTime unchanged.
 */
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import f6.MetricsUploadTime;

// Kind 0 reads the last metrics upload time; the other kind turns the cursor row
// into a MetricsUploadTime paired with the given timestamp.
public final class MetricsUploadTimeQuery implements DatabaseFunction {
    public final int kind;
    public final long timestamp;

    public MetricsUploadTimeQuery(int kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        long ts = this.timestamp;
        switch (kind) {
            case 0: {
                SQLiteDatabase database = (SQLiteDatabase) object;
                String grim = "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1";
                String[] firium = new String[0];
                Cursor sbu = database.rawQuery(grim, firium);
                // The nested instance carries the same ts, so the stored upload time and the
                // caller's timestamp end up in one object.
                return SQLiteEventStore.withCursor(sbu, new MetricsUploadTimeQuery(1, ts));
            }
            default: {
                Cursor reluctantly = (Cursor) object;
                // The result of moveToNext is not checked, so the table must hold at least one
                // row. Only the first row's column 0 is read.
                reluctantly.moveToNext();
                long ortolan = reluctantly.getLong(0);
                MetricsUploadTime mese = new MetricsUploadTime(ortolan, ts);
                return mese;
            }
        }
    }
}
