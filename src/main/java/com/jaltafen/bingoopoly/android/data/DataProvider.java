/*
 * Base class for data access. It holds an SQLiteOpenHelper, one readable database opened lazily
 * and cached for queries, and a list of error listeners. Subclasses read through getDb and write
 * through databaseHelper, calling clearDb after closing a connection. They report failures through
 * onError, which notifies every listener and drops those that throw. close must be called once the
 * provider is no longer needed.
 */
package com.jaltafen.bingoopoly.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataProvider {

    public static interface OnDataErrorListener {

        public void onDataError(String errorMessage, Exception exc);
    }
    /**
     * The same listener can be added more than once; remove drops one occurrence.
     */
    private List<OnDataErrorListener> errorListeners = new ArrayList();
    protected Context context;
    protected SQLiteOpenHelper databaseHelper;
    private SQLiteDatabase db;

    public DataProvider(Context c, SQLiteOpenHelper dbh) {
        context = c;
        databaseHelper = dbh;
    }

    protected SQLiteDatabase getDb() {
        if (db == null) {
            // The readable database is opened once and reused until clearDb or close resets the
            // field.
            db = databaseHelper.getReadableDatabase();
        }
        return db;
    }

    protected void clearDb() {
        if (db != null) {
            db.close();
        }
        db = null;
    }

    /**
     * Must be called when there is no longer a need in DataProvider class.
     * Removes all error listeners and closes the database connection.
     */
    public void close() {
        errorListeners.clear();
        if (db != null) {
            db.close();

        }
        db = null;
        // Closing the helper also closes any database it has handed out.
        databaseHelper.close();
    }

    /**
     * Returns the helper's database directly rather than the cached one, and the caller must
     * manage it.
     */
    public SQLiteDatabase getWritableDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return databaseHelper.getReadableDatabase();
    }

    /**
     * Despite its name, this adds a listener to the list and keeps the ones already there.
     */
    public void setOnDataErrorListener(OnDataErrorListener l) {
        errorListeners.add(l);
    }

    public void removeOnDataErrorListener(OnDataErrorListener l) {
        errorListeners.remove(l);
    }

    protected void onError(String errorMessage, Exception ex) {
        // Listeners that throw are collected first and removed after the loop, because removing
        // them during the for-each would throw ConcurrentModificationException.
        List<OnDataErrorListener> brokenListeners = new ArrayList();
        for (OnDataErrorListener l : errorListeners) {
            // Null entries are skipped. With no listeners registered, the error is silently
            // dropped.
            if (l != null) {
                try {
                    l.onDataError(errorMessage, ex);
                } catch (Exception dex) {
                    brokenListeners.add(l);
                }
            }
        }
        if (!brokenListeners.isEmpty()) {
            for (OnDataErrorListener l : brokenListeners) {
                errorListeners.remove(l);
            }
            return;
        }
    }
}
