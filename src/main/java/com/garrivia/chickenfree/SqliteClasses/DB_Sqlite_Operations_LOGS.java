/*
 * Wraps one SQLite table, offline_categories in logs.db, through the nested SQLiteOpenHelper.
 * Callers must call open (or openReadable) before any read or write, because database is null
 * until then. They call close when done; it closes the helper and the database with it. Presence
 * is checked by dbname, but deletion matches name. So removing a category deletes every row
 * sharing its name.
 */
package com.garrivia.chickenfree.SqliteClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The categories saved for offline use (the followed ones): name, database name, recipe count and
 * image url of each.
 */
public class DB_Sqlite_Operations_LOGS {

    static final String DATABASE_NAME = "logs.db";
    /**
     * Raising this makes onUpgrade drop the table, losing every saved category.
     */
    static final int DATABASE_VERSION = 1;
    public static final String TABLE_CATS = "offline_categories";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DBNAME = "dbname";
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_IMAGE_URL = "image_url";

    /**
     * Set by open or openReadable; every query method uses it directly.
     */
    private SQLiteDatabase database;
    private final LogsHelper dbHelper;

    public DB_Sqlite_Operations_LOGS(Context context) {
        dbHelper = new LogsHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void openReadable() throws SQLException {
        // getReadableDatabase still returns a writable database unless disk problems prevent
        // writing.
        database = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /** Saves a category for offline use. */
    public long insertCats(String name, String dbname, String count, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_DBNAME, dbname);
        values.put(COLUMN_COUNT, count);
        values.put(COLUMN_IMAGE_URL, imageUrl);
        // Returns the new row id, or -1 when the insert fails. Nothing here prevents the same
        // dbname from being saved twice.
        return database.insert(TABLE_CATS, null, values);
    }

    /** Every saved category, in the order they were saved. The caller closes the cursor. */
    public Cursor getCats() {
        // Ordered by _id ascending, and autoincrement ids only grow, so rows come back in
        // insertion order.
        return database.query(TABLE_CATS, new String[]{COLUMN_NAME, COLUMN_DBNAME, COLUMN_COUNT, COLUMN_IMAGE_URL},
                null, null, null, null, COLUMN_ID);
    }

    /** Whether the category with this database name is saved. */
    public boolean isFollowing(String dbname) {
        // Fetches only _id, since presence is all that matters. The cursor is closed in finally
        // even if getCount throws.
        Cursor cursor = database.query(TABLE_CATS, new String[]{COLUMN_ID}, COLUMN_DBNAME + " = ?",
                new String[]{dbname}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Removes the saved category with this name. */
    public void deleteCats(String name) {
        // Matches on name, not dbname, and removes every row with that name.
        database.delete(TABLE_CATS, COLUMN_NAME + " = ?", new String[]{name});
    }

    static class LogsHelper extends SQLiteOpenHelper {

        LogsHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All columns except _id are text, including count.
            db.execSQL("create table " + TABLE_CATS + "(" + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_NAME + " text, " + COLUMN_DBNAME + " text, " + COLUMN_COUNT + " text, "
                    + COLUMN_IMAGE_URL + " text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops and recreates the table, so saved rows do not survive an
            // upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATS);
            onCreate(db);
        }
    }
}
