/*
 * Handles the sliding panel's pause button by pausing or resuming the shared player in SongService
 * and recording the state in PlayerConstants.SONG_PAUSED. It then refreshes the notification and
 * the panel button.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

class PanelPauseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelPauseClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        // txt is read from the pause string, so the pause branch runs unless the play and pause
        // strings compare equal ignoring case.
        String txt = this.activity.getApplicationContext().getResources().getString(R.string.pause);
        if (txt.equalsIgnoreCase(this.activity.getApplicationContext().getResources().getString(R.string.play))) {
            PlayerConstants.SONG_PAUSED = false;
            Log.e("try", "false");
            SongService.mp.start();
        } else if (txt.equalsIgnoreCase(this.activity.getApplicationContext().getResources().getString(R.string.pause))) {
            PlayerConstants.SONG_PAUSED = true;
            Log.e("try", "true");
            if (SongService.mp != null) {
                SongService.mp.pause();
            }
        }
        this.activity.customNotification.GenerateCustomNotification();
        // Below Honeycomb the notification just rebuilt is removed again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.activity.customNotification.removeNotification();
        }
        MainActivity.changeSlidePanelButton();
    }
}
