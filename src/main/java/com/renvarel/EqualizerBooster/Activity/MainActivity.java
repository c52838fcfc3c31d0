/*
 * Main screen of a music player. A background task loads the device's songs into
 * PlayerConstants.SONGS_LIST, and the list shows them sorted by title. Playback goes through the
 * song service and its static player SongService.mp. A sliding-up panel holds the full player
 * controls, and static view fields plus the static methods updateUI, changeButton and
 * changeSlidePanelButton redraw it from the shared PlayerConstants flags. Position reaches the
 * screen two ways: a scheduled executor posts to monitorHandler every 200 ms to refresh the time
 * text, and a Runnable thread moves the seek bar once a second. The activity also runs banner and
 * interstitial ads, a three-step ad-removal dialog backed by a local Database record, and GCM
 * registration that fills the Constant fields later posted to a server. onCreate does the list and
 * listener setup only when all three runtime permissions are held; otherwise
 * onRequestPermissionsResult does it.
 */
package com.renvarel.EqualizerBooster.Activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvarel.EqualizerBooster.Adapter.SongDetailAdapter;
import com.renvarel.EqualizerBooster.FiveStar.Database;
import com.renvarel.EqualizerBooster.Object.AdsData;
import com.renvarel.EqualizerBooster.Object.Constant;
import com.renvarel.EqualizerBooster.Object.Controls;
import com.renvarel.EqualizerBooster.Object.Functions;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.Song_Detail;
import com.renvarel.EqualizerBooster.Object.UtilFunctions;
import com.renvarel.EqualizerBooster.Object.Utils;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.AdsService;
import com.renvarel.EqualizerBooster.ServiceBroadcast.AppInstallNotifyReceiver;
import com.renvarel.EqualizerBooster.ServiceBroadcast.CustomNotification;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;
import com.renvarel.EqualizerBooster.gcm.AdvertisementServicePreference;
import com.renvarel.EqualizerBooster.gcm.BannerAdListner;
import com.renvarel.EqualizerBooster.gcm.ConnectionDetector;
import com.renvarel.EqualizerBooster.gcm.ServerUtilities;
import com.renvarel.EqualizerBooster.gcm.ToastAdListener;
import com.renvarel.EqualizerBooster.gcm.WakeLocker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, Runnable {
    /**
     * Assigned in init to the current instance, and overwritten by each new MainActivity. The
     * static methods and the static Song_Data task reach the activity only through activity and
     * context, so init must run before any of them.
     */
    public static Activity activity;
    public static Context context;
    /**
     * Has no adapter until Song_Data.onPostExecute sets one, so row clicks before that have
     * nothing to act on.
     */
    public static ExpandableStickyListHeadersListView Song_listview;
    /**
     * song_name and song_artist hold the same views as songname and songartist, because init looks
     * both pairs up by the same ids (textNowPlaying, textArtist).
     */
    public static TextView song_name, song_artist;
    /**
     * album_image is the art in the collapsed bar, hidden once the panel slides past halfway.
     * Album_image is the art inside the panel. updateUI sets both from the same bitmap.
     */
    public static ImageView menu, back, Album_image, album_image;
    public static TextView textBufferDuration, textDuration;
    /**
     * The collapsed-bar play and pause buttons. changeButton shows exactly one of them at a time.
     */
    public static ImageButton btn_play, btn_Pause;
    public static SlidingUpPanelLayout slidingLayout;
    /**
     * Null until Song_Data finishes loading. refresh, the row click listener and the search
     * listeners all dereference it.
     */
    public static SongDetailAdapter songDetailAdapter;
    /**
     * For seekBar, both the max and the progress are in milliseconds: the max is set from
     * mp.getDuration() and run() sets the progress from mp.getCurrentPosition().
     */
    public static SeekBar seek_main, seekBar;
    /**
     * Shared between sendAppData, which creates it, and AppDataResponseHandler, which shows and
     * dismisses it.
     */
    public static ProgressDialog pd;
    /**
     * track_country, DeviceId, name, email, package_name and acc_type are filled by getgcm.
     * Several of them are copied into Constant, where sendAppData reads them.
     */
    public static String track_country;
    public static String DeviceId;
    public static String name;
    public static String email;
    public static String package_name, acc_type;
    /**
     * Each toggle is a pair of buttons and only one of each pair is visible. The _fill button
     * stands for the on state, and changeSlidePanelButton redraws both pairs from
     * PlayerConstants.SHUFFLE and SONG_REPEAT.
     */
    public static ImageButton Shuffle, Shuffle_fill, Repeat, Repeat_fill, Previous, Next, Play, Pause;
    public static TextView songname, songartist;
    /**
     * Orders songs by title without regard to case, so "apple" sorts before "Banana". Song_Data
     * sorts SONGS_LIST with it before building the adapter. Every title must be non-null, because
     * each one is dereferenced.
     */
    public static Comparator<Song_Detail> StringAscComparator = new Comparator<Song_Detail>() {
        @Override
        public int compare(Song_Detail song1, Song_Detail song2) {
            return song1.title.compareToIgnoreCase(song2.title);
        }
    };
    /**
     * Counts presses of the panel's Next button. The rating dialog is offered only while it is 0,
     * so only on the first press for this activity instance.
     */
    int next = 0;
    /**
     * Rebuilt after every play or pause change and after a row click, so the notification follows
     * the current state.
     */
    CustomNotification customNotification;
    /**
     * Captured once in init. The click handlers query the service state again rather than using
     * this value.
     */
    boolean isServiceRunning;
    /**
     * Has a single thread. onDestroy shuts it down, which ends the 200 ms monitor ticks.
     */
    ScheduledExecutorService myScheduledExecutorService;
    /**
     * registerReceiver creates a new instance on each onStart, and onStop unregisters that same
     * instance, so the two calls must stay paired.
     */
    AppInstallNotifyReceiver appNotifyReceiver;
    RelativeLayout upperLayout;
    LinearLayout play_layout;
    /**
     * A new interstitial is created on every full panel expansion, in counterdisplay.
     */
    InterstitialAd interstitialAds;
    String url = "https://api.example/adsremover/index.php/adsremover/add_app_data";
    /**
     * The ad-removal dialog. onResume and packageInstalledReceiver first check that it exists and
     * is showing before they touch its views.
     */
    Dialog dialog;
    /**
     * Set up in LoadBannerAd. The banner frame becomes visible only when this handler receives a
     * message whose what equals 121.
     */
    Handler adBarHandler;
    /**
     * Measured once in init. Later calls to getgcm rely on this stored value and do not check the
     * connection again.
     */
    Boolean isInternetPresent = false;
    Toolbar toolbar;
    ConnectionDetector cd;
    /**
     * The background server registration started in getgcm. Its onPostExecute clears the field, so
     * onDestroy cancels the task only while it is still pending.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;
    AdsData adsData;
    AdView adView;
    FrameLayout adBar;
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    /**
     * Created first in init. onStart and onDestroy test it for null before asking whether to start
     * AdsService or the alarm.
     */
    AdvertisementServicePreference Adpreference;

    /**
     * Created on the main thread, so handleMessage and mediaPlayerMonitor run there and may update
     * views, even though the messages are sent from the executor's worker thread.
     */
    Handler monitorHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };

    /**
     * Views of the ad-removal dialog, looked up in adsDisplayDialogue. They stay null until that
     * method first runs, which is why every later use checks that the dialog is showing.
     */
    ImageView iv_close, iv_apicon, iv_download, iv_adremove, iv_star1, iv_star2, iv_star3;
    TextView tv_text, text_cong, tv_step;
    LinearLayout lay_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init runs first because it assigns the static context, activity and view fields that
        // Song_Data, click and the static redraw methods all depend on.
        init();
        // Clears the shared pause flag. init has already drawn the buttons from the flag's
        // previous value.
        PlayerConstants.SONG_PAUSED = false;
        // When a permission is missing, arePermissionsGranted sends the request and returns false.
        // Loading and listener setup then wait for onRequestPermissionsResult.
        if (arePermissionsGranted()) {
            // On API 23 and above this may open the system write-settings screen before the songs
            // load.
            settingPermission();
            if (isInternetPresent) {
                getgcm();
            }
            new Song_Data().execute();
            click();
        }
    }

    /**
     * Each start asks AdsService to run when the preference's GetDatabse returns false. Any
     * exception from the preference is swallowed so that receiver registration still happens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("path", "onstarts");
        try {
            if (Adpreference != null) {
                if (!Adpreference.GetDatabse()) {
                    startService(new Intent(MainActivity.this, AdsService.class));
                    Log.e("startservice", "startservice");
                }
            }
        } catch (Exception ee) {
        }

        // Paired with the unregisterReceiver call in onStop.
        registerReceiver();
    }

    /**
     * Package broadcasts carry a package: URI, so the filter needs the "package" scheme to match.
     * A new receiver is registered on every onStart and unregistered in onStop.
     */
    public void registerReceiver() {
        appNotifyReceiver = new AppInstallNotifyReceiver();

        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_VERIFIED);
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addAction(Intent.ACTION_PACKAGE_FIRST_LAUNCH);
        intentFilter.addAction(Intent.ACTION_DELETE);
        intentFilter.addAction(Intent.ACTION_VIEW);
        intentFilter.addDataScheme("package");

        registerReceiver(appNotifyReceiver, intentFilter);
    }

    /**
     * Unregisters the instance created by the matching onStart. The lifecycle always runs onStart
     * before onStop, so the field is set by then.
     */
    @Override
    protected void onStop() {
        unregisterReceiver(appNotifyReceiver);
        super.onStop();
    }

    /**
     * Only on API 23 and above, and only when the app cannot yet write system settings, this opens
     * that screen for this package with request code 200. Older versions grant the right at
     * install, so nothing happens there.
     */
    public void settingPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
                return;
            }
        }
    }

    /**
     * Reloads the device's songs into PlayerConstants.SONGS_LIST and adds them to the adapter. It
     * needs activity to be set and Song_Data to have built songDetailAdapter first.
     */
    public static void refresh() {
        UtilFunctions.getAllSong(activity);
        songDetailAdapter.addAll(PlayerConstants.SONGS_LIST);
    }

    /**
     * Builds the screen and the ad state. It must run before anything reads the static views or
     * context.
     */
    public void init() {
        Adpreference = new AdvertisementServicePreference(getApplicationContext());
        // The first launch is detected by an empty "app_open_firsttime" value. That launch stores
        // the interstitial unit id under "addid", marks the app as opened, and shows the
        // ad-removal dialog 5000 ms later.
        if (Utils.getFromUserDefaults(getApplicationContext(), "app_open_firsttime").equals("")) {
            Utils.saveToUserDefaults(getApplicationContext(), "addid", getResources().getString(R.string.intersial_id));
            Utils.saveToUserDefaults(getApplicationContext(), "app_open_firsttime", "1");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adsDisplayDialogue();
                }
            }, 5000);
        } else {
            // On later launches the dialog comes back after 5000 ms unless "adremoved" holds a
            // value. AdsService is started here only on these later launches.
            if (Utils.getFromUserDefaults(getApplicationContext(), "adremoved").equals("")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adsDisplayDialogue();
                    }
                }, 5000);
            } else {
                Toast.makeText(this, "Ads Already Removed", Toast.LENGTH_SHORT).show();
            }
            if (!Adpreference.GetDatabse()) {
                startService(new Intent(MainActivity.this, AdsService.class));
            }
        }

        // Must be set before LoadBannerAd and the other static helpers run further down.
        context = this;
        activity = this;
        cd = new ConnectionDetector(this);
        // The connection state is taken once here. onCreate and onRequestPermissionsResult use it
        // to decide whether getgcm runs.
        isInternetPresent = cd.isConnectingToInternet();
        adBar = (FrameLayout) findViewById(R.id.addbar);
        // The banner frame starts hidden. adBarHandler reveals it when the ad listener sends
        // message 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        // The slide listener swaps which controls are shown as the panel moves past its halfway
        // point.
        slidingLayout.setPanelSlideListener(onSlideListener());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // From Lollipop on, the window draws the status bar itself, in the dark primary color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        Song_listview = (ExpandableStickyListHeadersListView) findViewById(R.id.list);
        album_image = (ImageView) findViewById(R.id.imageViewAlbumArt);
        song_name = (TextView) findViewById(R.id.textNowPlaying);
        song_artist = (TextView) findViewById(R.id.textArtist);
        btn_play = (ImageButton) findViewById(R.id.btn_Play);
        btn_Pause = (ImageButton) findViewById(R.id.btn_Pause);
        upperLayout = (RelativeLayout) findViewById(R.id.upperLayout);
        play_layout = (LinearLayout) findViewById(R.id.play_layout);
        customNotification = new CustomNotification(getApplicationContext());
        toolbar.setTitle(getResources().getString(R.string.toolbar_title));
        Album_image = (ImageView) findViewById(R.id.album_image);
        back = (ImageView) findViewById(R.id.btn_back);
        menu = (ImageView) findViewById(R.id.imgmenu);
        // These look up the same ids as song_name and song_artist above.
        songname = (TextView) findViewById(R.id.textNowPlaying);
        songartist = (TextView) findViewById(R.id.textArtist);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Padding in pixels: 2 on the left and right, 15 on the top and bottom.
        seekBar.setPadding(2, 15, 2, 15);
        // On Honeycomb and earlier, the thumb is drawn as a 4 × 30 rounded rectangle with corner
        // radius 6, in the dark primary color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            ShapeDrawable thumb = new ShapeDrawable(new RoundRectShape(
                    new float[]{6, 6, 6, 6, 6, 6, 6, 6}, null, null));
            thumb.setIntrinsicHeight(30);
            thumb.setIntrinsicWidth(4);
            thumb.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            seekBar.setThumb(thumb);
        }

        // A thumb offset of 0 lets the thumb reach both ends of the track.
        seekBar.setThumbOffset(0);

        textBufferDuration = (TextView) findViewById(R.id.textBufferDuration);
        textDuration = (TextView) findViewById(R.id.textDuration);

        Shuffle = (ImageButton) findViewById(R.id.btnShuffle);
        Shuffle_fill = (ImageButton) findViewById(R.id.btnShuffle_fill);
        Repeat = (ImageButton) findViewById(R.id.btnRepeat);
        Repeat_fill = (ImageButton) findViewById(R.id.btnRepeat_fill);
        Previous = (ImageButton) findViewById(R.id.btnPre);
        Next = (ImageButton) findViewById(R.id.btnNext);
        Play = (ImageButton) findViewById(R.id.btnPlay);
        Pause = (ImageButton) findViewById(R.id.btnPause);
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);

        // When the service is already playing, for example after the activity was recreated, the
        // seek bar and total time are restored from SongService.mp. Progress 3 is only a start
        // value until the seek thread updates it. mp must be non-null whenever the service runs.
        isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), this);
        if (isServiceRunning) {
            seekBar.setProgress(3);
            seekBar.setMax(SongService.mp.getDuration());
            textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
        }


        // run() moves the seek bar about once a second until the position reaches the duration
        // read when the thread started.
        if (SongService.mp != null)
            new Thread(this).start();

        // Routes drags on the seek bar to onProgressChanged, which seeks the player.
        seekBar.setOnSeekBarChangeListener(this);
        // Ticks every 200 ms after a 200 ms start delay, until onDestroy shuts the executor down.
        // The worker only posts to monitorHandler and never touches views.
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  monitorHandler.sendMessage(monitorHandler.obtainMessage());
                                                              }
                                                          }
                , 200, 200, TimeUnit.MILLISECONDS);
        // Draws the now-playing bar straight away. With SONGS_LIST still empty, updateUI's lookup
        // throws and the exception is only logged, so the real redraw comes from Song_Data.
        updateUI();
        changeButton();

    }

    /**
     * Runs on the main thread every 200 ms, and only while mp is playing. Worked example: a
     * position of 125400 ms gives seconds = 125 % 60 = 5 and minutes = (int)(2.09) = 2, shown as
     * "02 : 05 ". Minutes wrap at 60, so 61 minutes shows as 01.
     */
    private void mediaPlayerMonitor() {
        try {
            if (SongService.mp != null) {
                if (SongService.mp.isPlaying()) {
                    int vMediaDuration = SongService.mp.getDuration();
                    int vMediaPosition = SongService.mp.getCurrentPosition();
                    Log.e("musictime", String.valueOf(vMediaDuration + "  " + vMediaPosition));
                    int seconds = (int) (vMediaPosition / 1000.0F) % 60;
                    int minutes = (int) (vMediaPosition / 60000.0F % 60.0F);
                    Log.e("starttime", (float) vMediaPosition / 40 + " " + vMediaDuration + " " + vMediaPosition);
                    textBufferDuration.setText(String.format("%02d : %02d ", minutes, seconds));
                    textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
                }
            }
        } catch (IllegalFormatConversionException aE) {
            ;
        }
    }

    /**
     * Counts back presses made while the panel is closed. It is never reset, so once the toast has
     * appeared, the next such press exits however much later it comes.
     */
    int count = 0;

    /**
     * An open panel, expanded or anchored, is collapsed first and the buttons and song details are
     * redrawn. Only presses with the panel closed count toward exiting.
     */
    @Override
    public void onBackPressed() {

        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            changeButton();
            updateUI();
        } else {
            count++;
            if (count < 2) {
                Toast.makeText(this, "Press again to exit!", Toast.LENGTH_SHORT).show();

            } else {
                // Sets RESULT_OK for any caller before the activity finishes.
                setResult(RESULT_OK);
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Wires every control. It needs the views found by init, and it runs from onCreate or from
     * onRequestPermissionsResult once permissions are held.
     */
    public void click() {
        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a row always means play, so the shared pause flag is cleared before the
                // service starts.
                PlayerConstants.SONG_PAUSED = false;
                // The clicked row's song is looked up in PlayerConstants.SONGS_LIST, so a row of a
                // filtered list plays its own song.
                PlayerConstants.SONG_NUMBER = PlayerConstants.SONGS_LIST.indexOf(songDetailAdapter.getItem(position));
                // SongService is started only after SONG_NUMBER has been set to the chosen song.
                Intent i = new Intent(MainActivity.this, SongService.class);
                startService(i);
                // Stores the adapter row position. Once the list is filtered, this can differ from
                // the SONGS_LIST index just set.
                Utils.savePosition(MainActivity.this.getApplicationContext(), "position", position);

                // SongService.mp is read only after 1000 ms, because startService returns before
                // the service runs. mp must be non-null by the time this delayed block executes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(MainActivity.this).start();
                        seekBar.setProgress(3);
                        seekBar.setMax(SongService.mp.getDuration());
                        textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));

                    }
                }, 1000);
                // The notification and both sets of buttons are refreshed at once, before the
                // delayed seek-bar setup.
                customNotification.GenerateCustomNotification();

                updateUI();

                changeButton();

            }
        });

        // Only moves an already open panel (expanded or anchored) to fully expanded. A collapsed
        // panel stays as it is.
        Album_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                                slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // Same rule as the album art: it acts only on a panel that is already open.
        play_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                                slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // Toggles the panel: an open panel collapses and any other state expands.
        upperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                                slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // btnText is the play string itself, so the first comparison matches and the play branch
        // is the one taken.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), MainActivity.this);
                System.out.println("Songspath   ... " + isServiceRunning);
                final String btnText = getResources().getString(R.string.play);
                Log.e("songlistdata", String.valueOf(PlayerConstants.SONGS_LIST));
                if (btnText.equalsIgnoreCase(getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("try", "false");

                    // If the service is not running it is started first. mp.start and the seek
                    // thread then follow 1000 ms later, once mp can be reached.
                    if (!isServiceRunning) {
                        Intent i = new Intent(MainActivity.this, SongService.class);
                        startService(i);

                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SongService.mp.start();
                            new Thread(MainActivity.this).start();
                        }
                    }, 1000);

                } else if (btnText.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                    PlayerConstants.SONG_PAUSED = true;
                    Log.e("try", "true");
                    if (!isServiceRunning) {
                        Intent i = new Intent(MainActivity.this, SongService.class);
                        startService(i);
                    }
                    SongService.mp.pause();
                }

                // The notification is regenerated before changeButton redraws the bar from
                // SONG_PAUSED and the service state.
                customNotification.GenerateCustomNotification();

                changeButton();
            }
        });

        // btnText is the pause string, so the pause branch runs unless the play and pause strings
        // are equal ignoring case.
        btn_Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String btnText = getResources().getString(R.string.pause);
                // If mp is null, pause throws and the exception is only logged. SONG_PAUSED has
                // already been set to true, and changeButton still redraws from it.
                try {
                    if (btnText.equalsIgnoreCase(getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        Log.e("try", "false");

                        SongService.mp.start();

                    } else if (btnText.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;
                        Log.e("try", "true");

                        SongService.mp.pause();
                    }

                    customNotification.GenerateCustomNotification();
                    // Below Honeycomb the notification is removed again right after it is
                    // generated.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        customNotification.removeNotification();
                    }
                } catch (NullPointerException exception) {
                    Log.e("fsedfsdf", String.valueOf(exception));
                }

                changeButton();
            }
        });

        // Both shuffle buttons call SongService.setShuffle and then swap which icon is visible.
        // changeSlidePanelButton later redraws the icons from PlayerConstants.SHUFFLE.
        Shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongService.setShuffle();
                Shuffle_fill.setVisibility(View.VISIBLE);
                Shuffle.setVisibility(View.GONE);

            }
        });
        Shuffle_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongService.setShuffle();
                Shuffle_fill.setVisibility(View.GONE);
                Shuffle.setVisibility(View.VISIBLE);

            }
        });

        // Both repeat buttons call SongService.setRepeat and swap the icons the same way. The next
        // redraw takes the state from PlayerConstants.SONG_REPEAT.
        Repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongService.setRepeat();
                Repeat_fill.setVisibility(View.VISIBLE);
                Repeat.setVisibility(View.GONE);

            }
        });
        Repeat_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongService.setRepeat();
                Repeat_fill.setVisibility(View.GONE);
                Repeat.setVisibility(View.VISIBLE);
            }
        });

        Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("nextsong", "previoussong");
                    if (SongService.shuffle) {
                        // In shuffle mode a random index different from the current one is drawn
                        // and stored in SONG_NUMBER before previousControl runs. Example: with 5
                        // songs and current index 2, the draws 2 and then 4 stop at 4. With one
                        // song no draw happens.
                        int oldsongplay = 0;
                        Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                        int newsongNumber = PlayerConstants.SONG_NUMBER;
                        // pick a different random song; with a single song there is none
                        if (PlayerConstants.SONGS_LIST.size() > 1) {
                            do {
                                oldsongplay = newsongNumber;
                                newsongNumber = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                                PlayerConstants.SONG_NUMBER = newsongNumber;
                            } while (newsongNumber == oldsongplay);
                        }
                        Controls.previousControl(MainActivity.this.getApplicationContext());

                    } else {
                        Controls.previousControl(MainActivity.this.getApplicationContext());
                    }
                    // After the track change, the bar is reset to 0 and the new duration is read
                    // from mp. Every press starts another seek thread, and earlier ones stop only
                    // when their own loop ends.
                    seekBar.setProgress(0);
                    textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
                    seekBar.setMax(SongService.mp.getDuration());
                    new Thread(MainActivity.this).start();
                    updateUI();
                    changeSlidePanelButton();

                } catch (IndexOutOfBoundsException exception) {
                    ;
                }

            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating dialog appears only on the first press; later presses just increase
                // next.
                if (next == 0) {
                    displayRatingDialogue();
                    next++;
                } else {
                    next++;
                }
                try {
                    Log.e("nextsong", "nextsong");
                    // The same shuffle draw as Previous: it keeps drawing until the index differs
                    // from SONG_NUMBER, then hands over to Controls.nextControl.
                    if (SongService.shuffle) {
                        int oldsongplay = 0;
                        Log.e("shuffleSong", String.valueOf(SongService.shuffle));
                        int newsongNumber = PlayerConstants.SONG_NUMBER;
                        // pick a different random song; with a single song there is none
                        if (PlayerConstants.SONGS_LIST.size() > 1) {
                            do {
                                oldsongplay = newsongNumber;
                                newsongNumber = SongService.rand.nextInt(PlayerConstants.SONGS_LIST.size());
                                PlayerConstants.SONG_NUMBER = newsongNumber;
                            } while (newsongNumber == oldsongplay);
                        }

                        Controls.nextControl(MainActivity.this.getApplicationContext());

                    } else {
                        Controls.nextControl(MainActivity.this.getApplicationContext());
                    }

                    // Resets the seek bar for the new track and starts a fresh seek thread from
                    // the new mp position.
                    seekBar.setProgress(0);
                    textDuration.setText(UtilFunctions.getDuration(SongService.mp.getDuration()));
                    seekBar.setMax(SongService.mp.getDuration());
                    new Thread(MainActivity.this).start();

                    updateUI();

                    changeSlidePanelButton();
                } catch (NullPointerException exception) {
                    ;
                } catch (IndexOutOfBoundsException exception) {
                    ;
                }

            }
        });

        // The panel's play button. btnText is the play string, so the play branch runs. When the
        // service is not running, the seek bar goes back to 0 before the service starts.
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), MainActivity.this);
                final String btnText = getApplicationContext().getResources().getString(R.string.play);


                if (btnText.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("try", "false");

                    if (!isServiceRunning) {
                        Intent i = new Intent(MainActivity.this, SongService.class);
                        startService(i);
                        Log.e("proigressbarvalue1232", String.valueOf(seekBar.getProgress()));
                        seekBar.setProgress(0);
                    }

                    // mp is started and the seek bar's max set only after 500 ms, half the delay
                    // the collapsed-bar play button uses.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SongService.mp.start();
                            seekBar.setMax(SongService.mp.getDuration());
                            Log.e("proigressbarvalue1232", String.valueOf(seekBar.getProgress()));
                            new Thread(MainActivity.this).start();
                        }
                    }, 500);

                } else if (btnText.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.pause))) {
                    PlayerConstants.SONG_PAUSED = true;
                    Log.e("try", "true");
                    if (!isServiceRunning) {
                        Intent i = new Intent(MainActivity.this, SongService.class);
                        startService(i);
                    }
                    SongService.mp.pause();
                }

                customNotification.GenerateCustomNotification();

                changeSlidePanelButton();

            }
        });

        // The panel's pause button. Unlike the collapsed-bar version, this one checks mp for null
        // before pausing instead of catching the exception.
        Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String btnText = getApplicationContext().getResources().getString(R.string.pause);
                if (btnText.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.play))) {
                    PlayerConstants.SONG_PAUSED = false;
                    Log.e("try", "false");

                    SongService.mp.start();
                } else if (btnText.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.pause))) {
                    PlayerConstants.SONG_PAUSED = true;
                    Log.e("try", "true");
                    if (SongService.mp != null) {
                        SongService.mp.pause();
                    }
                }

                customNotification.GenerateCustomNotification();

                // Below Honeycomb the notification is generated and then removed at once, as in
                // the bar's pause button.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    customNotification.removeNotification();
                }
                changeSlidePanelButton();
            }
        });

        // Builds a new popup menu on every tap. The ringtone, share and detail items all act on
        // SONGS_LIST[SONG_NUMBER], so SONG_NUMBER must be a valid index at that moment.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popupmenu_actiivty, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Log.e("itemname", menuItem + "    " + menuItem.getTitle());

                        Song_Detail song;
                        switch (menuItem.getItemId()) {
                            case R.id.Setasringtone:
                                song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                                Functions.SetAsRingtone(context, song);
                                return true;
                            case R.id.Share:
                                Functions.share(context, PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).path);
                                return true;
                            case R.id.SongDetail:
                                song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                                Functions.showDialogOptions(context, song);
                                return true;
                            case R.id.equalizer_menu:
                                Intent detailintent = new Intent(MainActivity.this, EqualizerActivity.class);
                                startActivity(detailintent);
                                return true;
                            // Items without a handler fall through to return false, which leaves
                            // them to other handlers.
                            default:
                                break;
                        }


                        return false;
                    }
                });
                popup.show();


            }
        });

    }

    /**
     * Shown only while "is_rate" is empty. Only the positive button stores "1" there, so after a
     * cancel the dialog can appear again on the first Next press of a later activity instance.
     */
    public void displayRatingDialogue() {
        if (Utils.getFromUserDefaults(getApplicationContext(), "is_rate").equals("")) {
            final AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getResources().getString(R.string.rate_text))
                    .setPositiveButton("Rate 5 Star", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The preference is marked before the store page opens with request
                            // code 55, so it counts as done even if no review follows.
                            Utils.saveToUserDefaults(getApplicationContext(), "is_rate", "1");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            startActivityForResult(intent, 55);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            final AlertDialog alert = builder.create();

            // The negative button's text is colored in onShow, because the dialog's buttons exist
            // only once it is shown. API 23 and above use ContextCompat; older versions use
            // Resources.getColor.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    } else {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                    }
                }
            });
            alert.show();
        }

    }

    /**
     * Offsets above 0.5 hide the collapsed bar's art and buttons and show back and the menu. Below
     * 0.5 the bar comes back. An offset of exactly 0.5 changes nothing.
     */
    private SlidingUpPanelLayout.PanelSlideListener onSlideListener() {
        return new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (slideOffset > 0.5) {
                    btn_Pause.setVisibility(View.GONE);
                    btn_play.setVisibility(View.GONE);
                    album_image.setVisibility(View.GONE);
                    back.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                } else if (slideOffset < 0.5) {
                    // changeButton decides which of play or pause comes back, so the bar matches
                    // the current state.
                    changeButton();
                    album_image.setVisibility(View.VISIBLE);
                    back.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelCollapsed(View panel) {

            }

            // Each full expansion loads an interstitial with the unit id stored under "addid".
            // init sets that id on the first launch, and finishing the ad-removal steps clears it.
            @Override
            public void onPanelExpanded(View panel) {
                Log.e("interstialiadsloaded", Utils.getFromUserDefaults(MainActivity.this.getApplicationContext(), "addid"));
                counterdisplay(Utils.getFromUserDefaults(MainActivity.this.getApplicationContext(), "addid"));
                updateUI();

            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        };
    }

    /**
     * Shows SONGS_LIST[SONG_NUMBER] in both the bar and the panel. Artist and album art are set
     * only when the title is non-null, and the default art is used when getAlbumart returns null.
     * Any exception, such as an empty list or views not yet found, is logged and skipped.
     */
    public static void updateUI() {
        try {
            Song_Detail songData = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
            Log.e("dkjashjfgsgfhfghfghhg", songData.title + "    " + songData.artist);
            song_name.setText(songData.title);
            if (songData.title != null) {
                song_artist.setText(songData.artist);
                Log.e("composer", songData.composer);
                Bitmap bm = UtilFunctions.getAlbumart(context, songData.albumId);
                if (bm != null) {


                    album_image.setImageBitmap(bm);
                    Album_image.setImageBitmap(bm);


                } else {
                    album_image.setImageResource(R.drawable.default_album_art);
                    Album_image.setImageResource(R.drawable.default_album_art);
                }
            }
        } catch (Exception e) {
            Log.e("dskjkjkjkjkjkj", String.valueOf(e));
        }
    }

    /**
     * Shows exactly one of the bar's two buttons. With the service running, paused shows play and
     * playing shows pause. Without the service the mapping is reversed. changeSlidePanelButton
     * then runs either way, even after a caught null.
     */
    public static void changeButton() {
        try {
            boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

            if (isServiceRunning) {
                if (PlayerConstants.SONG_PAUSED) {
                    btn_Pause.setVisibility(View.GONE);
                    btn_play.setVisibility(View.VISIBLE);
                } else {
                    btn_Pause.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.GONE);
                }
            } else {
                if (PlayerConstants.SONG_PAUSED) {
                    btn_Pause.setVisibility(View.VISIBLE);
                    btn_play.setVisibility(View.GONE);
                } else {
                    btn_Pause.setVisibility(View.GONE);
                    btn_play.setVisibility(View.VISIBLE);
                }
            }

        } catch (NullPointerException exception) {
            ;
        }

        changeSlidePanelButton();

    }

    /**
     * Applies the same reversed mapping to the panel's Play and Pause when the service is not
     * running. The repeat and shuffle icons follow PlayerConstants in both branches. context must
     * already be set by init.
     */
    public static void changeSlidePanelButton() {
        boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
        try {
            if (isServiceRunning) {
                if (PlayerConstants.SONG_PAUSED) {
                    Pause.setVisibility(View.GONE);
                    Play.setVisibility(View.VISIBLE);
                } else {
                    Pause.setVisibility(View.VISIBLE);
                    Play.setVisibility(View.GONE);
                }

                if (PlayerConstants.SONG_REPEAT) {

                    Repeat.setVisibility(View.GONE);
                    Repeat_fill.setVisibility(View.VISIBLE);

                } else {

                    Repeat.setVisibility(View.VISIBLE);
                    Repeat_fill.setVisibility(View.GONE);
                }
                if (PlayerConstants.SHUFFLE) {
                    Shuffle.setVisibility(View.GONE);
                    Shuffle_fill.setVisibility(View.VISIBLE);

                } else {
                    Shuffle.setVisibility(View.VISIBLE);
                    Shuffle_fill.setVisibility(View.GONE);
                }

            } else {
                if (PlayerConstants.SONG_PAUSED) {
                    Pause.setVisibility(View.VISIBLE);
                    Play.setVisibility(View.GONE);
                } else {
                    Pause.setVisibility(View.GONE);
                    Play.setVisibility(View.VISIBLE);
                }
                if (PlayerConstants.SONG_REPEAT) {

                    Repeat.setVisibility(View.GONE);
                    Repeat_fill.setVisibility(View.VISIBLE);

                } else {

                    Repeat.setVisibility(View.VISIBLE);
                    Repeat_fill.setVisibility(View.GONE);
                }
                if (PlayerConstants.SHUFFLE) {
                    Shuffle.setVisibility(View.GONE);
                    Shuffle_fill.setVisibility(View.VISIBLE);

                } else {
                    Shuffle.setVisibility(View.VISIBLE);
                    Shuffle_fill.setVisibility(View.GONE);
                }


            }
        } catch (NullPointerException exception) {
            ;
        }
    }

    /**
     * Wires the search action. Every change to the query text filters the adapter, and a submit
     * also notifies it. songDetailAdapter must exist by the time the user types.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView;
        // Below Honeycomb the action view is fetched through MenuItemCompat; later versions ask
        // the menu item directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));

        } else {

            searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // this is your adapter that will be filtered

                songDetailAdapter.getFilter().filter(newText);
                System.out.println("on query submit: " + newText);
                songDetailAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                songDetailAdapter.getFilter().filter(newText);
                System.out.println("on text chnge text: " + newText);

                return true;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is handled by its action view, so selecting it is simply consumed here.
        if (id == R.id.menu_search) {


            return true;
        } else if (id == R.id.setting) {
            Intent i = new Intent(MainActivity.this, Setting_Activity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.equalizer) {
            Intent i = new Intent(MainActivity.this, EqualizerActivity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.adsremove) {
            if (Utils.getFromUserDefaults(getApplicationContext(), "adremoved").equals("")) {
                adsDisplayDialogue();
            } else {
                Toast.makeText(this, "Ads already Removed", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when storage, phone state and accounts are all granted, or always below
     * API 23. A false result has already sent a permission request.
     */
    public boolean arePermissionsGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                requestMissingPermissions();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    /**
     * Gathers every missing permission. permissionsNeeded only collects labels, and both branches
     * send the same request with code 1, so the result depends only on whether permissionsList is
     * empty. With nothing missing, no request is made.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        Log.e("enterout", "enter");
        Log.e("enterin", "enter");
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone state");
        if (!addPermission(permissionsList, Manifest.permission.GET_ACCOUNTS))
            permissionsNeeded.add("Get Accounts");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                Log.e("forloop0", "forloop");
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        1);
                return;
            }
            Log.e("outsiceforloop0", "forloop");
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    1);
        }
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only for a missing
     * permission for which the platform advises no rationale, such as on a first request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Only the first result decides whether setup runs. It belongs to whichever of the three
     * permissions was missing first in the request list. getgcm runs only when the phone-state and
     * accounts permissions are both held.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        // an interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            settingPermission();
            if (isInternetPresent
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED) {
                getgcm();
            }

            // Runs the same setup onCreate skipped, then redraws, because init drew the bar and
            // panel before any songs were loaded.
            new Song_Data().execute();
            click();
            updateUI();
            changeButton();
        }
    }

    /**
     * Acts only on drags by the user. The seek bar's progress in milliseconds is passed straight
     * to seekTo. The time label is set from the position read before the seek, and
     * mediaPlayerMonitor overwrites it on its next tick while music plays.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            if (SongService.mp != null) {
                if (fromUser) {
                    Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));

                    int vMediaDuration = SongService.mp.getDuration();
                    int vMediaPosition = SongService.mp.getCurrentPosition();
                    Log.e("musictimeghsufeghh", String.valueOf(vMediaDuration + "  " + vMediaPosition));

                    Log.e("starttime", (float) vMediaPosition / 40 + " " + vMediaDuration + " " + vMediaPosition);
                    SongService.mp.seekTo(progress);

                    textBufferDuration.setText(UtilFunctions.getDuration(vMediaPosition));


                }

            }
        } catch (Exception e) {
            Log.e("seek bar", "" + e);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek thread. pos and total are read once at the start. The loop sleeps 1000 ms, reads
     * the position and sets it as progress, until pos reaches that starting total or mp becomes
     * null. Any exception, including an interrupt, ends the thread. While paused, the position
     * does not advance, so the loop keeps going.
     */
    @Override
    public void run() {
        if (SongService.mp != null) {
            int pos = SongService.mp.getCurrentPosition();
            int total = SongService.mp.getDuration();

            while (SongService.mp != null && pos < total) {
                try {
                    Thread.sleep(1000);
                    pos = SongService.mp.getCurrentPosition();
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
                seekBar.setProgress(pos);
            }
        }
    }

    /**
     * Builds and shows the ad-removal dialog, then reads the latest Database record into the
     * shared fields and draws the matching step. download "0" gives step 0/3 with the remote icon;
     * download "1" without review gives step 1/3; review without share gives step 2/3; all three
     * set gives the congratulations view.
     */
    private void adsDisplayDialogue() {
        Database db = new Database(this);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_addremove);

        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);

        iv_apicon = (ImageView) dialog.findViewById(R.id.iv_apicon);
        iv_download = (ImageView) dialog.findViewById(R.id.iv_download);
        iv_adremove = (ImageView) dialog.findViewById(R.id.iv_adremove);

        iv_star1 = (ImageView) dialog.findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) dialog.findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) dialog.findViewById(R.id.iv_star3);

        tv_text = (TextView) dialog.findViewById(R.id.tv_text);
        text_cong = (TextView) dialog.findViewById(R.id.text_cong);
        tv_step = (TextView) dialog.findViewById(R.id.tv_step);

        lay_text = (LinearLayout) dialog.findViewById(R.id.lay_text);

        // The dialog is shown before its views are set up. All three stars share one animation
        // instance.
        dialog.show();
        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.star);
        iv_star1.startAnimation(myanim);
        iv_star2.startAnimation(myanim);
        iv_star3.startAnimation(myanim);

        // The window is sized to full width with a transparent background only after show, once
        // the dialog has a window.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        db.open();
        Cursor cursor = db.getLastRecord();
        // If the cursor has several rows, the loop keeps the last row's values. With no rows, the
        // fields keep their earlier values, starting as empty strings.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    appid = cursor.getString(1);
                    packageName = cursor.getString(2);
                    appname = cursor.getString(3);
                    appIcon = cursor.getString(4);
                    download = cursor.getString(5);
                    review = cursor.getString(6);
                    share = cursor.getString(7);
                    Log.e("path", download + "  " + appname);
                }
                while (cursor.moveToNext());
            }
        }
        db.close();


        // A download value other than "0" or "1" matches neither branch and leaves the layout as
        // inflated.
        if (download.equals("0")) {
            tv_step.setText("Step : 0/3");
            Picasso.with(getApplicationContext()).load(appIcon).placeholder(R.mipmap.ic_launcher).into(iv_apicon);

        } else if (download.equals("1")) {
            if (review.equals("1")) {
                if (share.equals("1")) {
                    lay_text.setBackgroundResource(0);
                    iv_apicon.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    text_cong.setVisibility(View.VISIBLE);
                    iv_download.setBackgroundResource(R.drawable.iv_ads_done);
                    iv_adremove.setBackgroundResource(R.drawable.iv_congratulations);
                    iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                    iv_star2.setBackgroundResource(R.drawable.iv_star2_fill);
                    iv_star3.setBackgroundResource(R.drawable.iv_star3_fill);

                    text_cong.setText("Congratulations! You have unlocked a new Booster!");
                } else {
                    tv_step.setText("Step : 2/3");
                    iv_download.setBackgroundResource(R.drawable.iv_sharead);
                    iv_adremove.setBackgroundResource(R.drawable.iv_ads_share);
                    iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                    iv_star2.setBackgroundResource(R.drawable.iv_star2_fill);
                    tv_text.setText("Share this application for your friends");
                    iv_apicon.setBackgroundResource(R.drawable.iv_whatsapp);

                }
            } else {
                tv_step.setText("Step : 1/3");
                iv_download.setBackgroundResource(R.drawable.iv_rateapp);
                iv_adremove.setBackgroundResource(R.drawable.iv_ads_review);
                iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                tv_text.setText("Give 5 Star Review 2131230782 application");
                iv_apicon.setBackgroundResource(R.drawable.iv_reviewicon);
            }
        }

        // The button performs whichever step is current. The dialog is not redrawn here; onResume
        // redraws it from the database on return, and packageInstalledReceiver redraws it after an
        // install.
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 0 opens the store page of the advertised package. Completion arrives later
                // through the "sendAppInstalled" local broadcast.
                if (download.equals("0")) {
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(launchIntent);
                } else if (download.equals("1")) {
                    if (review.equals("1")) {
                        if (share.equals("1")) {
                            // The last step stores the removal flag, clears the interstitial id so
                            // panel expansions load with an empty id, posts to the server and
                            // closes the dialog.
                            Utils.saveToUserDefaults(getApplicationContext(), "adremoved", "1");
                            Utils.saveToUserDefaults(getApplicationContext(), "addid", "");
                            sendAppData(appname, appid, packageName);
                            dialog.dismiss();

                        } else {
                            // share is marked before the install check, so the step counts as done
                            // and is saved to the database even when the target app is missing and
                            // nothing is sent.
                            share = "1";

                            boolean isInstalled = appInstalledOrNot("com.whatsapp");
                            if (isInstalled) {

                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                                sendIntent.setType("text/plain");
                                sendIntent.setPackage("com.whatsapp");

                                startActivity(sendIntent);
                            }
                            Database db = new Database(MainActivity.this);
                            db.open();
                            db.updateShare(packageName, "1");
                            db.close();
                        }

                    } else {
                        // The review step is marked in memory and in the database before the store
                        // page opens with request code 55, so a return without reviewing still
                        // counts.
                        review = "1";
                        Database db = new Database(MainActivity.this);
                        db.open();
                        db.updateReview(packageName, "1");
                        db.close();
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                        launchIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivityForResult(launchIntent, 55);
                    }
                }

            }
        });

    }

    /**
     * The record last read from the Database. adsDisplayDialogue, its click listener, onResume and
     * packageInstalledReceiver all read and change these fields.
     */
    String appid = "", appIcon = "", appname = "", download = "", review = "", share = "", packageName = "";

    /**
     * Posts the completion record with the app name from resources, fixed "1" flags, and the
     * device fields that getgcm copied into Constant. Those fields are set only if getgcm has run.
     * The progress dialog cannot be cancelled, and the client waits up to 60000 ms.
     */
    public void sendAppData(String appName, String appId, String packageName) {
        pd = ProgressDialog.show(this, "", "Loading...", true, false);

        RequestParams params = new RequestParams();
        params.add("app_name", getResources().getString(R.string.app_name));
        params.add("app_id", "1");
        params.add("package_name", "1");
        params.add("download", "1");
        params.add("review", "1");
        params.add("share", "1");
        params.add("device_id", Constant.DeviceId);
        params.add("device_token", Constant.DeviceToken);
        params.add("email", Constant.email);
        params.add("country", Constant.track_country);


        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.post(url, params, new AppDataResponseHandler());
    }

    /**
     * onStart shows pd and onFinish dismisses it. onFailure dismisses it as well, so a failed
     * request leaves no dialog behind.
     */
    public class AppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            pd.show();
            super.onStart();
        }

        @Override
        public void onFinish() {
            pd.dismiss();
            super.onFinish();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // The response body is decoded with the platform's default charset and only logged;
            // the toast appears on any success status.
            String str = new String(bytes);
            Log.e("AppData", "" + str);
            Toast.makeText(MainActivity.this, "Successfully removed ads!", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            pd.dismiss();
        }
    }

    /**
     * Static, so it reaches the screen only through the static activity, context and view fields.
     * The song scan runs off the main thread, and the sort, adapter creation and redraw all happen
     * on it.
     */
    public static class Song_Data extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // From API 23 the progress dialog uses the StyledDialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                progressDialog = new ProgressDialog(activity, R.style.StyledDialog);
            } else {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            UtilFunctions.getAllSong(activity);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.cancel();


            // Sorting happens before the adapter is created, so the rows come out in title order.
            // SONG_NUMBER values then refer to positions in the sorted list.
            Collections.sort(PlayerConstants.SONGS_LIST, StringAscComparator);
            songDetailAdapter = new SongDetailAdapter(context);

            Song_listview.setAdapter(songDetailAdapter);
            updateUI();
            changeButton();

        }
    }

    /**
     * Scales by the smaller of the two ratios so the image keeps its shape and its longer side
     * equals maxImageSize. For example, 400 × 200 with a max of 100 gives a ratio of 0.25 and a
     * 100 × 50 result, while 50 × 50 gives a ratio of 2 and is enlarged to 100 × 100.
     */
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                            boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());

        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);

        Log.e("kjfjdskjfdskfkds", String.valueOf(newBitmap));
        return newBitmap;


    }

    /**
     * True when the package manager knows the package.
     */
    private boolean appInstalledOrNot(String appPackage) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // The lookup throws NameNotFoundException for an unknown package, and that exception
            // decides the result.
            pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Registers the install receiver for the resumed period only; onPause unregisters it. When the
     * ad dialog is open, the database record is read again so that steps done in other apps show
     * up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(packageInstalledReceiver,
                new IntentFilter("sendAppInstalled"));
        if (dialog != null) {
            if (dialog.isShowing()) {
                Database db = new Database(getApplicationContext());
                db.open();
                Cursor cursor = db.getLastRecord();
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            appid = cursor.getString(1);
                            packageName = cursor.getString(2);
                            appname = cursor.getString(3);
                            appIcon = cursor.getString(4);
                            download = cursor.getString(5);
                            review = cursor.getString(6);
                            share = cursor.getString(7);
                            Log.e("path", "" + download);
                        }
                        while (cursor.moveToNext());
                    }
                }
                db.close();
                // The test reduces to download being "1". The step-0 view is not redrawn here.
                if (!download.equals("0") && download.equals("1")) {
                    if (review.equals("1")) {
                        if (share.equals("1")) {
                            lay_text.setBackgroundResource(0);
                            iv_apicon.setVisibility(View.GONE);
                            tv_text.setVisibility(View.GONE);
                            text_cong.setVisibility(View.VISIBLE);
                            iv_download.setBackgroundResource(R.drawable.iv_ads_done);
                            iv_adremove.setBackgroundResource(R.drawable.iv_congratulations);
                            iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                            iv_star2.setBackgroundResource(R.drawable.iv_star2_fill);
                            iv_star3.setBackgroundResource(R.drawable.iv_star3_fill);

                            text_cong.setText("Congratulations! You have unlocked a new Booster!");
                        } else {
                            tv_step.setText("Step : 2/3");
                            iv_download.setBackgroundResource(R.drawable.iv_sharead);
                            iv_adremove.setBackgroundResource(R.drawable.iv_ads_share);
                            iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                            iv_star2.setBackgroundResource(R.drawable.iv_star2_fill);
                            tv_text.setText("Share 2131230782 to Your Whatapp Groups");
                            iv_apicon.setBackgroundResource(R.drawable.iv_whatsapp);
                        }
                    } else {
                        tv_step.setText("Step : 1/3");
                        iv_download.setBackgroundResource(R.drawable.iv_rateapp);
                        iv_adremove.setBackgroundResource(R.drawable.iv_ads_review);
                        iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                        tv_text.setText("Give 5 Star Review 2131230782 application");
                        iv_apicon.setBackgroundResource(R.drawable.iv_reviewicon);
                    }
                }

            }
        }

    }

    /**
     * Unregisters the local receiver registered in onResume, so install messages are handled only
     * while the activity is resumed.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(packageInstalledReceiver);
        super.onPause();
        Log.e("on pause", "true");
    }

    /**
     * Handles the local "sendAppInstalled" broadcast, which carries the package in "message" and
     * its name in "appname". When the dialog is open, it moves the view to the review step.
     * Whether or not the dialog is open, it marks the download as done in the database and stores
     * "downloadcomplete".
     */
    private BroadcastReceiver packageInstalledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Packagename = intent.getStringExtra("message");
            String appname = intent.getStringExtra("appname");
            if (dialog != null && dialog.isShowing()) {
                download = "1";
                iv_apicon.setImageResource(0);
                iv_apicon.setBackgroundResource(R.drawable.iv_reviewicon);
                iv_download.setBackgroundResource(R.drawable.iv_rateapp);
                iv_adremove.setBackgroundResource(R.drawable.iv_ads_review);
                iv_star1.setBackgroundResource(R.drawable.iv_star1_fill);
                tv_text.setText("Review for our " + appname + " application");


            }
            Database db = new Database(MainActivity.this);
            db.open();
            db.updateDownload(Packagename, "1");
            db.close();
            Utils.saveToUserDefaults(getApplicationContext(), "downloadcomplete", "1");

        }
    };

    /**
     * Schedules AdsService on a repeating RTC_WAKEUP alarm that starts now. AlarmManager takes the
     * interval in milliseconds. Request code 0 with flags 0 returns a matching existing
     * PendingIntent, and an alarm set with the same PendingIntent replaces the earlier one.
     */
    public static void startAdsService(Context context) {
        Intent intent = new Intent(context, AdsService.class);
        final PendingIntent pIntent = PendingIntent.getService(context, 0, intent, 0);

        AlarmManager alarm = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        int interval = 300;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pIntent);

    }

    /**
     * Stops the monitor executor, cancels any pending server registration and removes the
     * receivers. The GCM receiver exists only if getgcm ran; unregistering one that was never
     * registered throws, which the try catches. The ads alarm is started only once, with the
     * preference recording that it runs.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(packageInstalledReceiver);
        myScheduledExecutorService.shutdown();
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        try {
            unregisterReceiver(mHandleMessageReceiver);

            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
            Log.e("UnRegister Rec", "> " + e.getMessage());
        }
        Log.e("on destroyed", "true");
        try {
            if (Adpreference != null) {
                System.out.println("=========Alram outside" + Adpreference.IsAlaramRunning());
                if (!Adpreference.IsAlaramRunning()) {
                    System.out.println("=========Alram Inside " + Adpreference.IsAlaramRunning());
                    startAdsService(getApplicationContext());
                    Adpreference.StratAlaram(true);
                }
            }

        } catch (Exception ee) {
        }
        super.onDestroy();
    }

    /**
     * Needs the account and phone-state permissions, so it runs only while both are held and only
     * with a connection. Fills the Constant fields used by sendAppData. With
     * several Google accounts the last one wins.
     */
    private void getgcm() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        // Each Google account overwrites email and acc_type, so the last one returned is kept.
        for (Account account : accounts) {
            email = account.name;
            Constant.email = email;
            acc_type = account.type;
            Log.e("Email ID:-", email);
        }
        name = getResources().getString(R.string.app_name);
        Log.e("APP Name:-", name);
        package_name = getApplicationContext().getPackageName();
        Constant.package_name = package_name;
        Log.i("Pakage Name:-", package_name);
        // The SIM country code and the device id, with a fallback from getDeviceID, are stored in
        // both the static fields and Constant for sendAppData.
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        track_country = tManager.getSimCountryIso();
        Constant.track_country = track_country;
        Log.i("Country Code:-", track_country);
        DeviceId = getDeviceID(tManager);
        Constant.DeviceId = DeviceId;
        Log.i("DEVICE ID:-", DeviceId);
        // These GCMRegistrar checks come before any registration call.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        registerReceiver(mHandleMessageReceiver, new IntentFilter("com.infinity.wallpaper.DISPLAY_MESSAGE"));
        // Constant.DeviceToken takes the stored registration id at once, so on a first run it
        // holds the empty id that triggers the register call below.
        final String regId = GCMRegistrar.getRegistrationId(this);
        Constant.DeviceToken = regId;
        if (regId.equals("")) {
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        } else {
            // When an id exists but the server has not been told, ServerUtilities.register runs in
            // a background task; onPostExecute clears mRegisterTask so onDestroy cancels only a
            // task still running.
            if (!GCMRegistrar.isRegisteredOnServer(this)) {
                final Context context = this;
                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        ServerUtilities.register(context, "e", "e", "e");
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mRegisterTask = null;
                    }

                };
                mRegisterTask.execute(null, null, null);
            }
        }
    }

    /**
     * Registered in getgcm for the DISPLAY_MESSAGE action. It reads the "message" extra and
     * acquires and releases a wake lock right away. It expects the intent to carry extras.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            WakeLocker.acquire(getApplicationContext());
            WakeLocker.release();
        }
    };

    /**
     * Falls back to "not available".
     */
    private String getDeviceID(TelephonyManager telephonyManager) {
        String id = telephonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }
        return id;
    }

    /**
     * A new interstitial is built for each call with the given unit id. The listener is attached
     * after loadAd, and onAdLoaded shows the ad only if isLoaded confirms it.
     */
    public void counterdisplay(String addid) {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(addid);
        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        interstitialAds.loadAd(new AdRequest.Builder().build());


        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("interstialiadsloaded", String.valueOf(interstitialAds.isLoaded()));
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });

    }

    /**
     * Adds a smart banner, centered, to the frame and requests an ad at once. The handler's
     * callback shows adBar, the same frame init passed in, only for message 121, and returns
     * false.
     */
    private void LoadBannerAd(final FrameLayout frame) {
        adBarHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // BannerAdListner is given adBarHandler and the application context; the banner frame
        // stays hidden until a message of 121 arrives on that handler.
        adView.setAdListener(new BannerAdListner(getApplicationContext(), adBarHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);
        AdRequest adrequest = new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        System.out.println("admob called");
    }


}
