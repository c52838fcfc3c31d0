/*
 * Reacts to a broadcast carrying a package name and an app name. When the activity's dialog is
 * open, it switches that dialog to its review state. In every case it marks the package as
 * downloaded in the database and stores a download-complete flag.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.FiveStar.Database;
import com.renvarel.EqualizerBooster.Object.Utils;

class PackageInstalledReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageInstalledReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String Packagename = intent.getStringExtra("message");
        String appname = intent.getStringExtra("appname");
        // The view changes run only while the dialog is visible; the database and preference
        // writes below happen either way.
        if (this.activity.dialog.isShowing()) {
            this.activity.download = "1";
            this.activity.iv_apicon.setImageResource(0);
            this.activity.iv_apicon.setBackgroundResource(R.drawable.iv_reviewicon);
            this.activity.iv_download.setBackgroundResource(R.drawable.iv_rateapp);
            this.activity.iv_adremove.setBackgroundResource(R.drawable.iv_ads_review);
            this.activity.iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
            this.activity.tv_text.setText("Review for our " + appname + " application");
        }
        // open comes before updateDownload and close comes after it, so each broadcast uses its
        // own short-lived connection.
        Database mDbHelper = new Database(this.activity);
        mDbHelper.open();
        mDbHelper.updateDownload(Packagename, "1");
        mDbHelper.close();
        Utils.saveToUserDefaults(this.activity.getApplicationContext(), "downloadcomplete", "1");
    }
}
