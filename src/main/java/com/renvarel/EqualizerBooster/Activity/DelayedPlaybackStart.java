package com.renvarel.EqualizerBooster.Activity;

import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Follow-up step of PlayClickListener: once the service has had time to create its player,
 * starts playback and the seek-bar progress thread.
 */
class DelayedPlaybackStart implements Runnable {
    final PlayClickListener owner;

    DelayedPlaybackStart(PlayClickListener playClickListener) {
        this.owner = playClickListener;
    }

    public void run() {
        SongService.mp.start();
        new Thread(this.owner.activity).start();
    }
}
