/*
 * Both branches take the database handed to apply and lean on the owning store for the shared
 * helpers loadEvents, findContextId, getDatabase and withCursor. The loading branch runs in three
 * steps: it fills one list across priorities, runs a single metadata query keyed by the collected
 * ids, then rewrites the list in place. The rewrite keeps the original order and the ids. The
 * existence branch returns a Boolean, and the loading branch returns the ArrayList of
 * PersistedEvent.
 */
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.CursorFunction;

import c6.EventInternal;
import c6.TransportContext;

import n8.EventBuilder;

import B0.ActivityResultHandler;

import Z5.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

/**
 * Database work for a transport context, chosen by kind.
 *
 * Kind 0 loads up to loadBatchSize events, first for the context's own priority and then
 * for the other priorities while room is left, and attaches each event's metadata,
 * fetched in a single IN query.
 * Any other kind reports whether the context has at least one stored event.
 */
public final class EventQueryFunction implements DatabaseFunction {
    /**
     * Selects the branch in apply: 0 loads events with metadata, and any other value runs the
     * existence check.
     */
    public final int kind;
    public final SQLiteEventStore store;
    public final TransportContext context;

    public EventQueryFunction(SQLiteEventStore sQLiteEventStore, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.store = sQLiteEventStore;
        this.context = transportContext;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        TransportContext txc = this.context;
        SQLiteEventStore store = this.store;
        switch (kind) {
            case 0: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
                EventStoreConfig eventStoreConfig = store.config;
                // The first load uses the context's own priority and can alone fill the whole
                // batch, in which case the loop below adds nothing.
                ArrayList<PersistedEvent> arrayList = store.loadEvents(sQLiteDatabase, txc, eventStoreConfig.loadBatchSize);
                // Walks Priority.values() in declaration order, skipping the context's own
                // priority. For example, with loadBatchSize 200 and 150 events already loaded, the
                // next priority is asked for at most 50. The loop stops as soon as the list
                // reaches 200.
                for (Priority pri : Priority.values()) {
                    if (pri == txc.priority) {
                        continue;
                    }
                    int n = arrayList.size();
                    int n2 = eventStoreConfig.loadBatchSize - n;
                    if (n2 <= 0) break;
                    arrayList.addAll(store.loadEvents(sQLiteDatabase, txc.withPriority(pri), n2));
                }
                HashMap hashMap = new HashMap();
                // Builds the id list inline, for example event_id IN (3,7,9); with no events it
                // becomes event_id IN (), which matches no rows.
                StringBuilder sb = new StringBuilder("event_id IN (");
                for (int i = 0; i < arrayList.size(); ++i) {
                    sb.append(arrayList.get(i).id);
                    // Skips the comma after the last id, so the list has no trailing separator.
                    if (i >= arrayList.size() - 1) continue;
                    sb.append(',');
                }
                sb.append(')');
                Cursor cursor = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
                // The handler fills hashMap from the cursor; the loop below reads it as event id
                // to a Set of EventMetadata.
                SQLiteEventStore.withCursor(cursor, new ActivityResultHandler(hashMap, 28));
                ListIterator listIterator = arrayList.listIterator();
                while (listIterator.hasNext()) {
                    PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
                    // Events with no metadata rows are left in the list unchanged.
                    if (!hashMap.containsKey(persistedEvent.id)) continue;
                    EventBuilder eventBuilder = persistedEvent.event.toBuilder();
                    for (EventMetadata eventMetadata : (Set<EventMetadata>) hashMap.get(persistedEvent.id)) {
                        String str = eventMetadata.name;
                        String str2 = eventMetadata.value;
                        eventBuilder.addMetadata(str, str2);
                    }
                    EventInternal eventInternal = eventBuilder.build();
                    // PersistedEvent fields are final, so the enriched event is swapped in through
                    // the iterator; this keeps its position and id.
                    listIterator.set(new PersistedEvent(persistedEvent.id, persistedEvent.transportContext, eventInternal));
                }
                return arrayList;
            }
            default: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
                // If the context has no row, the answer is false without touching the events
                // table.
                Long l = SQLiteEventStore.findContextId(sQLiteDatabase, txc);
                if (l == null) {
                    return Boolean.FALSE;
                }
                SQLiteDatabase sQLiteDatabase2 = store.getDatabase();
                // LIMIT 1 stops at the first match. This query goes through store.getDatabase()
                // rather than the database passed to apply, and the helper's result is cast to
                // Boolean.
                Cursor cursor = sQLiteDatabase2.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()});
                return (Boolean) SQLiteEventStore.withCursor(cursor, new CursorFunction(18));
            }
        }
    }
}
