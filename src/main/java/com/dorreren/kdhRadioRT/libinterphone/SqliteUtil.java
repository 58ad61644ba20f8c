/*
 * Keeps one first-run marker in column isFrist of table "User" in the "User" database. The writer
 * overwrites that column in every row, and the reader turns the stored string into 0, 1 or 2. If
 * the reader finds the table empty, it inserts a row holding "0". Each call builds a new helper,
 * opens the database and closes it before returning, so the static fields only live for one call.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtil {
    

    private static SQLiteDatabase Userdb;
    private static DatabaseHelper UserHelper;

     public static void User_Write_isfirst(Context context, String str) {
        UserHelper = new DatabaseHelper(context.getApplicationContext(), "User", null, 0);
        Userdb = UserHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isFrist", str);
        // A null where clause updates every row; if the table has no row yet, nothing is stored,
        // which is why the reader inserts one.
        Userdb.update("User", values, null, null);
        values.clear();
        Userdb.close();
    }
    public static int User_Read_isfirst(Context context) {
        UserHelper = new DatabaseHelper(context.getApplicationContext(), "User", null, 0);
        Userdb = UserHelper.getWritableDatabase();
        Cursor cursor = Userdb.query("User", null, null, null, null, null, null);
        int isFirst = 0;
        // Every row is read and each overwrites isFirst, so the last row decides; for rows "2"
        // then "7" the result is 1.
        if (cursor.moveToFirst()) {
            do {
                String str = cursor.getString(cursor.getColumnIndex("isFrist"));
                if (str.equals("2")) {
                    isFirst = 2;
                } else if (str.equals("0") || str.equals("")) {
                    isFirst = 0;
                } else {
                    isFirst = 1;
                }
            } while (cursor.moveToNext());
        } else {
            // An empty table gets a "0" row so that a later User_Write_isfirst has a row to
            // update; this call returns 0.
            ContentValues values = new ContentValues();
            values.put("isFrist", "0");
            Userdb.insert("User", null, values);
            values.clear();
        }
        cursor.close();
        Userdb.close();
        return isFirst;
    }

}
