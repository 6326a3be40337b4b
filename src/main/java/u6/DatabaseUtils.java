/*
 * Null-tolerant close and end calls, so a finally block can call them whichever step failed.
 */
package u6;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closing helpers for finally blocks, where the database or cursor may never have been opened.
 */
public final class DatabaseUtils {

    private DatabaseUtils() {
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Ends the transaction if one was begun; it rolls back unless marked successful.
     */
    public static void endTransaction(SQLiteDatabase database) {
        // The inTransaction check lets this run even when beginTransaction was never reached or
        // the transaction has already ended.
        if (database != null && database.inTransaction()) {
            database.endTransaction();
        }
    }
}
