/*
 * Opens a named SQLite database through SQLiteOpenHelper at whatever schema version the caller
 * passes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of queued transport events. */
public final class EventDatabaseHelper extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    /**
     * The null argument selects the default cursor factory; SQLiteOpenHelper compares
     * schemaVersion with the version stored in the file to choose between onCreate and onUpgrade.
     */
    public EventDatabaseHelper(int schemaVersion, Context context, String name) {
        super(context, name, null, schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
