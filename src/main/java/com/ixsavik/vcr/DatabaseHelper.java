/*
 * Keeps two local SQLite lists of ids, one in the Filter table and one in the Brand table, inside
 * the VCR_INDIA database. Both tables have the same shape: an autoincrement _id and a filter_id
 * column that holds the stored id. Each add, remove, read and clear method opens the writable
 * database, runs its statement and closes it again, so no connection is held between calls. The
 * add methods look for an existing row first, so adding an id a second time does not create a
 * second row.
 */
package com.ixsavik.vcr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper  extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "VCR_INDIA";

    // ID Table Name
    private static final String TABLE_FILTER = "Filter";
    private static final String TABLE_BRAND = "Brand";

    // ID Table Columns names
    private static final String KEY_ID = "_id";
    private static final String KEY_FILTER_ID = "filter_id";



    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The filter_id column has INTEGER affinity, so numeric text passed in by the add methods,
        // such as "42", is stored as the integer 42 and read back as "42" by getString.
        String CREATE_Filter_TABLE = "CREATE TABLE IF NOT EXISTS "+ TABLE_FILTER
                +"(_id INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_FILTER_ID + " INTEGER)";

        String CREATE_Brand_TABLE = "CREATE TABLE IF NOT EXISTS "+ TABLE_BRAND
                +"(_id INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_FILTER_ID + " INTEGER)";
        db.execSQL(CREATE_Filter_TABLE);
        db.execSQL(CREATE_Brand_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAND);

        // Create tables again
        onCreate(db);
    }

    /**
     * Adds id to the Filter table unless a row with that filter_id exists. Example: calling it
     * twice with "42" inserts one row the first time; the second call finds that row and writes
     * the same value back, so the table still holds one "42".
     */
    void addFilterIds(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        String select_id = "SELECT "+ KEY_FILTER_ID +" " +
                "FROM "+ TABLE_FILTER +" " +
                "WHERE "+KEY_FILTER_ID+"=?";

        System.out.println("QUERY "+select_id);

        // The id is bound as a selection argument, not joined into the SQL text; only the row
        // count of this cursor is used.
        Cursor cursor = db.rawQuery(select_id, new String[]{String.valueOf(id)});
        if(cursor.getCount() > 0)
        {
            System.out.println("KEY ID FOUND UPDATING EXISTING ROW");
            values.put(KEY_FILTER_ID, id);
            db.update(TABLE_FILTER, values, KEY_FILTER_ID + "=?", new String[]{String.valueOf(id)});
            cursor.close();
            db.close();
            System.out.println("UPDATED EXISTING ROW");
        }else{
            System.out.println("KEY ID NOT FOUND ADDING NEW ROW");
            values.put(KEY_FILTER_ID, id);
            db.insert(TABLE_FILTER, null, values);
            cursor.close();
            db.close();
            System.out.println("ADDDED NEW ROW");
        }
    }
    /**
     * Same check-then-insert steps as addFilterIds, applied to the Brand table.
     */
    void addBrandIds(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        String select_id = "SELECT "+ KEY_FILTER_ID +" " +
                "FROM "+ TABLE_BRAND +" " +
                "WHERE "+KEY_FILTER_ID+"=?";

        System.out.println("QUERY "+select_id);

        Cursor cursor = db.rawQuery(select_id, new String[]{String.valueOf(id)});
        if(cursor.getCount() > 0)
        {
            System.out.println("KEY ID FOUND UPDATING EXISTING ROW");
            values.put(KEY_FILTER_ID, id);
            db.update(TABLE_BRAND, values, KEY_FILTER_ID + "=?", new String[]{String.valueOf(id)});
            cursor.close();
            db.close();
            System.out.println("UPDATED EXISTING ROW");
        }else{
            System.out.println("KEY ID NOT FOUND ADDING NEW ROW");
            values.put(KEY_FILTER_ID, id);
            db.insert(TABLE_BRAND, null, values);
            cursor.close();
            db.close();
            System.out.println("ADDDED NEW ROW");
        }
    }

    /**
     * Deletes every Filter row whose filter_id equals id; an id that is not stored deletes nothing
     * and raises no error.
     */
    void removeFilterIds(String id){
        Log.e("Deleting tabel", String.valueOf(id));
        String query = "DELETE FROM " + TABLE_FILTER + " WHERE " + KEY_FILTER_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{id});
        db.close();
    }

    /**
     * Brand-table counterpart of removeFilterIds.
     */
    void removeBrandIds(String id){
        Log.e("Deleting tabel", String.valueOf(id));
        String query = "DELETE FROM " + TABLE_BRAND + " WHERE " + KEY_FILTER_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{id});
        db.close();
    }

    /**
     * Returns the filter_id of each Filter row as a string, in the order SQLite yields them; an
     * empty table gives an empty list.
     */
    public  ArrayList<String> getAllIds(){
        ArrayList<String> listOfIds = new ArrayList<String>();

        String selectQuery = "SELECT  * FROM " + TABLE_FILTER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, which skips the do-while so no row is read
        // from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is filter_id, because SELECT * returns _id first.
                listOfIds.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return listOfIds;
    }

    /**
     * Brand-table counterpart of getAllIds.
     */
    public  ArrayList<String> getAllBrandIds(){
        ArrayList<String> listOfIds = new ArrayList<String>();

        String selectQuery = "SELECT  * FROM " + TABLE_BRAND;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                listOfIds.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return listOfIds;
    }
    /**
     * Removes all Filter rows but keeps the table; with AUTOINCREMENT, new _id values still
     * continue past the highest one used before.
     */
    public void dropTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_FILTER);
        db.close();
    }
    /**
     * Brand-table counterpart of dropTable.
     */
    public void dropBrandTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM "+TABLE_BRAND);
        db.close();
    }
}
