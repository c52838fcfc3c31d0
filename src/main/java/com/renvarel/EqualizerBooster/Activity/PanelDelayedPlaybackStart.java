package com.renvarel.EqualizerBooster.Activity;

import android.util.Log;

import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Follow-up step of PanelPlayClickListener: starts playback, sets the seek bar's max to the
 * track's duration and starts the progress thread.
 */
class PanelDelayedPlaybackStart implements Runnable {
    final PanelPlayClickListener owner;

    PanelDelayedPlaybackStart(PanelPlayClickListener panelPlayClickListener) {
        this.owner = panelPlayClickListener;
    }

    public void run() {
        SongService.mp.start();
        MainActivity.seekBar.setMax(SongService.mp.getDuration());
        Log.e("proigressbarvalue1232", String.valueOf(MainActivity.seekBar.getProgress()));
        new Thread(this.owner.activity).start();
    }
}
