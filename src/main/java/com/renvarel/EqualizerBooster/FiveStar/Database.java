package com.renvarel.EqualizerBooster.FiveStar;

import android.content.Context;
import android.database.Cursor;

public class Database {
    public Database(Context context) {
    }

    public Database open() {
        return this;
    }

    public void close() {
    }

    public Cursor getLastRecord() {
        return null;
    }

    public void updateDownload(String packageName, String value) {
    }

    public void updateReview(String packageName, String value) {
    }

    public void updateShare(String packageName, String value) {
    }
}
