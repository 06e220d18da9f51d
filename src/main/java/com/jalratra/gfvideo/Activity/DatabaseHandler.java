/*
 * Stores entries in one SQLite table, dbtable, each row holding an integer key, name, number,
 * image blob and video path, and converts rows to and from RowItems. The helper opens a writable
 * database as soon as it is constructed; insertData closes that database after inserting, and the
 * other methods reopen it through getWritableDatabase or getReadableDatabase. Raising VERSION
 * drops and recreates the table, so every stored row is lost.
 */
package com.jalratra.gfvideo.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static String DBNAME="FakeCallDBP";
    private static int VERSION=1;
    private static final String DBTABLE="dbtable";
    public static final String KEY_ID = "_id";
    public static final String KEY_NUMBER = "_number";
    public static final String KEY_IMAGE = "_image";
    public static final String KEY_NAME = "_name";
    public static final String KEY_VIDEO_PATH="_video";
    public static final String name="name";
    public static final String number="number";
    static Context context=null;
    /**
     * Field initializers run after super(...) has set the name and version, so the database is
     * opened, and onCreate runs on first use, while the helper is being constructed.
     */
    private SQLiteDatabase db = this.getWritableDatabase();

    public DatabaseHandler(Context context){
        super(context,DBNAME,null,VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the indices loadAll reads: 1 name, 2 number, 3 image, 4
        // video path.
        db.execSQL("CREATE TABLE " + DBTABLE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"+
                KEY_NAME + " TEXT,"+KEY_NUMBER + " TEXT," + KEY_IMAGE + " BLOB,"+KEY_VIDEO_PATH+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards the table and all its data before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DBTABLE);
        // Create tables again
        onCreate(db);
    }
    public void insertData(RowItems contect) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put(KEY_NAME, contect.getName());
        contentValue.put(KEY_NUMBER, contect.getNumber());
        contentValue.put(KEY_IMAGE, contect.getPhoto());
        contentValue.put(KEY_VIDEO_PATH,contect.getVideoPath());
        db.insert(DBTABLE, null, contentValue);
        // Closes the shared connection after each insert; a later getWritableDatabase call opens
        // it again.
        db.close();
    }

    public  List<RowItems> loadAll() {
        List<RowItems> item = new ArrayList<RowItems>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DBTABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Reads columns by index, so this depends on the column order in onCreate; the _id
                // column is not copied into RowItems.
                RowItems contect=new  RowItems("","",cursor.getBlob(3),"");
                contect.setName(cursor.getString(1));
                contect.setNumber(cursor.getString(2));
                contect.setPhoto(cursor.getBlob(3));
                contect.setVideoPath(cursor.getString(4));
                item.add(contect);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return item;
    }

    /**
     * Removes every row whose number and name both match; the two values are bound as query
     * parameters.
     */
    public void deleteEntry(String number,String name){
        String sqldelete="DELETE FROM " + DBTABLE + " WHERE "+KEY_NUMBER+ "= ?" +" AND "
                + KEY_NAME + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sqldelete, new Object[]{number, name});

    }
    public int getContactsCount() {
        // Counts rows by fetching all of them and reading the cursor's size; an empty table
        // returns 0.
        String countQuery = "SELECT  * FROM " + DBTABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    public boolean updateByPrimaryKey(int Key, String name, String number, byte[] image,String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        args.put(KEY_NUMBER, number);
        args.put(KEY_IMAGE, image);
        args.put(KEY_VIDEO_PATH,path);
        // Returns true when at least one row with that _id was changed; the key is joined into the
        // where clause, so Key 5 gives _id=5.
        return db.update(DBTABLE, args, KEY_ID + "=" + Key, null) > 0;
    }
}
