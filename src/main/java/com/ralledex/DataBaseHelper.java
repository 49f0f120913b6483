/*
 * Keeps calendar notes in one SQLite table, found by separate month, day and year columns rather
 * than by one date value. A caller builds the helper, calls open once to keep a writable handle in
 * mDb, and then uses the create, update, delete and fetch methods, all of which go through that
 * handle. Calling any of them before open fails on the null mDb. Create and update share one
 * ContentValues builder, so each of them writes all eight data columns.
 */
package com.ralledex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notes store: one row per date, with the month zero-based and 2014 stored as year 0.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "notas.db";
    private static final String DATABASE_TABLE = "notes";
    private SQLiteDatabase mDb;

    public DataBaseHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising this number would run no migration
        // and would leave the old table as it is.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "body TEXT, month INTEGER, day INTEGER, year INTEGER, color INTEGER, "
                + "alarm TEXT, tipo TEXT, tono TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DataBaseHelper open() {
        // On first use, getWritableDatabase creates the file and runs onCreate.
        mDb = getWritableDatabase();
        return this;
    }

    private ContentValues values(String body, int month, int day, int year, int color,
            String alarm, String tipo, String tono) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("month", month);
        values.put("day", day);
        values.put("year", year);
        values.put("color", color);
        values.put("alarm", alarm);
        values.put("tipo", tipo);
        values.put("tono", tono);
        return values;
    }

    public long createNote(String body, int month, int day, int year, int color,
            String alarm, String tipo, String tono) {
        return mDb.insert(DATABASE_TABLE, null,
                values(body, month, day, year, color, alarm, tipo, tono));
    }

    /**
     * Returns true only when a row with this id existed; an unknown id gives false rather than an
     * exception.
     */
    public boolean updateNote(long id, String body, int month, int day, int year, int color,
            String alarm, String tipo, String tono) {
        return mDb.update(DATABASE_TABLE, values(body, month, day, year, color, alarm, tipo, tono),
                "_id=?", new String[] {Long.toString(id)}) > 0;
    }

    public boolean deleteNote(long id) {
        // The id is bound as a string argument, so the where clause stays constant. An unknown id
        // deletes nothing and gives false.
        return mDb.delete(DATABASE_TABLE, "_id=?", new String[] {Long.toString(id)}) > 0;
    }

    /**
     * The notes of one date, on their first row.
     */
    public Cursor fetchNote(int month, int day, int year) {
        // Ordered by _id, so the oldest note of the date comes first.
        Cursor cursor = mDb.query(DATABASE_TABLE, null, "month=? AND day=? AND year=?",
                new String[] {Integer.toString(month), Integer.toString(day), Integer.toString(year)},
                null, null, "_id");
        // On an empty result moveToFirst only returns false, so callers must check getCount before
        // they read columns. The caller owns the cursor and must close it.
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor fetchAllNotes() {
        // The cursor is not moved, so callers must move it before they read a row.
        return mDb.query(DATABASE_TABLE, null, null, null, null, null, "_id");
    }
}
