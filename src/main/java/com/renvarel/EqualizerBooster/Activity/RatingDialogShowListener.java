/*
 * Colors the negative button of an AlertDialog black once the dialog is shown.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.renvarel.EqualizerBooster.R;

class RatingDialogShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;
    /**
     * The dialog whose button is recolored; getButton is called on this field rather than on arg0,
     * so it must be the dialog this listener is attached to.
     */
    final AlertDialog alert;

    RatingDialogShowListener(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.alert = alertDialog;
    }

    /**
     * The negative button is recolored in onShow because getButton returns it only once the dialog
     * exists on screen.
     */
    public void onShow(DialogInterface arg0) {
        // From API 23 the color comes through ContextCompat.getColor; older releases use
        // Resources.getColor with only the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black));
        } else {
            this.alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.activity.getResources().getColor(R.color.black));
        }
    }
}
