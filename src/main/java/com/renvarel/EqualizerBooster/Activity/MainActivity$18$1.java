package com.renvarel.EqualizerBooster.Activity;

import android.util.Log;

import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Follow-up step of MainActivity$18: starts playback, sets the seek bar's max to the track's
 * duration and starts the progress thread.
 */
class MainActivity$18$1 implements Runnable {
    final MainActivity$18 owner;

    MainActivity$18$1(MainActivity$18 mainActivity18) {
        this.owner = mainActivity18;
    }

    public void run() {
        SongService.mp.start();
        MainActivity.seekBar.setMax(SongService.mp.getDuration());
        Log.e("proigressbarvalue1232", String.valueOf(MainActivity.seekBar.getProgress()));
        new Thread(this.owner.activity).start();
    }
}
