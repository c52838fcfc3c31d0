/*
 * Handles the main pause button by pausing or resuming SongService's player and setting
 * PlayerConstants.SONG_PAUSED, then updates the notification and the main button.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

class PauseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PauseClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        // txt comes from the pause string, so pausing is the path expected to run.
        String txt = this.activity.getResources().getString(R.string.pause);
        // A NullPointerException anywhere in this block, such as from a null player or
        // notification, is logged and swallowed, so changeButton below still runs.
        try {
            if (txt.equalsIgnoreCase(this.activity.getResources().getString(R.string.play))) {
                PlayerConstants.SONG_PAUSED = false;
                Log.e("try", "false");
                SongService.mp.start();
            } else if (txt.equalsIgnoreCase(this.activity.getResources().getString(R.string.pause))) {
                PlayerConstants.SONG_PAUSED = true;
                Log.e("try", "true");
                SongService.mp.pause();
            }
            this.activity.customNotification.GenerateCustomNotification();
            // On releases below Honeycomb the freshly built notification is removed right away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                this.activity.customNotification.removeNotification();
            }
        } catch (NullPointerException e) {
            Log.e("fsedfsdf", String.valueOf(e));
        }
        MainActivity.changeButton();
    }
}
