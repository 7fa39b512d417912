// Stand-in for the LitePal library (no registry serves it): opens the SQLite database that
// org.litepal.crud.DataSupport stores its entities in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteDatabase database;

    /**
     * Opens (creating it if needed) the app's entity database. The Application calls this in
     * onCreate; a second call reopens it for the given context.
     */
    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return database;
    }
}
