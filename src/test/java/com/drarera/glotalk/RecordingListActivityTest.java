/*
 * Checks RecordingListActivity under Robolectric: rows built from DatabaseHandler records, the
 * empty view and creation of the folder, play and stop through a row's control with
 * ShadowMediaPlayer, and the bottom bar and back arrow. record writes one record straight to the
 * store. The row and opens helpers, which MarketPageTest also uses, read the text of a laid-out
 * row and name the page that a bar item starts. Tests that need rows make the Glotalk/Audios
 * folder first, because one test expects the activity itself to create that folder when it is
 * missing.
 */
package com.drarera.glotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarera.glotalk.DB.DatabaseHandler;
import com.drarera.glotalk.Model.DataSavingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Glotalk/Audios");

    private static void record(String text, String path, String timestamp, String name) {
        // Each call uses a new handler, and the author is always "me".
        new DatabaseHandler(RuntimeEnvironment.getApplication())
                .addResult(new DataSavingModel(text, path, "me", timestamp, name));
    }

    private static RecyclerView list(RecordingListActivity activity) {
        return activity.findViewById(R.id.recyclerViewRecordings);
    }

    /** The text of a view in the row at position, once the list has laid out its rows. */
    static String row(RecyclerView list, int position, int id) {
        // Measuring and laying out the list at 480 by 800 makes it create views for its rows.
        // Before that, getChildAt has no child to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // position is a child index. It matches the adapter position only while the list is not
        // scrolled.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheNamedRecordsEachWithItsOwnText() {
        folder.mkdirs();
        record("first words", "/a.3gp", "20260101_100000", "First");
        record("second words", "/c.3gp", "20260101_110000", "Second");
        // This record's name is empty, and it is expected to be left out, so two rows remain.
        record("unnamed words", "/b.3gp", "20260101_120000", "");

        RecyclerView list = list(Robolectric.buildActivity(RecordingListActivity.class).setup().get());

        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: Second and then First, each showing the text stored for its own path.
        assertEquals("Second", row(list, 0, R.id.rowName));
        assertEquals("second words", row(list, 0, R.id.rowText));
        assertEquals("First", row(list, 1, R.id.rowName));
        assertEquals("first words", row(list, 1, R.id.rowText));
    }

    @Test
    public void missingFolderIsMadeAndARefreshThenShowsTheList() {
        // No mkdirs here: opening the activity must create the folder. With no records, the
        // activity shows the empty text and hides the list.
        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        View empty = activity.findViewById(R.id.textViewNoRecordings);
        RecyclerView list = activity.findViewById(R.id.recyclerViewRecordings);
        assertTrue(folder.isDirectory());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Added after opening, so only the refresh can bring it in. Idling one second lets that
        // refresh finish before the views are checked.
        record("later words", "/a.3gp", "20260101_100000", "Later");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void playControlPlaysTheRowsFileUntilPressedAgainOrEnded() {
        folder.mkdirs();
        String path = new File(folder, "hello.3gp").getPath();
        record("hello", path, "20260101_100000", "Hello");
        // Registers the file with the shadow player so it can be prepared: a duration of 5000 ms
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final MediaPlayer[] players = new MediaPlayer[1];
        // Stores each new MediaPlayer, so players[0] always holds the one AudioPlayer built most
        // recently.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0] = player);
        RecyclerView list = list(Robolectric.buildActivity(RecordingListActivity.class).setup().get());

        assertEquals("Play", row(list, 0, R.id.rowPlay));
        // The first press sets the path as the data source and starts playback, and the redraw
        // turns the row to Stop.
        list.getChildAt(0).findViewById(R.id.rowPlay).performClick();
        ShadowMediaPlayer shadow = shadowOf(players[0]);
        assertEquals(DataSource.toDataSource(path), shadow.getDataSource());
        assertTrue(players[0].isPlaying());
        assertEquals("Stop", row(list, 0, R.id.rowPlay));

        // The second press releases the player, so its shadow reaches END and the row reads Play
        // again.
        list.getChildAt(0).findViewById(R.id.rowPlay).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals("Play", row(list, 0, R.id.rowPlay));

        // The third press builds a new player. Idling five seconds plays the 5000 ms file to its
        // end, and the completion listener then releases the player and resets the row.
        list.getChildAt(0).findViewById(R.id.rowPlay).performClick();
        assertEquals("Stop", row(list, 0, R.id.rowPlay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // players[0] now refers to the third press's player, because the create listener overwrote
        // it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).getState());
        assertEquals("Play", row(list, 0, R.id.rowPlay));
    }

    /** The page that choosing item on the bottom bar opens. */
    static String opens(Activity activity, int bar, int item) {
        ((BottomNavigationView) activity.findViewById(bar)).setSelectedItemId(item);
        // The short class name is relative to the package, for example ".SavedPage".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void bottomBarAndBackArrowNavigate() {
        RecordingListActivity activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bot_nav_recording);
        // While signed out, the bar is expected to hold three items with created selected.
        // Selecting created again starts MainActivity.
        assertEquals(3, bar.getMenu().size());
        assertEquals(R.id.created_menu, bar.getSelectedItemId());
        assertEquals(".MainActivity", opens(activity, R.id.bot_nav_recording, R.id.created_menu));
        assertEquals(".SavedPage", opens(activity, R.id.bot_nav_recording, R.id.saved_menu));
        assertEquals(".LoginPage", opens(activity, R.id.bot_nav_recording, R.id.login_menu));

        // This must be set before the next activity is built, so that its bar gets four items,
        // including market and profile.
        RuntimeEnvironment.getApplication().getSharedPreferences("saveddata", Context.MODE_PRIVATE)
                .edit().putString("isLogedin", "true").commit();
        activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        assertEquals(4, ((BottomNavigationView) activity.findViewById(R.id.bot_nav_recording)).getMenu().size());
        assertEquals(".MarketPage", opens(activity, R.id.bot_nav_recording, R.id.market_menu));
        assertEquals(".ProfilePage", opens(activity, R.id.bot_nav_recording, R.id.profile_menu));

        activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
        // android.R.id.home is the action bar's up arrow, and pressing it must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
