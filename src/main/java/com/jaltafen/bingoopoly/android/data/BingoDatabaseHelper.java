/*
 * An SQLiteOpenHelper for bingo.db3 that builds the schema from the raw script resource bingo_db.
 * The script is read line by line, and lines are joined until the text ends with ");", which is
 * then run as one statement. An upgrade drops the players and fund tables and runs the script
 * again, so stored balances and the fund are lost. Any failure while applying the script is
 * rethrown as an Error.
 */
package com.jaltafen.bingoopoly.android.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltafen.bingoopoly.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BingoDatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "bingo.db3";
    private final Context theContext;
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String[] tablesToDrop = new String[] {
        "players",
        "fund"
    };

    public BingoDatabaseHelper(Context c) throws Error {
        // SQLiteOpenHelper opens or creates the database only when getReadableDatabase or
        // getWritableDatabase is first called, not here.
        super(c, DB_NAME, null, DATABASE_VERSION);
        theContext = c;
        initDatabase();
    }

    /**
     * Runs the SQL script with the given resource id against db. wrapInTransaction makes the whole
     * script commit or roll back as one unit. breakOnException decides whether a failing statement
     * aborts the script or is skipped.
     */
    private void applyScriptToDatabase(SQLiteDatabase db, int scriptId, boolean wrapInTransaction, boolean breakOnException) {
        if (wrapInTransaction) {
            db.beginTransaction();
        }
        BufferedReader reader = null;
        try {
            InputStream myInput = theContext.getResources().openRawResource(scriptId);
            // The script is decoded as windows-1252.
            reader = new BufferedReader(new InputStreamReader(myInput, "windows-1252"));
            String line;
            String query = "";
            while ((line = reader.readLine())!=null) {
                // Lines are trimmed and blank lines are skipped. A statement spread over several
                // lines is joined with newlines.
                line = line.trim();
                if (line.length()>0) {
                    if (query.length()>0) {
                        query+="\n";
                    }
                    query+=line;
                    // a statement ends with ");" - execute it without the trailing semicolon
                    if (query.endsWith(");")) {
                        // Only text ending in ");" counts as a complete statement, and its
                        // trailing semicolon is cut off: "create table t(a int);" runs as "create
                        // table t(a int)". A statement ending any other way is joined onto the
                        // following lines.
                        query = query.substring(0, query.length()-1);
                        try {
                            db.execSQL(query);
                        } catch (SQLException ex) {
                            // When breakOnException is false, the failing statement is dropped and
                            // the script continues with the next one.
                            if (breakOnException) {
                                throw ex;
                            }
                        }
                        query = "";
                    }
                }
            }
            if (wrapInTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (Exception ex) {
            // Every failure, including a rethrown SQLException, becomes an Error. Error is not an
            // Exception, so catch (Exception) blocks in callers do not stop it.
            throw new Error("Error while creating database: "+ex.getLocalizedMessage(), ex);
        } finally {
            if (wrapInTransaction) {
                // When setTransactionSuccessful was not reached, ending the transaction rolls back
                // the whole script.
                db.endTransaction();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
            }
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase sdb) {
        // SQLiteOpenHelper already runs onCreate inside its own transaction, so the script is not
        // wrapped again, and the first failing statement aborts creation.
        applyScriptToDatabase(sdb, R.raw.bingo_db, false, true);
    }

    private void initDatabase() {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // reset database: drop the tables and build them again from the script
            for (String table : tablesToDrop) {
                // Both table names are fixed in tablesToDrop, and "if exists" keeps the drop from
                // failing on a database where a table was never created.
                db.execSQL("drop table if exists [" + table + "]");
            }
            onCreate(db);
        }
    }
}
