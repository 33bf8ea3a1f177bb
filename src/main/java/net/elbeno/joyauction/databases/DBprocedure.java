/*
 * Adds and removes rows of the things table through a database passed to init, which must run
 * before insert_things or delete; otherwise mDB is still null. Each public method builds its
 * statement in the shared sql field and then calls an exec overload, which runs it and drops any
 * SQLiteException.
 */
package net.elbeno.joyauction.databases;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import net.elbeno.joyauction.data.Data_Things;

public class DBprocedure {

    private DatabaseHelper mDBhelper;
    private SQLiteDatabase mDB = null;
    private String sql;

    public void init(DatabaseHelper dbhelper, SQLiteDatabase db){
        mDBhelper = dbhelper;
        mDB = db;
    }
    /**
     * Any failure, including a unique-key clash, ends here and does not reach the caller.
     */
    private void exec(){
        try{
            mDB.execSQL(sql);
        }catch(SQLiteException e){
        }
    }

    // text values are bound instead of being quoted into the statement
    private void exec(Object[] bindArgs){
        try{
            mDB.execSQL(sql, bindArgs);
        }catch(SQLiteException e){
        }
    }

    /**
     * Numeric fields are joined into the text as literals, and the six text fields fill the ?
     * slots in order: address to f6, addressDetail to f7, imageUrl to f12, saleDay to f13, usage
     * to f14, category to f15. f19 is left out, so it takes its default 0.
     */
    public void insert_things(Data_Things _things){
        sql  = " INSERT INTO things (f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17, f18 ) VALUES ( "
                + _things.auctionNo  + ", "
                + _things.orderNo + ", "
                + _things.code  + ", "
                + _things.saNo1  + ", "
                + _things.saNo2 + ", "
                + "?, "
                + "?, "
                + _things.coordX + ", "
                + _things.coordY + ", "
                + _things.appraisalAmount + ", "
                + _things.minimumPrice + ", "
                + "?, "
                + "?, "
                + "?, "
                + "?, "
                + _things.lowestPercent + ", "
                + _things.failedBidCount + ", "
                + _things.bidPrice + " ); ";
        exec(new Object[]{
                _things.address,
                _things.addressDetail,
                _things.imageUrl,
                _things.saleDay,
                _things.usage,
                _things.category});
    }

    /**
     * Matches on f1 and f2, the table's unique pair, so at most one row is removed.
     */
    public void delete(Data_Things _things){
        sql  = " DELETE FROM things " ;
        sql += " WHERE f1 = " + _things.auctionNo + " AND f2 = " + _things.orderNo ;

        exec();
    }
}
