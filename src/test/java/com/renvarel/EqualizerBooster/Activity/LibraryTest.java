/*
 * Tests MainActivity's song library by seeding the media store with AppHost.songs, launching, and
 * reading back the list that the user sees. rows() turns the laid-out sticky-header rows into one
 * string, so each assertion checks sorting, letter headers and filtering in a single comparison.
 * The tests read MainActivity's static fields (Song_listview, songDetailAdapter, song_name), and
 * they read SongService.mp for the player. Permission tests stop the launch at the permission
 * request, then feed onRequestPermissionsResult by hand.
 */
package com.renvarel.EqualizerBooster.Activity;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.R;
import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import se.emilsjolander.stickylistheaders.WrapperView;

/** The library and its search, from the launcher start. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        // Runs before every test because the assertions read static fields, which are not tied to
        // one activity instance.
        AppHost.reset();
    }

    /** The shown rows as "[header]title", e.g. "[A]apple,avocado,[C]Cherry". */
    static String rows() {
        // Runs pending main-looper work first, so the children reflect the adapter's latest data
        // rather than an earlier layout.
        AppHost.idle(0);
        // Only children that are laid out are read, so rows() gives the rows on screen, not every
        // adapter item.
        ListView list = MainActivity.Song_listview.getWrappedList();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child wraps one song item and, only on the first row of a letter group, its
            // header view.
            WrapperView row = (WrapperView) list.getChildAt(i);
            if (row.hasHeader()) {
                text.append('[').append(((TextView) row.getHeader()).getText()).append(']');
            }
            text.append(((TextView) row.getItem().findViewById(R.id.song_item_title)).getText());
            // Puts a comma between rows but not after the last one, so an empty list gives "".
            text.append(i < list.getChildCount() - 1 ? "," : "");
        }
        return text.toString();
    }

    @Test
    public void libraryLoadsSortedUnderLetterHeadersAfterPleaseWait() {
        // The titles are given unsorted and in mixed case. The expected
        // "[A]apple,avocado,[C]Cherry" puts "Cherry" after lowercase titles, so the order ignores
        // case, and the headers are uppercase letters.
        AppHost.songs("Cherry", "apple", "avocado");
        AppHost.launch();
        // The first dialog shown is the loading dialog, and it is already dismissed once launch
        // returns.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
        assertEquals("[A]apple,avocado,[C]Cherry", rows());
        // Child 2 is Cherry's row, because headers sit inside the wrapper views rather than taking
        // child slots; each seeded artist is "Artist " plus the title.
        View artist = MainActivity.Song_listview.getWrappedList().getChildAt(2).findViewById(R.id.song_item_artist);
        assertEquals("Artist Cherry", ((TextView) artist).getText().toString());
    }

    @Test
    public void libraryLoadsOnceTheRequestedPermissionsAreGranted() {
        AppHost.songs("apple");
        MainActivity activity = AppHost.start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        AppHost.idle(0);
        // While the permission request is unanswered, no adapter exists even after idling, so
        // nothing has loaded.
        assertNull(MainActivity.songDetailAdapter);
        // Grants the permissions on the shadow application so later permission checks pass; the
        // result is then delivered with request code 1.
        shadowOf(AppHost.app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The load completes only after more work runs, so the test waits on the adapter appearing
        // instead of idling once.
        AppHost.await(() -> MainActivity.songDetailAdapter != null);
        assertEquals("[A]apple", rows());
    }

    @Test
    public void storageAloneLoadsLibraryWithoutDeviceRegistration() {
        AppHost.songs("apple");
        MainActivity activity = AppHost.start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED});
        AppHost.await(() -> MainActivity.songDetailAdapter != null);
        assertEquals("[A]apple", rows());
        // An empty id means GCMRegistrar.register was never called, since getRegistrationId
        // returns "" until then.
        assertEquals("", GCMRegistrar.getRegistrationId(activity));
    }

    @Test
    public void emptyLibraryShowsEmptyList() {
        AppHost.songs();
        AppHost.launch();
        assertEquals(0, MainActivity.songDetailAdapter.getCount());
        assertEquals("", rows());
    }

    @Test
    public void searchFiltersByTitleAndTappedFilteredRowPlaysItsSong() {
        AppHost.songs("Cherry", "apple", "Banana");
        MainActivity activity = AppHost.launch().get();
        SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // "AN" matches only "Banana", which has "an" in it, so the filter is a case-insensitive
        // substring match on the title; passing false sets the text without submitting.
        search.setQuery("AN", false);
        AppHost.await(() -> MainActivity.songDetailAdapter.getCount() == 1);
        assertEquals("[B]Banana", rows());

        // Position 0 of the filtered list must play Banana, not apple, the first song of the full
        // list.
        MainActivity.Song_listview.getWrappedList().performItemClick(null, 0, 0);
        AppHost.idle(1000);
        assertEquals("Banana", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        assertEquals("Banana", MainActivity.song_name.getText().toString());
        assertEquals(DataSource.toDataSource(AppHost.path("Banana")), shadowOf(SongService.mp).getDataSource());

        // Clearing the query brings back all three songs under their headers.
        search.setQuery("", false);
        AppHost.await(() -> MainActivity.songDetailAdapter.getCount() == 3);
        assertEquals("[A]apple,[B]Banana,[C]Cherry", rows());
    }
}
