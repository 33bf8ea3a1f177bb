/*
 * Builds the app's shared state at launch. onCreate opens joyauction.db at version 1 through
 * DatabaseHelper and hands both the helper and the database to a DBprocedure. Only after that does
 * it inflate activity_main, so anything created during inflation can already reach these static
 * fields.
 */
package net.elbeno.joyauction;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.elbeno.joyauction.databases.DBprocedure;
import net.elbeno.joyauction.databases.DatabaseHelper;

/**
 * The launcher: opens the favourites database and shows the auction list above the favourites.
 */
public class MainActivity extends AppCompatActivity {
    public static SQLiteDatabase mDB = null;
    public static DBprocedure mDBProcedure = null;
    public static Activity mActivity = null;
    public static boolean mIsCustomLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first, so code that runs later in this onCreate can already reach the
        // activity.
        mActivity = this;

        DatabaseHelper dbHelper = new DatabaseHelper(this, "joyauction.db", null, 1);
        mDB = dbHelper.getWritableDatabase();
        mDBProcedure = new DBprocedure();
        mDBProcedure.init(dbHelper, mDB);

        setContentView(R.layout.activity_main);
    }
}
