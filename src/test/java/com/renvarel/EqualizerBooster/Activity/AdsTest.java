/*
 * Launches MainActivity under Robolectric and checks four things: the banner bar, the interstitial
 * shown when the mini player expands, GCM device registration with the stub server, and that
 * nothing network-bound happens offline. setUp blanks the Constant device fields and adds one
 * Google account, so the values the activity gathers can be compared exactly. tap drives the
 * sliding panel as a user would, and registers counts the "register" lines in the stub's posts
 * log.
 */
package com.renvarel.EqualizerBooster.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdView;
import com.renvarel.EqualizerBooster.Object.Constant;
import com.renvarel.EqualizerBooster.Object.Utils;
import com.renvarel.EqualizerBooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** Ads and device registration, from MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        AppHost.reset();
        // These static fields outlive each test, so they are blanked here to keep earlier values
        // out of the assertions.
        Constant.email = Constant.track_country = Constant.DeviceId = Constant.DeviceToken = "";
        AppHost.songs("A");
        // Constant.email is expected to take this account's name on launch.
        shadowOf(AccountManager.get(AppHost.app())).addAccount(new Account("me@example.com", "com.google"));
    }

    @Test
    public void adBarShowsOnceBannerLoads() {
        MainActivity a = AppHost.launch().get();
        View bar = a.findViewById(R.id.addbar);
        // The bar becomes visible, holding the AdView, only after BannerAdListner reports the
        // loaded banner.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(((ViewGroup) bar).getChildAt(0) instanceof AdView);
    }

    @Test
    public void expandShowsInterstitialUntilAddidCleared() {
        MainActivity a = AppHost.launch().get();
        // The first expansion loads and opens an interstitial, which ToastAdListener reports as
        // toasts.
        tap(a);
        assertTrue(ShadowToast.showedToast("onAdLoaded()") && ShadowToast.showedToast("onAdOpened()"));
        tap(a);
        // With addid emptied, the next expansion must report a failed load with code 1 and open
        // nothing.
        Utils.saveToUserDefaults(a, "addid", "");
        ShadowToast.reset();
        tap(a);
        assertTrue(ShadowToast.showedToast("onAdFailedToLoad(1)"));
        assertFalse(ShadowToast.showedToast("onAdOpened()"));
    }

    @Test
    public void registersDeviceAndPostsOnceOnNextStart() throws Exception {
        String posts = AppHost.stub() + "posts";
        // The stub server lives for the whole JVM, so earlier registrations are counted first and
        // only the difference is checked.
        int before = registers(posts);
        ShadowTelephonyManager tm = shadowOf(AppHost.app().getSystemService(TelephonyManager.class));
        tm.setSimCountryIso("de");
        // The first launch, with no device id, gets a GCM id but posts no registration, and
        // DeviceId becomes "not available".
        AppHost.launch().pause().stop().destroy();
        assertEquals("me@example.com", Constant.email);
        assertEquals("de", Constant.track_country);
        assertEquals("not available", Constant.DeviceId);
        assertFalse(GCMRegistrar.getRegistrationId(AppHost.app()).isEmpty());
        assertEquals(before, registers(posts));

        // With a device id set, the second launch posts a registration that carries it.
        tm.setDeviceId("356938035643809");
        ActivityController<MainActivity> second = AppHost.launch();
        assertEquals("356938035643809", Constant.DeviceId);
        assertEquals(GCMRegistrar.getRegistrationId(AppHost.app()), Constant.DeviceToken);
        // Waits for the server registration and for a wake lock, which must already be released by
        // the time it is checked.
        AppHost.await(() -> GCMRegistrar.isRegisteredOnServer(AppHost.app())
                && ShadowPowerManager.getLatestWakeLock() != null);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(before + 1, registers(posts));
        assertTrue(AppHost.get(posts).contains("device_id=356938035643809"));
        second.pause().stop().destroy();
        // A third launch, already registered on the server, makes no register task and posts
        // nothing even after a second of idling.
        assertNull(AppHost.launch().get().mRegisterTask);
        AppHost.idle(1000);
        assertEquals(before + 1, registers(posts));
    }

    @Test
    public void nothingWithoutConnection() {
        // With no active network, ConnectionDetector reports no connection.
        shadowOf(AppHost.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHost.launch().pause().stop().destroy();
        AppHost.launch();
        // Offline, the launch reads no account, gets no GCM id and is not marked registered.
        assertEquals("", Constant.email);
        assertEquals("", GCMRegistrar.getRegistrationId(AppHost.app()));
        assertFalse(GCMRegistrar.isRegisteredOnServer(AppHost.app()));
    }

    /** Taps the mini player as the user does, then lets the panel slide to its end. */
    private static void tap(MainActivity a) {
        a.findViewById(R.id.upperLayout).performClick();
        // settle runs frames until the panel rests, so whatever the activity does at the end of
        // the slide has run.
        AppHost.settle();
    }

    private static int registers(String posts) throws Exception {
        int n = 0;
        for (String line : AppHost.get(posts).split("\n")) {
            // The stub logs each registration as a line beginning with "register ".
            n += line.startsWith("register ") ? 1 : 0;
        }
        return n;
    }
}
