/*
 * Tests playback and the player controls on MainActivity's mini-player and sliding panel after a
 * launch with three songs, which the list shows as alpha, Bravo, Charlie. State is shared through
 * statics: PlayerConstants holds SONGS_LIST, SONG_NUMBER, SHUFFLE and SONG_REPEAT, and SongService
 * holds the MediaPlayer mp, the shuffle flag and the Random rand. The helpers tap a row or click a
 * view and then idle for a given time, while assertPlaying, notification and visible read that
 * state back. Shuffle tests seed SongService.rand and replay the same seed in a second Random to
 * predict the song that is picked.
 */
package com.renvarel.EqualizerBooster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.Utils;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Playback and the player controls, from the launcher start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Set in setUp; the rating test relaunches and replaces it.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        AppHost.reset();
        // Shown sorted, so row 0 is alpha, row 1 Bravo and row 2 Charlie, and SONG_NUMBER follows
        // that order.
        AppHost.songs("Charlie", "alpha", "Bravo");
        activity = AppHost.launch().get();
    }

    static void tap(int row) {
        MainActivity.Song_listview.getWrappedList().performItemClick(null, row, row);
        // Idles 1000 so the tapped song has started before the caller asserts.
        AppHost.idle(1000);
    }

    static void click(View view, long waitMs) {
        view.performClick();
        AppHost.idle(waitMs);
    }

    /** Asserts the player holds the song of that title and plays it, and the screen shows it. */
    static void assertPlaying(String title) {
        // Checks three layers agree: the chosen index in PlayerConstants, the file on the
        // MediaPlayer and the title on screen.
        assertEquals(title, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        assertEquals(DataSource.toDataSource(AppHost.path(title)), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
        assertEquals(title, MainActivity.song_name.getText().toString());
    }

    /** The notification's title and its "Playing"/"Paused" line. */
    static String notification() {
        NotificationManager manager = AppHost.app().getSystemService(NotificationManager.class);
        // Reads the first posted notification; its sub text is the "Playing" or "Paused" state.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        return n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_SUB_TEXT);
    }

    static String visible(View... views) {
        StringBuilder text = new StringBuilder();
        for (View view : views) {
            // Writes "1" for VISIBLE and "0" for GONE or INVISIBLE, so "10" means only the first
            // view shows.
            text.append(view.getVisibility() == View.VISIBLE ? "1" : "0");
        }
        return text.toString();
    }

    @Test
    public void tappedRowPlaysWithTitleArtistArtSeekBarAndNotification() {
        tap(1);
        assertPlaying("Bravo");
        assertEquals("Artist Bravo", MainActivity.song_artist.getText().toString());
        // The collapsed bar (album_image) and the panel (Album_image) both show the
        // default_album_art resource for this song.
        assertEquals(R.drawable.default_album_art, shadowOf(MainActivity.album_image.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.default_album_art, shadowOf(MainActivity.Album_image.getDrawable()).getCreatedFromResId());
        // A max of 180000 ms is three minutes, labelled "03 : 00 " with its spaces and trailing
        // space.
        assertEquals(180000, MainActivity.seekBar.getMax());
        assertEquals("03 : 00 ", MainActivity.textDuration.getText().toString());
        assertEquals("Bravo Playing", notification());
    }

    @Test
    public void playAndPauseOnMiniPlayerAndPanel() {
        tap(0);
        // Pausing is checked without idling, while resuming is given 1000 ms before it is checked.
        click(MainActivity.btn_Pause, 0);
        assertFalse(SongService.mp.isPlaying());
        assertEquals("10", visible(MainActivity.btn_play, MainActivity.btn_Pause));
        assertEquals("alpha Paused", notification());
        click(MainActivity.btn_play, 1000);
        assertTrue(SongService.mp.isPlaying());
        assertEquals("01", visible(MainActivity.btn_play, MainActivity.btn_Pause));
        assertEquals("alpha Playing", notification());

        // The panel's Pause and Play drive the same player and notification as the mini-player
        // buttons.
        click(MainActivity.Pause, 0);
        assertFalse(SongService.mp.isPlaying());
        assertEquals("10", visible(MainActivity.Play, MainActivity.Pause));
        assertEquals("alpha Paused", notification());
        click(MainActivity.Play, 500);
        assertTrue(SongService.mp.isPlaying());
        assertEquals("01", visible(MainActivity.Play, MainActivity.Pause));
    }

    @Test
    public void nextAndPreviousWithAndWithoutShuffleAndRatingOnFirstNext() {
        tap(0);
        click(MainActivity.Next, 0);
        assertPlaying("Bravo");
        assertEquals(180000, MainActivity.seekBar.getMax());
        // The first Next shows a rating AlertDialog; its positive button stores "is_rate" and
        // opens the store page.
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        click(rating.getButton(AlertDialog.BUTTON_POSITIVE), 0);
        assertEquals("1", Utils.getFromUserDefaults(activity, "is_rate"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.renvarel.EqualizerBooster", store.getDataString());

        click(MainActivity.Previous, 0);
        assertPlaying("alpha");
        // Previous from alpha, index 0, wraps around to Charlie, the last index.
        click(MainActivity.Previous, 0);
        assertPlaying("Charlie");

        // With shuffle MainActivity draws a different index, then Next moves one on from it.
        click(MainActivity.Shuffle, 0);
        SongService.rand = new Random(7);
        // A Random with the same seed gives the same sequence as rand, so the twin predicts the
        // draws.
        Random twin = new Random(7);
        int drawn = PlayerConstants.SONG_NUMBER;
        // Draws until the result differs from the current index, 2 (Charlie), because the same
        // draw is rejected.
        for (int old = drawn; drawn == old; ) {
            old = drawn;
            drawn = twin.nextInt(3);
        }
        click(MainActivity.Next, 0);
        // For example, a draw of 0 plus one gives index 1, Bravo.
        assertPlaying(new String[]{"alpha", "Bravo", "Charlie"}[(drawn + 1) % 3]);

        // A new start with "is_rate" stored offers no rating on its first Next.
        activity = AppHost.launch().get();
        click(MainActivity.Next, 0);
        // The latest dialog can be the loading dialog, so the check is only that it is not an
        // AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void shuffleAndRepeatToggleAndSongEndRepeatsOrMovesOn() {
        tap(0);
        click(MainActivity.Shuffle, 0);
        assertTrue(SongService.shuffle && PlayerConstants.SHUFFLE);
        // Shuffle and Shuffle_fill swap visibility as a pair, and Repeat and Repeat_fill do the
        // same.
        assertEquals("01", visible(MainActivity.Shuffle, MainActivity.Shuffle_fill));
        click(MainActivity.Shuffle_fill, 0);
        assertFalse(SongService.shuffle || PlayerConstants.SHUFFLE);
        assertEquals("10", visible(MainActivity.Shuffle, MainActivity.Shuffle_fill));
        click(MainActivity.Repeat, 0);
        assertTrue(PlayerConstants.SONG_REPEAT);
        assertEquals("01", visible(MainActivity.Repeat, MainActivity.Repeat_fill));

        // Idling 180000, the song's full length, runs alpha to its end; with repeat on, it
        // restarts alpha near position 0.
        AppHost.idle(180000);
        assertPlaying("alpha");
        assertTrue(SongService.mp.getCurrentPosition() < 5000);

        click(MainActivity.Repeat_fill, 0);
        assertFalse(PlayerConstants.SONG_REPEAT);
        // With repeat off, the end of alpha moves on to the next row, Bravo.
        AppHost.idle(180000);
        assertPlaying("Bravo");
        assertEquals("Bravo Playing", notification());

        click(MainActivity.Shuffle, 0);
        SongService.rand = new Random(3);
        Random twin = new Random(3);
        int drawn;
        // Shuffle at song end skips the current index 1 (Bravo), so the twin draws until it gets a
        // value other than 1.
        do {
            drawn = twin.nextInt(3);
        } while (drawn == 1);
        AppHost.idle(180000);
        assertEquals(drawn, PlayerConstants.SONG_NUMBER);
        assertTrue(SongService.mp.isPlaying());
    }

    @Test
    public void draggingSeekBarSeeksAndLabelsFollow() {
        tap(0);
        View bar = MainActivity.seekBar;
        long now = SystemClock.uptimeMillis();
        // Touches at the bar's vertical centre: down near the left edge, then a move and release
        // at two thirds of the width.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * 2 / 3f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 2 / 3f, y, 0));
        AppHost.idle(0);
        // The bar itself is not read: MainActivity's progress thread may set it at any moment.
        int target = SongService.mp.getCurrentPosition();
        // Two thirds of 180000 is 120000; the range allows for the bar's padding.
        assertTrue(target > 100000 && target < 140000);
        // For example, 120000 formats as "02 : 00 ".
        String label = String.format("%02d : %02d ", target / 60000, target / 1000 % 60);
        // The label is updated later by the progress updates, so it is awaited rather than read at
        // once.
        AppHost.await(() -> MainActivity.textBufferDuration.getText().toString().equals(label));
        assertEquals("03 : 00 ", MainActivity.textDuration.getText().toString());
    }

    @Test
    public void panelExpandsAndCollapsesAndBackCollapsesThenTwoBacksExit() {
        tap(0);
        View upper = activity.findViewById(R.id.upperLayout);
        click(upper, 0);
        // Lets the panel animation finish before its state is read.
        AppHost.settle();
        assertEquals(PanelState.EXPANDED, MainActivity.slidingLayout.getPanelState());
        // When expanded, the play, pause and mini-player art are hidden, and back and menu are
        // shown.
        assertEquals("00011", visible(MainActivity.btn_play, MainActivity.btn_Pause, MainActivity.album_image,
                MainActivity.back, MainActivity.menu));
        // Tapping the panel's art leaves the panel expanded.
        click(MainActivity.Album_image, 0);
        AppHost.settle();
        assertEquals(PanelState.EXPANDED, MainActivity.slidingLayout.getPanelState());
        click(upper, 0);
        AppHost.settle();
        assertEquals(PanelState.COLLAPSED, MainActivity.slidingLayout.getPanelState());
        assertEquals("100", visible(MainActivity.album_image, MainActivity.back, MainActivity.menu));

        click(upper, 0);
        AppHost.settle();
        // Back on an expanded panel only collapses it.
        activity.onBackPressed();
        AppHost.settle();
        assertEquals(PanelState.COLLAPSED, MainActivity.slidingLayout.getPanelState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The first back while collapsed shows a toast and keeps the activity; a second back
        // finishes it.
        assertEquals("Press again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Opens the panel's song menu and taps its item at index. */
    void songMenu(int index) {
        MainActivity.menu.performClick();
        AppHost.idle(0);
        View content = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        // The popup's ListView may be nested in wrappers, so this follows first children until it
        // reaches it.
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        ((ListView) content).performItemClick(null, index, index);
        AppHost.idle(0);
    }

    @Test
    public void songMenuSetsRingtoneSharesShowsDetailsAndOpensEqualizer() {
        // Plays Bravo and expands the panel, where the song menu button is shown.
        tap(1);
        click(activity.findViewById(R.id.upperLayout), 0);
        AppHost.settle();
        Uri file = Uri.fromFile(new File(AppHost.path("Bravo")));

        // Item 0 sets the playing file as the default ringtone and confirms with a toast.
        songMenu(0);
        assertEquals(file, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Bravo set as ringtone", ShadowToast.getTextOfLatestToast());

        songMenu(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Item 2 shows a dialog titled with the song, listing artist, album, duration and path.
        songMenu(2);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Bravo", ((TextView) details.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Artist: Artist Bravo\nAlbum: Album Bravo\nDuration: 03 : 00 \nPath: " + AppHost.path("Bravo"),
                ((TextView) details.findViewById(android.R.id.message)).getText().toString());

        // Item 3 starts EqualizerActivity.
        songMenu(3);
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
