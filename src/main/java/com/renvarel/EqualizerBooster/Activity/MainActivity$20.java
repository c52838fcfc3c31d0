package com.renvarel.EqualizerBooster.Activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.renvarel.EqualizerBooster.R;

/**
 * Opens the overflow popup anchored on the clicked view. Item clicks go to MainActivity$20$1.
 */
class MainActivity$20 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$20(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(MainActivity.context, v);
        popup.getMenuInflater().inflate(R.menu.popupmenu_actiivty, popup.getMenu());
        popup.setOnMenuItemClickListener(new MainActivity$20$1(this));
        popup.show();
    }
}
