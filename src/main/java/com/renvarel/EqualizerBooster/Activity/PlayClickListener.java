/*
 * Handles the main play button. It starts SongService if needed, clears SONG_PAUSED and posts
 * DelayedPlaybackStart to finish starting playback, then refreshes the notification and the main
 * button.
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

class PlayClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        // The service check is done once up front, and startService is skipped while the service
        // already runs.
        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), this.activity);
        System.out.println("Songspath   ... " + isServiceRunning);
        // txt is the play string, so the play comparison always matches and the pause branch is
        // not taken.
        String txt = this.activity.getResources().getString(R.string.play);
        Log.e("songlistdata", String.valueOf(PlayerConstants.SONGS_LIST));
        if (txt.equalsIgnoreCase(this.activity.getResources().getString(R.string.play))) {
            PlayerConstants.SONG_PAUSED = false;
            Log.e("try", "false");
            if (!isServiceRunning) {
                this.activity.startService(new Intent(this.activity, SongService.class));
            }
            // The follow-up step in DelayedPlaybackStart runs after 1000 ms, posted on the thread
            // that handles this click.
            new Handler().postDelayed(new DelayedPlaybackStart(this), 1000L);
        } else if (txt.equalsIgnoreCase(this.activity.getResources().getString(R.string.pause))) {
            PlayerConstants.SONG_PAUSED = true;
            Log.e("try", "true");
            if (!isServiceRunning) {
                this.activity.startService(new Intent(this.activity, SongService.class));
            }
            // mp is used directly here, so it must already have been set by SongService.
            SongService.mp.pause();
        }
        this.activity.customNotification.GenerateCustomNotification();
        MainActivity.changeButton();
    }
}
