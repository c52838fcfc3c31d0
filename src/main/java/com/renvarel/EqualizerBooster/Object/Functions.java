/*
 * Acts on one song through the platform: SetAsRingtone writes the song file's URI as the default
 * ringtone and shows a toast, share offers the file as an audio stream through a chooser, and
 * showDialogOptions shows the song's metadata in an alert with an OK button.
 */
package com.renvarel.EqualizerBooster.Object;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.File;

/**
 * Actions of the player panel's song menu: ringtone, share and details.
 */
public class Functions {
    /**
     * Needs the write-settings permission that MainActivity.settingPermission asks for.
     */
    public static void SetAsRingtone(Context context, Song_Detail song) {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                Uri.fromFile(new File(song.path)));
        Toast.makeText(context, song.title + " set as ringtone", Toast.LENGTH_SHORT).show();
    }

    public static void share(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The chooser asks for the target app every time, even if a default app is set.
        context.startActivity(Intent.createChooser(intent, "Share song"));
    }

    public static void showDialogOptions(Context context, Song_Detail song) {
        // The duration goes through getDuration: for example, 245000 ms is shown as "04 : 05 ".
        new AlertDialog.Builder(context)
                .setTitle(song.title)
                .setMessage("Artist: " + song.artist
                        + "\nAlbum: " + song.album
                        + "\nDuration: " + UtilFunctions.getDuration(song.duration)
                        + "\nPath: " + song.path)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
