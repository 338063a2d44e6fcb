/*
 * Stores saved recordings in one SQLite table and reads them back as DataSavingModel objects.
 * SQLiteOpenHelper runs onCreate to build the table on first open, and runs onUpgrade to drop and
 * recreate it when DATABASE_VERSION changes. Each public method opens the database itself, runs
 * one insert, query, update or delete, and closes it before returning, so callers never hold a
 * connection between calls. Rows are keyed by the integer id column, which SQLite assigns on
 * insert and which UpdateText and deleteRecord use to target a single row.
 */
package com.drarera.glotalk.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarera.glotalk.Model.DataSavingModel;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Data_of_recording_app";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "Data_Table";
    private static final String COL_ID="id";
    private static final String COL_TEXT="textsaved";
    private static final String COL_Path = "pathofrecording";
    private static final String COL_AUTHOR = "author";
    private static final String COL_TIMESTAMP = "timestamp";
    private static final String COL_NAMEOFRECORDING="nameofrecording";



    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid and gets a value automatically
        // when an insert leaves it out; every other column is plain TEXT.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_TEXT + " TEXT," + COL_Path + " TEXT ," + COL_AUTHOR + " TEXT ," + COL_TIMESTAMP + " TEXT ," + COL_NAMEOFRECORDING + " TEXT " + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all stored rows instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    public void addResult(DataSavingModel data){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COL_TEXT,data.getTextSaved());
        values.put(COL_Path,data.getPathOfRecording());
        values.put(COL_AUTHOR,data.getAuthor());
        values.put(COL_TIMESTAMP,data.getTimestamp());
        values.put(COL_NAMEOFRECORDING,data.getNameofrecording());

        // No id is put, so the model's id is ignored and SQLite picks the key, normally one more
        // than the current largest.
        db.insert(TABLE_NAME,null,values);
        db.close();
    }


    public ArrayList<DataSavingModel> getAllResults(){

        ArrayList<DataSavingModel> datalist = new ArrayList<>();

        // Timestamps are TEXT, so desc orders them by string comparison; newest-first holds only
        // if the stored format sorts lexically.
        String selectQuery = "select DISTINCT "+ COL_ID+","+ COL_TEXT+","+COL_Path+","+COL_AUTHOR+","+COL_TIMESTAMP+","+COL_NAMEOFRECORDING+" from "+ TABLE_NAME+" order by "+ COL_TIMESTAMP+" desc ";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery,null);


        // On an empty table moveToFirst returns false, so an empty list is returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DataSavingModel model = new DataSavingModel();

                // Column indexes 0 to 5 follow the order of the select list above.
                model.setId(Integer.parseInt(cursor.getString(0)));
                model.setTextSaved(cursor.getString(1));
                model.setPathOfRecording(cursor.getString(2));
                model.setAuthor(cursor.getString(3));
                model.setTimestamp(cursor.getString(4));
                model.setNameofrecording(cursor.getString(5));


                datalist.add(model);
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return  datalist;
    }
    public void UpdateText(String text,int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values =  new ContentValues();

        values.put(COL_TEXT,text);

        db.update(TABLE_NAME,values,COL_ID+" = ?",new String[]{String.valueOf(id)});
        db.close();

    }
    public int lengthOfDb(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Counts rows by loading the whole result set and reading its size.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME,null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;

    }
    public void deleteLastrow(){
        SQLiteDatabase db;
        String doDelete;

        db = getWritableDatabase();
        try {
            // Removes only the row with the highest id, normally the most recently inserted one;
            // on an empty table the subquery yields null and nothing is deleted.
            doDelete = "delete from " + TABLE_NAME + " where " + COL_ID + " = (select max(" + COL_ID + ") from " + TABLE_NAME + ")";
            db.execSQL(doDelete);
            db.close();
        }catch (Exception e){

        }finally {
            db.close();
        }




            }
    public void deleteRecord(String id){

        String deleteRecordQuery = "delete from "+TABLE_NAME+" where "+ COL_ID+"=?";
        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as an argument rather than concatenated into the SQL text.
        db.execSQL(deleteRecordQuery, new Object[]{id});
        db.close();

    }

    public boolean isDeleteWholeTableWorking() {
        SQLiteDatabase db;
        String doDelete;

        db = getWritableDatabase();
        try {
            // Deletes every row but keeps the table; the method returns false only if execSQL
            // throws.
            doDelete = "delete from " + TABLE_NAME;
            db.execSQL(doDelete);
            db.close();
        }catch (Exception e){
            return false;
        }finally {
            db.close();

        }
        return true;

    }

}
