package com.renvarel.EqualizerBooster.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.EqualizerBooster.Adapter.SongDetailAdapter;
import com.renvarel.EqualizerBooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the stand-in server from stubs/, then MainActivity launched from its launcher
 * intent with three songs in the media store. Prints the list as the screen shows it, taps a row and
 * prints the now-playing title. Left out of the test run; `mvn -B -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.reset();
        System.out.println("stand-in server at " + AppHost.stub());
        AppHost.songs("Morning Light", "Blue River", "Autumn Road");
        AppHost.launch();
        ListView list = MainActivity.Song_listview.getWrappedList();
        SongDetailAdapter rows = MainActivity.songDetailAdapter;
        for (int i = 0; i < rows.getCount(); i++) {
            if (i == 0 || rows.getHeaderId(i) != rows.getHeaderId(i - 1)) {
                System.out.println(((TextView) rows.getHeaderView(i, null, list)).getText());
            }
            View row = rows.getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.song_item_title)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.song_item_artist)).getText());
        }
        System.out.println("tap row 2");
        list.performItemClick(null, 1, 1);
        AppHost.idle(1000);
        System.out.println("now playing: " + MainActivity.song_name.getText() + " - "
                + MainActivity.song_artist.getText() + " (" + MainActivity.textDuration.getText().toString().trim() + ")");
    }
}
