package com.renvarel.EqualizerBooster.Activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.renvarel.EqualizerBooster.R;

/**
 * Opens the overflow popup anchored on the clicked view. Item clicks go to
 * SongMenuItemClickListener.
 */
class SongMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    SongMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(MainActivity.context, v);
        popup.getMenuInflater().inflate(R.menu.popupmenu_actiivty, popup.getMenu());
        popup.setOnMenuItemClickListener(new SongMenuItemClickListener(this));
        popup.show();
    }
}
