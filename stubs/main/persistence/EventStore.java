// Stand-in for datatransport's SQLiteEventStore, whose members the copied lambdas use are private or package-private:
// events (with their metadata) kept in SQLite, loaded per transport context and priority, and dropped-event counts.
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Iterator;

import transport.TransportContext;

public final class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    public EventStore(Context context, String name, StoreConfig config) {
        // Schema version 1 with an empty onUpgrade in this stub, whereas the library's store
        // migrates across several schema versions.
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT NOT NULL, payload BLOB NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database with no retry in this stub, while the library keeps retrying a locked
     * database up to a timeout.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Up to limit events of the context's backend and priority, oldest first. */
    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        // Matches on backend name and priority only, and reads no metadata rows, whereas the
        // library's query also keys on the context's extras and attaches each event's metadata.
        try (Cursor cursor = db.query("events",
                new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload"},
                "backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal())},
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                EventInternal event = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                        .setEncodedPayload(new EncodedPayload(Encoding.of(cursor.getString(4)), cursor.getBlob(5)))
                        .build();
                events.add(new PersistedEvent(cursor.getLong(0), context, event));
            }
        }
        return events;
    }

    /** "(1,2,3)" for the given event ids. */
    public static String toInClause(Iterable eventIds) {
        StringBuilder clause = new StringBuilder("(");
        for (Iterator it = eventIds.iterator(); it.hasNext(); ) {
            clause.append(((PersistedEvent) it.next()).id).append(it.hasNext() ? "," : "");
        }
        return clause.append(')').toString();
    }

    public void recordDrop(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.getNumber()});
        try (Cursor cursor = db.rawQuery("SELECT changes()", null)) {
            if (cursor.moveToFirst() && cursor.getLong(0) > 0) {
                return;
            }
        }
        ContentValues row = new ContentValues();
        row.put("log_source", logSource);
        row.put("reason", reason.getNumber());
        row.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, row);
    }
}
