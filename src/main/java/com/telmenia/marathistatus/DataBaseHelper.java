/*
 * Manages the app's SQLite database, schema version 6, with two tables: griditem holds the
 * category tiles and status holds the messages, each with a numeric type, a fav flag and a news
 * (unread) flag. onCreate builds both tables and seeds six categories, and any version increase
 * wipes and rebuilds them. The read methods turn rows into Status or GridItems lists, while the
 * write methods insert incoming messages and flip the fav and news flags by _id. Each query or
 * update method opens its own database handle and closes it again on its normal path, so calls do
 * not depend on one another's order.
 */
package com.telmenia.marathistatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper
{

    //The Android's default system path of your application database.
    private static String DB_PATH = "/data/data/com.telmenia.marathistatus/databases/";

    private static String DB_NAME = "marathi";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DataBaseHelper(Context context)
    {

        // Version 6 is the schema version; raising it makes onUpgrade drop both tables, losing
        // stored messages and favourites.
        super(context, DB_NAME, null, 6);
        this.myContext = context;
    }


    @Override
    public synchronized void close()
    {

        if(myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table declares a key or constraint, so inserting an _id that already exists adds
        // a second row rather than replacing the first.
        db.execSQL("create table griditem ( id integer, cat text,name text,image text)");
        db.execSQL("create table status ( _id integer, status text,type integer,fav integer,date text,news integer)");
        // The shipped categories: cat, name and mipmap image; cat "0" is the favourites entry.
        String[][] categories = {{"1", "Love", "cat_love"}, {"2", "Friendship", "cat_friendship"},
                {"3", "Life", "cat_life"}, {"4", "Motivation", "cat_motivation"},
                {"5", "Funny", "cat_funny"}, {"0", "Favourites", "cat_fav"}};
        // The id column follows array order, not cat: Love gets id 1 and cat "1", while Favourites
        // gets id 6 with cat "0".
        for (int i = 0; i < categories.length; i++) {
            db.execSQL("insert into griditem (id, cat, name, image) values (?, ?, ?, ?)",
                    new Object[]{i + 1, categories[i][0], categories[i][1], categories[i][2]});
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // There is no per-version migration: any increase drops everything and recreates both
        // tables, status empty and griditem with only the shipped categories.
        if(oldVersion<newVersion){
            // Both tables must be dropped before onCreate runs, since its create statements have
            // no IF NOT EXISTS and would fail on a table that still exists.
            db.execSQL("DROP TABLE IF EXISTS status");
            db.execSQL("DROP TABLE IF EXISTS griditem");
            onCreate(db);

        }

    }

    /**
     * Inserts an incoming message as unfavourited and unread. The max(_id) result is never read:
     * an aggregate without GROUP BY yields one row even on an empty table, so the insert runs
     * whenever the query succeeds.
     */
    public void addMsg(int id,String msg,int type) {

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "select max(_id) as last from status ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            // id + type is added as numbers before string joining, e.g. id 5, type 3, msg "hi"
            // logs "8hi1".
            Log.e("DB",id + type + msg + 1);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", id);
            contentValues.put("status", msg);
            contentValues.put("type",type);
            contentValues.put("fav",0);
            contentValues.put("news",1);
            // The date column is left unset, and _id is the caller's message id rather than a
            // generated one.
            db.insert("status", null, contentValues);

        }
        cursor.close();
        db.close();


    }

    /**
     * Returns favourited rows of every type, newest _id first, or an empty list when nothing is
     * marked.
     */
    public List<Status> getItemListFav() throws SQLException {
        List<Status> status = new ArrayList<Status>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select _id,status,type,fav,news from status where fav = 1 order by _id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // The constructor takes id, type, fav, text, news, so the columns are read out of
                // query order: 0, 2, 3, 1, 4.
                Status s = new Status(cursor.getInt(0),cursor.getInt(2),cursor.getInt(3),cursor.getString(1),cursor.getInt(4));
                status.add(s);
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return status;
    }

    public List<Status> getItemList(int code) throws SQLException {
        List<Status> status = new ArrayList<Status>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Uses the same row mapping as getItemListFav, limited to one type; code is written into
        // the SQL as a number.
        String selectQuery = "Select _id,status,type,fav,news from status where type = "+code+" order by _id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Status s = new Status(cursor.getInt(0),cursor.getInt(2),cursor.getInt(3),cursor.getString(1),cursor.getInt(4));
                status.add(s);
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();

        return status;
    }

    public boolean onMenuGridClick(int code) {
        SQLiteDatabase db = this.getReadableDatabase();
        // cat is a text column, so code is quoted and compared as text, e.g. 3 matches "3".
        String selectQuery = "SELECT count(*) as id FROM griditem  where cat = '"+code+"'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        int count=0;
        if (cursor.moveToFirst()) {
            count=cursor.getInt(0);
        }
        cursor.close();
        db.close();

        // True only when at least two rows share the category; with the seeded rows each cat
        // appears once, so code 3 counts 1 and returns false.
        if(count > 1 )
            return true;
        else
            return false;

    }

    /**
     * Marks one message read; close() afterwards also shuts the helper, so the next call reopens
     * the database.
     */
    public void clearBadge(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("news",0);
        db.update("status",contentValues,"_id = "+id,null);
        db.close();
        close();
    }

    /**
     * Unfavourites the row, then in a second open and close deletes it outright if its type is 10;
     * rows of other types stay, with fav 0.
     */
    public void clearFav(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("fav",0);
        db.update("status",contentValues,"_id = "+id,null);
        db.close();
        close();

        SQLiteDatabase db1 = this.getWritableDatabase();
        db1.delete("status","_id = "+id+" and type=10",null);
        db1.close();
        close();

    }
    public void clearBadgeall() {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("news",0);
        // Applies to every row except those with _id 0; rows whose _id is NULL are also skipped,
        // since a comparison with NULL is never true.
        db.update("status",contentValues,"_id != 0",null);
        db.close();
        close();
    }

    public void setFav(Status status) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("fav",1);
        // Matches by id alone, so every row sharing that _id becomes a favourite.
        db.update("status",contentValues,"_id = "+status.getId(),null);
        db.close();
        close();


    }

    public List<GridItems> getMainGridItems() {
        List<GridItems> gridItemsList = new ArrayList<GridItems>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT * FROM griditem";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // SELECT * depends on the column order from onCreate: id, cat, name, image.
                    // The last argument is always 0 here.
                    GridItems gridItems = new GridItems(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),0);
                    gridItemsList.add(gridItems);
                } while (cursor.moveToNext());

            }
            cursor.close();
            db.close();
        }
        catch (Exception e){
            Log.e("ERR",e.toString());
        }
        return gridItemsList;
    }

    /**
     * Counts unread rows of this type, or returns 0 when there are none.
     */
    public int getNew(int type) {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT count(_id) FROM status where type="+type+" and news=1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // A count query returns one row even when nothing matches, so count is then 0; both
        // branches close the same way.
        if (cursor.moveToFirst()) {

          count = cursor.getInt(0);
            cursor.close();
            db.close();
            close();

        }
        else {
            cursor.close();
            db.close();
            close();
        }

        return count;
 }
}
