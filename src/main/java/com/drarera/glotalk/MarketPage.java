/*
 * Shows a market of shared audio. On creation it reads the stored user values, saves "market" as
 * the current activity and builds the bottom navigation for paid or unpaid users. It then attaches
 * a child listener to the Firebase "Shares" node, which fills the list with unreported shares from
 * other users. One list, data, is shared by the adapter, the listener, the refresh handler and the
 * seek bar, which reorders it in place. getPreferenceData must run before loadAllData because the
 * listener compares each share's uid with the stored one.
 */
package com.drarera.glotalk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.Toast;

import com.drarera.glotalk.Adapter.ProfilePageAdapter;
import com.drarera.glotalk.Model.SharedAudio;
import com.drarera.glotalk.StaticMethods.AllStaticMethods;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MarketPage extends AppCompatActivity {
    private String uid;
    private String username;
    private String email;
    private String usernamePref;
    private BubbleSeekBar mBubbleSeekBar;
    private String loginStatus;
    BottomNavigationView bottomNavigationView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Top-level "Shares" node; each child is read as a SharedAudio in onChildAdded.
     */
    DatabaseReference myref = FirebaseDatabase.getInstance().getReference("Shares");
    /**
     * Held in a field so loadAllData and onDestroy can detach the same listener instance that was
     * added.
     */
    private ChildEventListener sharesListener;
    /**
     * Seek bar value from the previous progress callback; it starts at 0, so the first move into
     * 2–49 reverses the list.
     */
    private int lastProgress;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * A single list instance that is cleared and refilled, never replaced, so every adapter built
     * on it sees the same contents.
     */
    ArrayList<SharedAudio> data = new ArrayList<>();
    ProfilePageAdapter adapter;
    private StorageReference mStorageRef;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_page);
        toolbar = findViewById(R.id.toolbar2);
        toolbar.setTitleTextColor(getResources().getColor(R.color.jet));
        setSupportActionBar(toolbar);

        //Swiperefresh Layout
        swipeRefreshLayout = findViewById(R.id.swiperefresh2);

        if (FirebaseAuth.getInstance() != null) {
            mAuth = FirebaseAuth.getInstance();
        }

        // The network check only chooses which message appears; loading goes ahead in both cases.
        if (!AllStaticMethods.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No, Internet found!");
            builder.setCancelable(true);
            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });


            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Toast.makeText(MarketPage.this, "Loading Data Please Wait....", Toast.LENGTH_LONG).show();
        }

        // Writes to the "save" preferences file, which is separate from the "saveddata" file that
        // getPreferenceData reads.
        SharedPreferences.Editor savecurrentActivity = getSharedPreferences("save", Context.MODE_PRIVATE).edit();
        savecurrentActivity.putString("currentactivity", "market");
        savecurrentActivity.apply();

        //refresh the list if the adapter already exists
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Must come before the login check below and before loadAllData, which read loginStatus
        // and uid.
        getPreferenceData();
        mStorageRef = FirebaseStorage.getInstance().getReference();

        //will set the bubble seek bar


        mBubbleSeekBar = findViewById(R.id.bubbleseekbar);
        bottomNavigationView =  findViewById(R.id.bot_nav_main);
        // Only the exact value "true" gets the paid menu; the "false" fallback or any other value
        // gets the basic one. The listener is attached afterwards, so selecting the market item
        // here does not trigger navigation.
        if (loginStatus.equals("true")) {
            //for paid user
            bottomNavigationView.inflateMenu(R.menu.bottom_menu_for_paid_users);
            bottomNavigationView.setSelectedItemId(R.id.market_menu);
        } else {
            //non paid user
            bottomNavigationView.inflateMenu(R.menu.bottom_menu);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.created_menu:
                                gotoRecordingListActivity();
                                return true;
                            case R.id.saved_menu:
                                // Finishing here drops this page, so Back from the saved page does
                                // not return to it.
                                startActivity(new Intent(getApplicationContext(), SavedPage.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                finish();
                                return true;

                            // Returning true keeps the item highlighted without restarting the
                            // page.
                            case R.id.market_menu:
                                //will do nothing
                                return true;
                            case R.id.profile_menu:
                                startActivity(new Intent(getApplicationContext(), ProfilePage.class));
                                finish();

                                return true;

                            case R.id.login_menu:
                                return true;
                        }
                        // Returning false for an unknown id leaves the current selection
                        // unchanged.
                        return false;
                    }
                });

        recyclerView = findViewById(R.id.Market_page_recyclerview);
        //swipe refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Runs on the main thread after 1000 ms, rebuilds the list through loadAllData and
                // then hides the refresh spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        data.clear();
                        adapter = new ProfilePageAdapter(MarketPage.this, data, "false");
                        loadAllData();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);

            }
        });

        // Initial load; uid is already set at this point.
        loadAllData();
        mBubbleSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @NonNull
            @Override
            public SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array) {
                // Drops the default labels so that only two show. With sectionCount 4, "km" goes
                // at 2 and "∞" at 4; with 5, integer division puts "km" at 2.
                array.clear();
                array.put(sectionCount / 2, "km");
                array.put(sectionCount, "∞");
                return array;
            }
        });
        mBubbleSeekBar.correctOffsetWhenContainerOnScrolling();
        mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                //when the value enters the band between 1 and 50 the list order is reversed once

                if (progress > 1 && progress < 50 && !(lastProgress > 1 && lastProgress < 50)) {

                    // Reverses only on entering the band. For example, 0→10 reverses, 10→20 does
                    // not because 10 is already inside, and 10→60→30 reverses again. The bounds
                    // are exclusive, so 1 and 50 never trigger it.
                    Collections.reverse(data);
                    adapter.notifyDataSetChanged();
                }

                // when value is between 50 and 100 will show the Username wise sorted data
                if (progress > 50 && progress < 100) {

                    // Runs on every callback in 51–99, but re-sorting a sorted list leaves its
                    // order unchanged. String.compareTo is case-sensitive, so "B" sorts before
                    // "a".
                    Collections.sort(data, new Comparator<SharedAudio>() {
                        @Override
                        public int compare(SharedAudio o1, SharedAudio o2) {
                            return o1.getUsername().compareTo(o2.getUsername());
                        }
                    });
                    adapter.notifyDataSetChanged();

                }


                // when the progress is between 100 and 150 the data is sorted by email
                if (progress > 100 && progress < 150) {
                    // Covers 101–149; the exact values 50, 100 and 150 match no band and leave the
                    // order as it is.
                    Collections.sort(data, new Comparator<SharedAudio>() {
                        @Override
                        public int compare(SharedAudio o1, SharedAudio o2) {
                            return o1.getEmail().compareTo(o2.getEmail());
                        }
                    });
                    adapter.notifyDataSetChanged();
                }


                //when the progress is between 150 and 200 the data is sorted by the text of the audio
                if (progress > 150 && progress < 200) {
                    Collections.sort(data, new Comparator<SharedAudio>() {
                        @Override
                        public int compare(SharedAudio o1, SharedAudio o2) {
                            return o1.getTextwithaudio().compareTo(o2.getTextwithaudio());
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
                // Saved after all checks so that the next callback's band-entry test compares
                // against this value.
                lastProgress = progress;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

}


    /**
     * Empties the list, binds a new adapter and layout manager, then replaces the child listener on
     * "Shares". onChildAdded fires once for each existing child, then once for each later
     * addition.
     */
    private void loadAllData() {

        if (data != null) {
            data.clear();
        }

        // A new adapter over the same list; the recycler is rebound on every load, including each
        // refresh.
        adapter = new ProfilePageAdapter(MarketPage.this, data, "false");
        recyclerView.setLayoutManager(new LinearLayoutManager(MarketPage.this));
        recyclerView.setAdapter(adapter);
        // Firebase replays every existing child to a newly added listener, so detaching the old
        // one keeps each share from being added once per load.
        if (sharesListener != null) {
            myref.removeEventListener(sharesListener);
        }
        sharesListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                //adding all the shared objects of other users that are not reported
                SharedAudio current = snapshot.getValue(SharedAudio.class);
                // Skips the user's own shares and adds only those whose reported value is exactly
                // "false".
                if(!uid.equals(current.getUid()) && current.getReported().equals("false"))
                {
                    data.add(current);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                // Only redraws; the contents of data change only in onChildAdded.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {


                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {


                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Reports the failure and redraws whatever the list already holds.
                Toast.makeText(MarketPage.this, "Could not load the shares", Toast.LENGTH_LONG).show();

                adapter.notifyDataSetChanged();
            }
        };
        myref.addChildEventListener(sharesListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so that Firebase stops delivering shares after the activity is
        // gone.
        myref.removeEventListener(sharesListener);
    }

    /**
     * Unlike the other navigation targets, this one starts the activity without finishing the
     * market page.
     */
    private void gotoRecordingListActivity() {
        Intent intent = new Intent(this, RecordingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reads the user values from "saveddata". Every key has a fallback, so none of these fields is
     * null afterward. usernamePref reads the same "username" key, but with an empty fallback.
     */
    private void getPreferenceData() {
        //here we will fetch the user data
        SharedPreferences sharedPreferences = getSharedPreferences("saveddata", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("uid", "nouid");
        username = sharedPreferences.getString("username", "nousername");
        email = sharedPreferences.getString("email", "noemail");
        usernamePref = sharedPreferences.getString("username", "");

        // Compared with "true" in onCreate to pick the navigation menu.
        loginStatus = sharedPreferences.getString("isLogedin", "false");

    }

}
