/*
 * Drives MainActivity under Robolectric against the stub server to check the three-step ad-removal
 * dialog and the ads-service alarm. Each test launches through launchFilled, which waits until
 * AdsService has stored the stub's promoted apps, so the dialog and progress() read a filled
 * Database. Progress is checked as a three-character string, "100" after download, "110" after
 * review and "111" after share.
 */
package com.renvarel.EqualizerBooster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.renvarel.EqualizerBooster.FiveStar.Database;
import com.renvarel.EqualizerBooster.Object.Utils;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.AdsService;
import com.renvarel.EqualizerBooster.ServiceBroadcast.AppInstallNotifyReceiver;
import com.renvarel.EqualizerBooster.gcm.AdvertisementServicePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Ad removal and the ads alarm, from MainActivity as the app starts it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AdRemovalTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        // reset clears static player state and points Constant.SERVER_URL at the stub; songs then
        // adds one track so the library is not empty.
        AppHost.reset();
        AppHost.songs("A");
        base = AppHost.stub();
    }

    @Test
    public void firstLaunchWalksTheDialogToAdRemoval() throws Exception {
        ActivityController<MainActivity> c = launchFilled();
        MainActivity a = c.get();
        assertEquals("1", pref("app_open_firsttime"));
        assertEquals(a.getString(R.string.intersial_id), pref("addid"));
        assertNull(a.dialog);
        // The dialog appears only after time passes on the main looper's clock, so it is null
        // before this idle and showing after it.
        AppHost.idle(5000);
        assertTrue(a.dialog.isShowing());
        assertEquals("Step : 0/3", a.tv_step.getText().toString());
        assertEquals("Quick Notes", a.appname);
        a.iv_download.performClick();
        assertEquals("market://details?id=com.example.notes", shadowOf(a).getNextStartedActivity().getDataString());

        // AppInstallNotifyReceiver gets this broadcast, matches the stub's last promoted app and
        // relays the local broadcast that moves the dialog to the review step.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        AppHost.idle(0);
        assertEquals("Review for our Quick Notes application", a.tv_text.getText().toString());
        assertEquals("100", progress());

        a.iv_download.performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals("110", progress());
        // The step text is checked after resume, when the activity sees the user come back from
        // the store.
        c.pause().resume(); // back from the store
        assertEquals("Step : 2/3", a.tv_step.getText().toString());

        a.iv_download.performClick(); // share: no WhatsApp installed, nothing opens
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("111", progress());
        // Refetching the apps must keep the stored progress, which the unchanged "111" afterwards
        // shows.
        AppHost.app().startService(new Intent(AppHost.app(), AdsService.class)); // the alarm's refetch
        // The first wait sees the service listed as running, the second sees that it stopped
        // itself and AppHost.services destroyed it.
        AppHost.await(() -> AppHost.running.containsKey(AdsService.class.getName()));
        AppHost.await(() -> !AppHost.running.containsKey(AdsService.class.getName()));
        assertEquals("111", progress());

        // The last step posts to the stub's add_app_data, and the stub's posts log is checked
        // below for the app's name.
        a.url = base + "add_app_data";
        a.iv_download.performClick();
        assertEquals("1", pref("adremoved"));
        assertEquals("", pref("addid"));
        assertFalse(a.dialog.isShowing());
        AppHost.await(() -> ShadowToast.showedToast("Successfully removed ads!"));
        // (?s) lets .* cross line breaks, [^\n]* keeps app_name on the same logged line as
        // add_app_data, and + is the form encoding of the space.
        assertTrue(AppHost.get(base + "posts").matches("(?s).*add_app_data [^\n]*app_name=Equalizer\\+Booster.*"));

        // Once adremoved is "1", the menu entry only toasts and leaves the dialog closed.
        shadowOf(a).clickMenuItem(R.id.adsremove);
        assertEquals("Ads already Removed", ShadowToast.getTextOfLatestToast());
        assertFalse(a.dialog.isShowing());
    }

    @Test
    public void adsServiceRunsUntilFilledAndLeavingSetsItsAlarmOnce() throws Exception {
        ActivityController<MainActivity> c = launchFilled();
        // Coming back with the database already filled must start no new AdsService.
        c.pause().stop().restart().resume(); // onStart again, with the database filled
        assertNull(shadowOf(AppHost.app()).peekNextStartedService());
        // Exactly one AppInstallNotifyReceiver is registered while the activity lives, and none
        // after it is destroyed.
        assertEquals(1, installReceivers());
        c.pause().stop().destroy();
        assertEquals(0, installReceivers());
        assertTrue(c.get().myScheduledExecutorService.isShutdown());
        AlarmManager am = AppHost.app().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // The alarm set on leaving repeats at interval 300 and fires an intent for AdsService.
        assertEquals(300, alarm.interval);
        assertEquals(AdsService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Cancelling it lets the next launch show whether leaving would schedule the alarm a
        // second time.
        am.cancel(alarm.operation);

        // A second launch and leave schedules nothing, so the alarm is set only once across
        // launches.
        AppHost.launch().pause().stop().destroy();
        assertNull(shadowOf(am).peekNextScheduledAlarm());
    }

    /** Launches the app and runs the AdsService it starts until the stub's apps are stored. */
    private static ActivityController<MainActivity> launchFilled() {
        ActivityController<MainActivity> c = AppHost.launch();
        // GetDatabse turns true only after AdsService has parsed every stub entry. await polls it
        // in real time because the HTTP answer arrives on another thread.
        AppHost.await(() -> new AdvertisementServicePreference(AppHost.app()).GetDatabse());
        return c;
    }

    private static long installReceivers() {
        // Counts every registration whose receiver is an AppInstallNotifyReceiver, whatever its
        // filter.
        return shadowOf(AppHost.app()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof AppInstallNotifyReceiver).count();
    }

    private static String pref(String key) {
        return Utils.getFromUserDefaults(AppHost.app(), key);
    }

    /** The stored download, review and share flags of the promoted app. */
    private static String progress() {
        Database db = new Database(AppHost.app()).open();
        Cursor c = db.getLastRecord();
        c.moveToFirst();
        // Joins columns 5, 6 and 7 into one string, so "1", "1" and "0" give "110". It relies on a
        // last record existing.
        String flags = c.getString(5) + c.getString(6) + c.getString(7);
        db.close();
        return flags;
    }
}
