/*
 * Stores saved mix designs in SQLite as two tables linked by a shared UNIQUEID. One table holds a
 * design's computed quantities; cmdid_table2 holds its date, grade, standard and bookmark flag.
 * Every column holds text, so callers convert numbers to strings and back. Deleting a design takes
 * one delete call per table with the same id.
 */
package zalnolia.newconcretemixdesign;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MixDatabaseHelper extends SQLiteOpenHelper{

    /**
     * Name of the table holding quantities and sizes for each design; onCreate, onUpgrade,
     * inserts, deletes and queries all build their SQL from it.
     */
    private static String mixTableName = "bbsColumn2";



    public MixDatabaseHelper(Context context){
        // The last argument is the schema version. Raising it makes SQLiteOpenHelper call
        // onUpgrade on an existing database.
        super(context, "cmdTrial2.db", null, 2);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // There is no key or uniqueness constraint, so several rows may share a UNIQUEID.
        db.execSQL("create table " + mixTableName +
                "(MIXGRADE TEXT," + "CEMENT TEXT," + "FINE TEXT," +
                "COARSE TEXT," + "WATER TEXT," + "WC TEXT," + "COARSETWO TEXT,"
                +"CEMADM TEXT," + "WATERADM TEXT," + "PLACING TEXT,"
                + "COARSEAGGSIZETWO TEXT," + "COARSEAGGSIZE TEXT," + "UNIQUEID TEXT)");


        // BOOKMARK has no declared type, so SQLite gives it no type affinity and stores values as
        // passed, here the strings "1" or "0".
        db.execSQL("create table " + "cmdid_table2" +"(UNIQUEID TEXT,DATE TEXT,GRADE TEXT,STANDARD TEXT" +"," + "BOOKMARK)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables with all saved designs, then onCreate builds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + "cmdid_table2");
        db.execSQL("DROP TABLE IF EXISTS " + mixTableName);
        onCreate(db);


    }

    public boolean insertMix(String grade, String cement, String fineAgg,
                             String coarseAgg, String water, String wc,
                             String coarseTwo, String admCement,
                             String admWater, String placing,
                             String coarseSizeTwo,
                             String coarseSize, String uniqueId){

        // getWritableDatabase creates or upgrades the file on first use, so onCreate or onUpgrade
        // can run inside this call.
        SQLiteDatabase db = MixDatabaseHelper.this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("MIXGRADE", grade);
        contentValues.put("CEMENT", cement);
        contentValues.put("FINE", fineAgg);
        contentValues.put("COARSE", coarseAgg);
        contentValues.put("WATER", water);
        contentValues.put("WC", wc);
        contentValues.put("COARSETWO", coarseTwo);
        contentValues.put("CEMADM", admCement);
        contentValues.put("WATERADM", admWater);
        contentValues.put("PLACING", placing);
        contentValues.put("COARSEAGGSIZETWO",coarseSizeTwo);
        contentValues.put("COARSEAGGSIZE", coarseSize);
        contentValues.put("UNIQUEID", uniqueId);

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, which is mapped to
        // false.
        long result = db.insert(mixTableName,null,contentValues);
        if(result == -1)
            return false;
        else
            return true;

    }

    public int deleteMixById(String uniqueId){
        String whereClause = "UNIQUEID=?";
        // Returns the number of rows removed: 0 if the id is absent, and more than one if the id
        // was inserted twice.
        return this.getWritableDatabase().delete(mixTableName, whereClause, new String[]{uniqueId});
    }

    public int deleteRecordById(String uniqueId){
        String whereClause = "UNIQUEID=?";
        return this.getWritableDatabase().delete("cmdid_table2", whereClause, new String[]{uniqueId});
    }


    public Cursor queryAllRecords(){
        String query = "select * from " + "cmdid_table2";
        // The caller owns the returned Cursor and must close it.
        return this.getWritableDatabase().rawQuery(query, null);
    }

    public Cursor queryByUniqueId(String uniqueId){
        String query = "select * from " + mixTableName +
                " where UNIQUEID=?";
        // The third argument is a null CancellationSignal, so the query cannot be cancelled.
        return this.getWritableDatabase().rawQuery(query, new String[]{uniqueId}, null);
    }


    public Cursor queryByBookmark(String bookmark){

        String query = "select * from " + "cmdid_table2" +
                " where BOOKMARK=?";
        // The bookmark is compared as text, so callers pass "1" to get bookmarked designs.
        return this.getWritableDatabase().rawQuery(query, new String[]{bookmark}, null);
    }

    public boolean updateBookmark(String bookmark, String uniqueId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("BOOKMARK", bookmark);
        // The count of updated rows is ignored, so this returns true even when no row has the id.
        db.update("cmdid_table2", contentValues,  "UNIQUEID=?", new String[]{uniqueId});
        return true;
    }

    public boolean insertRecord(String uniqueID, String date, String grade,
                                String standard, String bookmark){

        SQLiteDatabase db = MixDatabaseHelper.this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("UNIQUEID", uniqueID);
        contentValues.put("DATE", date);
        contentValues.put("GRADE", grade);
        contentValues.put("STANDARD", standard);
        contentValues.put("BOOKMARK", bookmark);

        // Mirrors insertMix: -1 from insert means the row was not written.
        long result = db.insert("cmdid_table2",null,contentValues);
        if(result == -1)
            return false;
        else
            return true;
    }
}
