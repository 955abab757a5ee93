/*
 * Stores meal-plan dishes in one SQLite table, one row per insert, with every column kept as free
 * text. open must run before insert, query or delete, since those use the handle it sets, and
 * close shuts it through the helper; rows are only added or removed, never updated.
 */
package com.garrivia.chickenfree.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The meal plan stored on the device: one row per planned dish with its meal plan name, image url,
 * recipe short code, section header and date.
 */
public class mealplanner_SqlOperations {

    static final String DATABASE_NAME = "mealplanner.db";
    static final int DATABASE_VERSION = 1;
    public static final String TABLE_PLANNER = "mealplanner";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PLAN_NAME = "mealplan_name";
    public static final String COLUMN_DISH_NAME = "dish_name";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_RECIPE_CODE = "recipe_code";
    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_DATE = "date";

    private SQLiteDatabase database;
    private final PlannerHelper dbHelper;

    public mealplanner_SqlOperations(Context context) {
        dbHelper = new PlannerHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /** Adds a dish to a meal plan. */
    public long insert_planner(String mealPlanName, String dishName, String imageUrl, String recipeCode,
                               String header, String date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PLAN_NAME, mealPlanName);
        values.put(COLUMN_DISH_NAME, dishName);
        values.put(COLUMN_IMAGE_URL, imageUrl);
        values.put(COLUMN_RECIPE_CODE, recipeCode);
        values.put(COLUMN_HEADER, header);
        values.put(COLUMN_DATE, date);
        // Returns the new row's id, or -1 when SQLite reports an error; the same dish can be added
        // to a plan more than once, since nothing in the table besides the id is unique.
        return database.insert(TABLE_PLANNER, null, values);
    }

    /** Every planned dish, in the order they were added. The caller closes the cursor. */
    public Cursor get_planner_all() {
        // Columns come back in this order and without _id, so a reader indexing by position gets
        // the plan name at 0 through the date at 5.
        return database.query(TABLE_PLANNER, new String[]{COLUMN_PLAN_NAME, COLUMN_DISH_NAME, COLUMN_IMAGE_URL,
                COLUMN_RECIPE_CODE, COLUMN_HEADER, COLUMN_DATE}, null, null, null, null, COLUMN_ID);
    }

    /** Removes the dish from the named meal plan. */
    public void delete_planner_single(String dishName, String mealPlanName) {
        // Matches on dish and plan name together, so every copy of that dish in that plan goes
        // while the same dish in another plan stays.
        database.delete(TABLE_PLANNER, COLUMN_DISH_NAME + " = ? AND " + COLUMN_PLAN_NAME + " = ?",
                new String[]{dishName, mealPlanName});
    }

    static class PlannerHelper extends SQLiteOpenHelper {

        PlannerHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE_PLANNER + "(" + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_PLAN_NAME + " text, " + COLUMN_DISH_NAME + " text, " + COLUMN_IMAGE_URL + " text, "
                    + COLUMN_RECIPE_CODE + " text, " + COLUMN_HEADER + " text, " + COLUMN_DATE + " text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and with it every planned dish before creating it
            // anew.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANNER);
            onCreate(db);
        }
    }
}
