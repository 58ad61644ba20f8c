/*
 * Opens one shared writable SQLite database and creates a single-column User table when the
 * database is first created. getInstance builds the helper and opens the database only on its
 * first call; later calls return the same handle.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;
    private static SQLiteDatabase mDatabase = null;
    // user table create SQL string.
    public static final String sql_user = "create table User(" + "  isFrist text" + ")";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        // The version argument is not used; the helper always opens schema version 1.
        super(context.getApplicationContext(), name, cursorFactory, 1);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper and one database handle;
     * later dbName values have no effect.
     */
    public synchronized static SQLiteDatabase getInstance(Context context, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext(), dbName, cursorFactory, version);
        }
        if (mDatabase == null) {
            mDatabase = instance.getWritableDatabase();
        }
        return mDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(sql_user);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int i = oldVersion; i < newVersion; i++) {

        }
    }
}
