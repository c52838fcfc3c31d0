/*
 * Loads the song list in the background while a wait dialog is shown, then sorts
 * PlayerConstants.SONGS_LIST and rebinds MainActivity's list view to a new adapter. AsyncTask runs
 * onPreExecute, doInBackground and onPostExecute in that order, with the first and last on the UI
 * thread.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.Adapter.SongDetailAdapter;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.UtilFunctions;

import java.util.Collections;

public class Song_Data extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;

    protected void onPreExecute() {
        super.onPreExecute();
        // From API 23 the dialog uses the StyledDialog theme.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            progressDialog = new ProgressDialog(MainActivity.activity, R.style.StyledDialog);
        } else {
            progressDialog = new ProgressDialog(MainActivity.activity);
        }
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    protected Void doInBackground(Void... params) {
        UtilFunctions.getAllSong(MainActivity.activity);
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        progressDialog.cancel();
        // The sort runs before the adapter is created and set, so the list view is bound only
        // after ordering by StringAscComparator.
        Collections.sort(PlayerConstants.SONGS_LIST, MainActivity.StringAscComparator);
        MainActivity.songDetailAdapter = new SongDetailAdapter(MainActivity.context);
        MainActivity.Song_listview.setAdapter(MainActivity.songDetailAdapter);
        MainActivity.updateUI();
        MainActivity.changeButton();
    }
}
