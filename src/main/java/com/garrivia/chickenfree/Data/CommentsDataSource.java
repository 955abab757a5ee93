/*
 * Keeps the device's shopping list in one SQLite table where each row packs a recipe's ingredients
 * and their check flags into two comma-joined strings kept in step by position. Each
 * per-ingredient change reads the first row for a title and splits both strings into lists. It
 * edits them at matching indexes and writes them back through save, or deletes the row once it is
 * empty. open must be called before any other method, since the database handle is only set there;
 * close shuts the helper and with it that handle.
 */
package com.garrivia.chickenfree.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shopping list stored on the device: one row per recipe title, holding the recipe url or
 * short code, its ingredients joined by commas and their check flags ("0"/"1") joined by commas.
 */
public class CommentsDataSource {

    static final String DATABASE_NAME = "shoppinglist.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE_COMMENTS = "comments";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_COMMENT = "comment";
    static final String COLUMN_CAT = "cat";
    static final String COLUMN_URL = "url";
    static final String COLUMN_CHECK = "checks";

    /**
     * Order matters: cursorToComment reads the columns by index 0 to 4 in this order.
     */
    private final String[] allColumns = {COLUMN_ID, COLUMN_COMMENT, COLUMN_CAT, COLUMN_URL, COLUMN_CHECK};

    private SQLiteDatabase database;
    private final ShoppingListHelper dbHelper;

    public CommentsDataSource(Context context) {
        dbHelper = new ShoppingListHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Adds the ingredient, unchecked, to the row of the given recipe title; creates that row with
     * the url when the title has none yet.
     */
    public void createComment(String comment, String cat, String url) {
        // A new row starts with one ingredient and a single "0" flag, which the table requires to
        // be non-null; otherwise the ingredient and an unchecked flag are appended, so
        // "salt,pepper" with flags "1" becomes "salt,pepper,oil" with "1,0,0" after adding oil.
        Comment existing = findComment(cat);
        ContentValues values = new ContentValues();
        if (existing == null) {
            values.put(COLUMN_COMMENT, comment);
            values.put(COLUMN_CAT, cat);
            values.put(COLUMN_URL, url);
            values.put(COLUMN_CHECK, "0");
            database.insert(TABLE_COMMENTS, null, values);
        } else {
            List<String> ingredients = ingredients(existing);
            List<String> checks = checks(existing, ingredients.size());
            ingredients.add(comment);
            checks.add("0");
            save(existing, ingredients, checks);
        }
    }

    /**
     * Sets the check flag of the ingredient in the recipe's row; equal ingredient texts in one row
     * share their flag.
     */
    public void UpdateComment(String cat, String comment, String check) {
        Comment existing = findComment(cat);
        if (existing == null) {
            return;
        }
        List<String> ingredients = ingredients(existing);
        List<String> checks = checks(existing, ingredients.size());
        // Every entry equal to the text is updated, not just the first, so duplicates stay checked
        // or unchecked together.
        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredients.get(i).equals(comment)) {
                checks.set(i, check);
            }
        }
        save(existing, ingredients, checks);
    }

    /**
     * Removes one ingredient and its flag from the recipe's row; the row goes when it has no
     * ingredient left.
     */
    public void deleteComment(String cat, String comment) {
        Comment existing = findComment(cat);
        if (existing == null) {
            return;
        }
        List<String> ingredients = ingredients(existing);
        List<String> checks = checks(existing, ingredients.size());
        // Only the first matching entry is removed; an ingredient not on the list leaves the row
        // untouched.
        int index = ingredients.indexOf(comment);
        if (index < 0) {
            return;
        }
        ingredients.remove(index);
        checks.remove(index);
        if (ingredients.isEmpty()) {
            // Deletes by id, so any other row sharing the title stays.
            database.delete(TABLE_COMMENTS, COLUMN_ID + " = ?", new String[]{String.valueOf(existing.getId())});
        } else {
            save(existing, ingredients, checks);
        }
    }

    /** Removes the whole row of the recipe title. */
    public void deleteAllComments(String cat) {
        // Unlike the per-ingredient methods, which touch only the first row for a title, this
        // removes every row carrying it.
        database.delete(TABLE_COMMENTS, COLUMN_CAT + " = ?", new String[]{cat});
    }

    /** Empties the shopping list. */
    public void deleteAllShoppingList() {
        database.delete(TABLE_COMMENTS, null, null);
    }

    public List<Comment> getAllComments() {
        List<Comment> comments = new ArrayList<>();
        // Rows come back in insertion order by id; the cursor is closed even if reading a row
        // throws.
        Cursor cursor = database.query(TABLE_COMMENTS, allColumns, null, null, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                comments.add(cursorToComment(cursor));
            }
        } finally {
            cursor.close();
        }
        return comments;
    }

    private Comment findComment(String cat) {
        // Limited to the lowest id, so when several rows share a title, every edit goes to the
        // earliest one; null means the title has no row.
        Cursor cursor = database.query(TABLE_COMMENTS, allColumns, COLUMN_CAT + " = ?", new String[]{cat},
                null, null, COLUMN_ID, "1");
        try {
            return cursor.moveToFirst() ? cursorToComment(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private void save(Comment comment, List<String> ingredients, List<String> checks) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COMMENT, TextUtils.join(",", ingredients));
        values.put(COLUMN_CHECK, TextUtils.join(",", checks));
        database.update(TABLE_COMMENTS, values, COLUMN_ID + " = ?", new String[]{String.valueOf(comment.getId())});
    }

    private static List<String> ingredients(Comment comment) {
        // Splitting with limit -1 keeps empty trailing entries, so "salt," gives two ingredients
        // and the list length matches what was joined; an ingredient text that itself contains a
        // comma is read back as two entries.
        return new ArrayList<>(Arrays.asList(comment.getComment().split(",", -1)));
    }

    /** The row's flags, one per ingredient; missing flags count as "0". */
    private static List<String> checks(Comment comment, int size) {
        List<String> checks = new ArrayList<>();
        if (comment.getCheck() != null && !comment.getCheck().isEmpty()) {
            checks.addAll(Arrays.asList(comment.getCheck().split(",", -1)));
        }
        // Pads or trims so indexes line up: flags "1,1,0" with two ingredients become "1,1", and a
        // null or empty flag string with three ingredients becomes "0,0,0".
        while (checks.size() < size) {
            checks.add("0");
        }
        while (checks.size() > size) {
            checks.remove(checks.size() - 1);
        }
        return checks;
    }

    private Comment cursorToComment(Cursor cursor) {
        Comment comment = new Comment();
        comment.setId(cursor.getLong(0));
        comment.setComment(cursor.getString(1));
        comment.setCat(cursor.getString(2));
        comment.seturl(cursor.getString(3));
        comment.setCheck(cursor.getString(4));
        return comment;
    }

    static class ShoppingListHelper extends SQLiteOpenHelper {

        ShoppingListHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE_COMMENTS + "(" + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_COMMENT + " text not null, " + COLUMN_CAT + " text not null, "
                    + COLUMN_URL + " text, " + COLUMN_CHECK + " text not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, losing every stored list before it is recreated
            // empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
            onCreate(db);
        }
    }
}
