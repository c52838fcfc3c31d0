/*
 * Handles the sliding panel's play button. It starts SongService when that service is not already
 * running, marks playback as unpaused and schedules PanelDelayedPlaybackStart to continue after a
 * short delay, then refreshes the notification and the panel button.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.UtilFunctions;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

class PanelPlayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelPlayClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        // The running check is taken once, before any startService call, so both branches see the
        // state as it was at the click.
        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), this.activity);
        // txt holds the play string, so the first comparison always matches and the pause branch
        // is not reached.
        String txt = this.activity.getApplicationContext().getResources().getString(R.string.play);
        if (txt.equalsIgnoreCase(this.activity.getApplicationContext().getResources().getString(R.string.play))) {
            PlayerConstants.SONG_PAUSED = false;
            Log.e("try", "false");
            if (!isServiceRunning) {
                this.activity.startService(new Intent(this.activity, SongService.class));
                Log.e("proigressbarvalue1232", String.valueOf(MainActivity.seekBar.getProgress()));
                // The seek bar is reset to zero only when the service had to be started.
                MainActivity.seekBar.setProgress(0);
            }
            // The follow-up step in PanelDelayedPlaybackStart runs after 500 ms, half the delay the
            // main control uses.
            new Handler().postDelayed(new PanelDelayedPlaybackStart(this), 500L);
        } else if (txt.equalsIgnoreCase(this.activity.getApplicationContext().getResources().getString(R.string.pause))) {
            PlayerConstants.SONG_PAUSED = true;
            Log.e("try", "true");
            if (!isServiceRunning) {
                this.activity.startService(new Intent(this.activity, SongService.class));
            }
            SongService.mp.pause();
        }
        this.activity.customNotification.GenerateCustomNotification();
        MainActivity.changeSlidePanelButton();
    }
}
