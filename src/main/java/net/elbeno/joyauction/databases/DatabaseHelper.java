/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines its one table, things,
 * which DBprocedure writes to by the column names f1 to f19.
 */
package net.elbeno.joyauction.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    // 최초 DB 생성시 호출
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "";

        try{
            // Column types follow SQLite affinity: LONG gets NUMERIC, FLOAT and DOUBLE get REAL,
            // and the '0' defaults on INTEGER columns are stored as the integer 0.
            sql  = " CREATE TABLE things(  ";
            sql += " sid INTEGER PRIMARY KEY AUTOINCREMENT " ;
            sql += " , f1 LONG " ;
            sql += " , f2 INTEGER DEFAULT '0' " ;
            sql += " , f3 INTEGER DEFAULT '0' " ;
            sql += " , f4 INTEGER DEFAULT '0' " ;
            sql += " , f5 INTEGER DEFAULT '0' " ;
            sql += " , f6 TEXT " ;
            sql += " , f7 TEXT " ;
            sql += " , f8 FLOAT " ;
            sql += " , f9 FLOAT " ;
            sql += " , f10 DOUBLE " ;
            sql += " , f11 DOUBLE " ;
            sql += " , f12 TEXT " ;
            sql += " , f13 TEXT " ;
            sql += " , f14 TEXT " ;
            sql += " , f15 TEXT " ;
            sql += " , f16 DOUBLE " ;
            sql += " , f17 INTEGER DEFAULT '0' " ;
            sql += " , f18 DOUBLE " ;
            sql += " , f19 INTEGER DEFAULT '0' " ;
            // SQLite fills this column with the UTC time of insert, in the form YYYY-MM-DD
            // HH:MM:SS.
            sql += " , regdate timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP " ;


            // Makes f1 and f2 together a row key. Inserting the same pair again fails, and the
            // first row stays as it was.
            sql += " , UNIQUE(f1, f2) " ;
            sql += " ); ";

            db.execSQL(sql);
        } catch (Exception e) {

        }
    }

    // 버전 업데이트시 호출함
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table with all its rows and builds it again empty.
        db.execSQL("DROP TABLE IF EXISTS things ");
        onCreate(db);
    }


    public void exec(SQLiteDatabase db, String sql){
        try{
            db.execSQL(sql);
        }catch(SQLiteException e){
        }
    }
}
