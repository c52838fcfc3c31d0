/*
 * Carries out the overflow popup's choices: ringtone, share and details act on the current song
 * through Functions, and the equalizer entry opens EqualizerActivity from the owning listener's
 * activity.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.Object.Functions;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.Song_Detail;

/**
 * Item handler for the popup opened by SongMenuClickListener. The song actions all work on
 * PlayerConstants.SONGS_LIST at index SONG_NUMBER.
 */
class SongMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Gives access to the MainActivity used to launch the equalizer screen.
     */
    final SongMenuClickListener owner;

    SongMenuItemClickListener(SongMenuClickListener songMenuClickListener) {
        this.owner = songMenuClickListener;
    }

    public boolean onMenuItemClick(MenuItem item) {
        Log.e("itemname", item + "    " + item.getTitle());
        // Stays false for any item id not matched below, so unhandled items are reported as not
        // consumed.
        boolean processed = false;
        switch (item.getItemId()) {
            case R.id.Setasringtone:
                // SONG_NUMBER must be a valid index into SONGS_LIST; List.get throws
                // IndexOutOfBoundsException otherwise.
                Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                Functions.SetAsRingtone(MainActivity.context, song);
                processed = true;
                break;
            case R.id.Share:
                Functions.share(MainActivity.context, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).path);
                processed = true;
                break;
            case R.id.SongDetail:
                Song_Detail detailSong = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                Functions.showDialogOptions(MainActivity.context, detailSong);
                processed = true;
                break;
            case R.id.equalizer_menu:
                this.owner.activity.startActivity(new Intent(this.owner.activity, EqualizerActivity.class));
                // This case returns directly instead of setting processed, which gives the same
                // true result.
                return true;
        }
        return processed;
    }
}
