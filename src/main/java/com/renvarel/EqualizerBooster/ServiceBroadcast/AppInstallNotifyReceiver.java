package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.renvarel.EqualizerBooster.FiveStar.Database;

/**
 * Package broadcast receiver. When the installed package is the promoted app stored last in
 * Database, sends the local broadcast "sendAppInstalled" with the package under "message" and the
 * app's name under "appname".
 */
public class AppInstallNotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        String installed = intent.getData().getSchemeSpecificPart();
        Database db = new Database(context).open();
        Cursor cursor = db.getLastRecord();
        if (cursor.moveToFirst() && installed.equals(cursor.getString(2))) {
            Intent installedIntent = new Intent("sendAppInstalled");
            installedIntent.putExtra("message", installed);
            installedIntent.putExtra("appname", cursor.getString(3));
            LocalBroadcastManager.getInstance(context).sendBroadcast(installedIntent);
        }
        cursor.close();
        db.close();
    }
}
