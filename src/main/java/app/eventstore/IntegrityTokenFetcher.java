package app.eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.google.firebase.messaging.t_2;

import f6.StoredMetrics;

import io.privonor.protection.c_2;
import io.privonor.protection.n_2;

import java.util.Map;

import u2.MetricsCursorFunction;

// Shared holder with two uses:
//   apply()     -> runs the stored query and reads the result as StoredMetrics
//   onSuccess() -> stores the received integrity token provider, releases the waiters and requests a token
final class IntegrityTokenFetcher implements DatabaseFunction, OnSuccessListener {
    public final Object owner;     // SQLiteEventStore for apply(), token holder for onSuccess()
    public final Object payload;   // metrics map for apply(), Context for onSuccess()
    public final String query;     // SQL for apply(), request argument for onSuccess()
    public final Object callback;  // cursor helper argument for apply(), result callback for onSuccess()

    public IntegrityTokenFetcher(n_2 integrityProvider, Context context, String str, c_2 integrityCallback) {
        this.owner = integrityProvider;
        this.payload = context;
        this.query = str;
        this.callback = integrityCallback;
    }

    @Override
    public final Object apply(Object object) {
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) this.owner;
        Map map = (Map) this.payload;
        t_2 messaging = (t_2) this.callback;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) object;
        // An empty argument array means the query must contain no ? placeholders.
        String[] stringArray = new String[0];
        Cursor cursor = sQLiteDatabase.rawQuery(this.query, stringArray);
        // The cursor is read by a MetricsCursorFunction built with kind 5 from the store, the map
        // and callback.
        return (StoredMetrics) SQLiteEventStore.withCursor(cursor, new MetricsCursorFunction(sQLiteEventStore, map, messaging, 5));
    }

    @Override
    public final void onSuccess(Object obj) {
        n_2 provider = (n_2) this.owner;
        c_2 integrityCallback = (c_2) this.callback;
        // Cast without a check: obj must be a StandardIntegrityTokenProvider or this throws
        // ClassCastException.
        provider.e = (StandardIntegrityManager.StandardIntegrityTokenProvider) obj;
        // Wall-clock milliseconds at which the provider arrived.
        provider.f = System.currentTimeMillis();
        provider.g.release();
        // Called last, after the provider and its time are stored and the release is done.
        provider.b(this.query, integrityCallback);
    }
}
