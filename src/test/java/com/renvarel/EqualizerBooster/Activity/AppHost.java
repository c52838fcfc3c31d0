package com.renvarel.EqualizerBooster.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;

import com.renvarel.EqualizerBooster.Object.Constant;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the jobs, done with Robolectric's shadows: media store rows, media info for the
 * song files, granting permissions, running a service whose start was asked, the clock, and the
 * stand-in server from stubs/. No project class is replaced.
 */
final class AppHost {
    static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static String base;
    private static int startId;

    /** Clears the player state that static fields carry from one test to the next. */
    static void reset() {
        running.clear();
        PlayerConstants.SONGS_LIST.clear();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_REPEAT = false;
        PlayerConstants.SHUFFLE = false;
        SongService.shuffle = false;
        SongService.mp = null;
        MainActivity.songDetailAdapter = null;
        stub();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** One music row a title in the media store: artist "Artist title", no composer, 3 minutes. */
    static void songs(String... titles) {
        for (int i = 0; i < titles.length; i++) {
            ContentValues row = new ContentValues();
            row.put(Media.TITLE, titles[i]);
            row.put(Media.ARTIST, "Artist " + titles[i]);
            row.put(Media.ALBUM, "Album " + titles[i]);
            row.put(Media.ALBUM_ID, i + 1);
            row.put(Media.DISPLAY_NAME, titles[i] + ".mp3");
            row.put(Media.RELATIVE_PATH, "Music/");
            row.put(Media.MIME_TYPE, "audio/mpeg");
            row.put(Media.DURATION, 180000);
            row.put(Media.IS_MUSIC, 1);
            app().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The file path that the media store gave the song of that title. */
    static String path(String title) {
        try (Cursor cursor = app().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media.DATA},
                Media.TITLE + " = ?", new String[]{title}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** Grants the permissions and launches MainActivity from its launcher intent, then waits for the library. */
    static ActivityController<MainActivity> launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
        ActivityController<MainActivity> controller = start();
        await(() -> MainActivity.songDetailAdapter != null);
        return controller;
    }

    /** Launches MainActivity from its launcher intent, as the user's tap on the app's icon does. */
    static ActivityController<MainActivity> start() {
        MainActivity.songDetailAdapter = null;
        return Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
    }

    /** Runs each service whose start was asked, as the system would, and lists it as running. */
    static void services() {
        for (String name : new ArrayList<>(running.keySet())) {
            if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                running.remove(name).destroy();
                listRunning();
            }
        }
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                running.put(name, controller);
                listRunning();
                controller.create();
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private static void listRunning() {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), name);
            infos.add(info);
        }
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(infos);
    }

    /** Lets ms of the main looper's clock pass, running the services asked before and during it. */
    static void idle(long ms) {
        services();
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        services();
    }

    /**
     * Lets the sliding panel's slide run frame by frame until it rests expanded or collapsed; the
     * host calls the panel's computeScroll, as a device's drawing would.
     */
    static void settle() {
        for (int i = 0; i < 100; i++) {
            idle(16);
            MainActivity.slidingLayout.computeScroll();
            PanelState state = MainActivity.slidingLayout.getPanelState();
            if (state == PanelState.EXPANDED || state == PanelState.COLLAPSED) {
                return;
            }
        }
    }

    /** Waits in real time, idling the main looper, until done holds (HTTP answers, background threads). */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(0);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the stand-in server from stubs/ once per test JVM and points Constant.SERVER_URL at it. */
    static String stub() {
        if (base == null) {
            try {
                Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                        "stubs/server/AdsStubServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
                base = "http://127.0.0.1:" + line.split(" ")[1] + "/adsremover/index.php/adsremover/";
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        Constant.SERVER_URL = base;
        return base;
    }

    /** The body of a plain HTTP GET. */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
