/*
 * Checks MarketPage against the "Shares" node of the in-memory database. It covers which shares
 * the page lists, how its seek bar orders them, how it reacts to a missing network and where its
 * bottom bar leads. Before each test the node is cleared and the "saveddata" preferences set the
 * signed-in uid to "me". Shares are written with share. Child events reach listeners through posts
 * to the main looper, so each test idles that looper before it reads page.data or the list. The
 * row and opens helpers come from RecordingListActivityTest.
 */
package com.drarera.glotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.drarera.glotalk.Model.SharedAudio;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketPageTest {
    private final DatabaseReference shares = FirebaseDatabase.getInstance().getReference("Shares");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedInAsMe() {
        // Removes the whole node, so each test starts with no shares.
        shares.setValue(null);
        // "me" is also the uid of share k1 in the first test, which makes k1 the viewer's own
        // share.
        context.getSharedPreferences("saveddata", Context.MODE_PRIVATE).edit().putString("uid", "me").commit();
    }

    private void share(String key, String uid, String username, String email, String text, String reported) {
        // The keys match SharedAudio's field names because a snapshot fills fields by name.
        // audioUrl is not written, so it stays null.
        Map<String, Object> fields = new HashMap<>();
        fields.put("uid", uid);
        fields.put("username", username);
        fields.put("email", email);
        fields.put("textwithaudio", text);
        fields.put("reported", reported);
        shares.child(key).setValue(fields);
    }

    private static MarketPage open() {
        MarketPage page = Robolectric.buildActivity(MarketPage.class).setup().get();
        // Runs the posted child events so that the shares already stored reach the page before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<String> usernames(MarketPage page) {
        List<String> names = new ArrayList<>();
        for (SharedAudio audio : page.data) {
            names.add(audio.getUsername());
        }
        return names;
    }

    @Test
    public void listsOtherUsersUnreportedSharesAndReloadsThemOnce() {
        share("k1", "me", "mine", "m@x", "my words", "false");
        share("k2", "u2", "bob", "b@x", "bob's words", "false");
        share("k3", "u3", "eve", "e@x", "reported words", "true");
        share("k4", "u4", "carl", "c@x", "carl's words", "false");
        ActivityController<MarketPage> controller = Robolectric.buildActivity(MarketPage.class).setup();
        MarketPage page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.Market_page_recyclerview);
        // Of the four shares, k1 belongs to the viewer and k3 has reported "true". That leaves bob
        // and carl, and bob's row comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("bob", RecordingListActivityTest.row(list, 0, R.id.rowName));
        assertEquals("b@x", RecordingListActivityTest.row(list, 0, R.id.rowEmail));
        assertEquals("bob's words", RecordingListActivityTest.row(list, 0, R.id.rowText));

        // Written after the page opened, so it can arrive only through the page's live listener.
        share("k5", "u5", "dana", "d@x", "dana's words", "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("bob", "carl", "dana"), usernames(page));

        SwipeRefreshLayout refresh = page.findViewById(R.id.swiperefresh2);
        // The refresh listener is private to SwipeRefreshLayout. It is read by reflection and
        // called directly, as a swipe would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Idling one second lets the refresh work run. The list must come back as the same three
        // shares, not doubled, and fay, written afterwards, must be added once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("bob", "carl", "dana"), usernames(page));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.Market_page_recyclerview)).getAdapter().getItemCount());
        share("k6", "u6", "fay", "f@x", "fay's words", "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("bob", "carl", "dana", "fay"), usernames(page));

        // After destroy the page must stop listening, so gil, written next, leaves the data at
        // four.
        controller.destroy();
        share("k7", "u7", "gil", "g@x", "gil's words", "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, page.data.size());
    }

    @Test
    public void eachBandOfTheBarReordersTheList() {
        // Names, emails and texts are chosen so that each sort gives a different order.
        share("k1", "u1", "bob", "c@x", "alpha", "false");
        share("k2", "u2", "carl", "a@x", "beta", "false");
        share("k3", "u3", "adam", "b@x", "gamma", "false");
        MarketPage page = open();
        BubbleSeekBar bar = page.findViewById(R.id.bubbleseekbar);
        assertEquals(Arrays.asList("bob", "carl", "adam"), usernames(page));

        // 25 expects adam, carl, bob, which is the texts in descending order: gamma, beta, alpha.
        bar.setProgress(25);
        assertEquals(Arrays.asList("adam", "carl", "bob"), usernames(page));
        // 75 expects the usernames in ascending order.
        bar.setProgress(75);
        assertEquals(Arrays.asList("adam", "bob", "carl"), usernames(page));
        // 125 expects the emails in ascending order: a@x (carl), b@x (adam), c@x (bob).
        bar.setProgress(125);
        assertEquals(Arrays.asList("carl", "adam", "bob"), usernames(page));
        // 175 expects bob, carl, adam. This is both the texts in ascending order and the order the
        // shares were written.
        bar.setProgress(175);
        assertEquals(Arrays.asList("bob", "carl", "adam"), usernames(page));
    }

    @Test
    public void warnsWithoutANetworkAndElseLoadsAndStoresTheCurrentPage() {
        open();
        // With the default network, no alert appears. The page toasts its loading text and stores
        // "market" as currentactivity in the "save" preferences.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Loading Data Please Wait....", ShadowToast.getTextOfLatestToast());
        assertEquals("market", context.getSharedPreferences("save", Context.MODE_PRIVATE)
                .getString("currentactivity", null));

        // With no active network, a page opened now must show the no-internet alert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals("No, Internet found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void paidMenuSelectsMarketAndOpensEachPage() {
        // With isLogedin set to "true", the bar is expected to hold four items, with the market
        // item selected.
        context.getSharedPreferences("saveddata", Context.MODE_PRIVATE).edit().putString("isLogedin", "true").commit();
        MarketPage page = open();
        BottomNavigationView bar = page.findViewById(R.id.bot_nav_main);
        assertEquals(4, bar.getMenu().size());
        assertEquals(R.id.market_menu, bar.getSelectedItemId());
        // Each call selects one item and returns the short class name of the activity that the
        // selection started.
        assertEquals(".RecordingListActivity", RecordingListActivityTest.opens(page, R.id.bot_nav_main, R.id.created_menu));
        assertEquals(".SavedPage", RecordingListActivityTest.opens(page, R.id.bot_nav_main, R.id.saved_menu));
        assertEquals(".ProfilePage", RecordingListActivityTest.opens(page, R.id.bot_nav_main, R.id.profile_menu));
    }
}
