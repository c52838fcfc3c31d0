package com.renvarel.EqualizerBooster.FiveStar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvarel.EqualizerBooster.Object.AdsData;

/**
 * SQLite store of the promoted apps, one row each, with the ad-removal progress made on it.
 * Columns in the order callers read them by index: id, app_id, package_name, app_name, app_icon,
 * download, review, share (the last three "0" or "1").
 */
public class Database {
    private static final String TABLE = "ads_apps";

    private final Helper helper;
    private SQLiteDatabase db;

    public Database(Context context) {
        helper = new Helper(context);
    }

    public Database open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * The most recently stored app, the one the dialog promotes.
     */
    public Cursor getLastRecord() {
        return db.rawQuery("SELECT * FROM " + TABLE + " ORDER BY id DESC LIMIT 1", null);
    }

    /**
     * Stores an app with no progress; a package already stored keeps its row and progress.
     */
    public void insertApp(AdsData app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.appId);
        values.put("package_name", app.packageName);
        values.put("app_name", app.appName);
        values.put("app_icon", app.appIcon);
        values.put("download", "0");
        values.put("review", "0");
        values.put("share", "0");
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void updateDownload(String packageName, String value) {
        update(packageName, "download", value);
    }

    public void updateReview(String packageName, String value) {
        update(packageName, "review", value);
    }

    public void updateShare(String packageName, String value) {
        update(packageName, "share", value);
    }

    private void update(String packageName, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update(TABLE, values, "package_name = ?", new String[]{packageName});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "adsremover.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT,"
                    + " package_name TEXT UNIQUE, app_name TEXT, app_icon TEXT, download TEXT,"
                    + " review TEXT, share TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
