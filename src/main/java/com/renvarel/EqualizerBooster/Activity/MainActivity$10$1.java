package com.renvarel.EqualizerBooster.Activity;

import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Follow-up step of MainActivity$10: once the service has had time to create its player, starts
 * playback and the seek-bar progress thread.
 */
class MainActivity$10$1 implements Runnable {
    final MainActivity$10 owner;

    MainActivity$10$1(MainActivity$10 mainActivity10) {
        this.owner = mainActivity10;
    }

    public void run() {
        SongService.mp.start();
        new Thread(this.owner.activity).start();
    }
}
