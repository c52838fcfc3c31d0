/*
 * Tests the equalizer and settings screens that MainActivity starts from its toolbar options menu,
 * after a launch with one song. open() performs the menu item, checks which activity the recorded
 * intent targets, and builds that activity from the intent so it sees what MainActivity passed.
 * The settings test checks that its switches reflect and change PlayerConstants and SongService.
 */
package com.renvarel.EqualizerBooster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equalizer and settings screens, opened from MainActivity's options menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity main;

    @Before
    public void setUp() {
        AppHost.reset();
        AppHost.songs("A");
        main = AppHost.launch().get();
    }

    /** Picks the options menu item in the toolbar and builds the screen it starts. */
    <T extends Activity> T open(int item, Class<T> screen) {
        // Runs pending main-looper work before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns false if no item performs that id, so the assertion also
        // checks the item exists.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is not started for real; it is built from the recorded intent and brought
        // through setup.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void equalizerBarSetsItsBand() {
        EqualizerActivity eq = open(R.id.equalizer, EqualizerActivity.class);
        assertEquals("Equalizer", ((Toolbar) eq.findViewById(R.id.toolbar)).getTitle().toString());
        ViewGroup bands = eq.findViewById(R.id.bands);
        // The children are label and bar pairs, five bands in all, so children 4 and 5 belong to
        // band 2.
        assertEquals(10, bands.getChildCount());
        assertEquals("0 Hz", ((TextView) bands.getChildAt(4)).getText().toString());
        assertTrue(eq.equalizer.getEnabled());
        // The host's level range is [0,0], so a drag can only reach 0: the band starts elsewhere.
        eq.equalizer.setBandLevel((short) 2, (short) 300);
        SeekBar bar = (SeekBar) bands.getChildAt(5);
        // Calls the listener directly with full progress and fromUser true; since the level range
        // is [0,0], band 2 moves from 300 to 0.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax(), true);
        assertEquals(0, eq.equalizer.getBandLevel((short) 2));
    }

    @Test
    public void settingSwitchesFollowAndToggleThePlayer() {
        // Repeat is turned on before the screen opens, so its switch must start checked and
        // shuffle unchecked.
        MainActivity.Repeat.performClick();
        Setting_Activity s = open(R.id.setting, Setting_Activity.class);
        SwitchCompat shuffle = s.findViewById(R.id.switch_shuffle);
        SwitchCompat repeat = s.findViewById(R.id.switch_repeat);
        assertFalse(shuffle.isChecked());
        assertTrue(repeat.isChecked());
        // One click each flips both settings: shuffle turns on in PlayerConstants and SongService,
        // and repeat turns off.
        shuffle.performClick();
        repeat.performClick();
        assertTrue(PlayerConstants.SHUFFLE && SongService.shuffle);
        assertFalse(PlayerConstants.SONG_REPEAT);
    }
}
