/*
 * Lists locally saved recordings. onCreate creates the two lists and wires the views and
 * navigation in initViews; fetchRecordings then reads every row from DatabaseHandler and turns
 * each named row into a Recording. The list is shown only when the Glotalk/Audios folder exists
 * under external storage; otherwise the folder is created and the empty-state text is shown. A
 * swipe refresh clears both lists before repeating fetchRecordings, because that method appends
 * rather than replaces.
 */
package com.drarera.glotalk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.drarera.glotalk.Adapter.RecordingAdapter;
import com.drarera.glotalk.DB.DatabaseHandler;
import com.drarera.glotalk.Model.DataSavingModel;
import com.drarera.glotalk.Model.Recording;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecordingListActivity extends AppCompatActivity {
    private TextView textViewNoRecordings;
    private Toolbar toolbar;
    private ArrayList<DataSavingModel> dataSavingModels;
    private RecyclerView recyclerViewRecordings;
    private ArrayList<Recording> recordingArraylist;
    private RecordingAdapter recordingAdapter;
    /**
     * Formatted once when the instance is created; the pattern yields 15 characters: eight date
     * digits, an underscore and six time digits.
     */
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    private FirebaseAuth mAuth;
    private String loginStatus;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomNavigationView bottomNavigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
        if (FirebaseAuth.getInstance() != null) {
            mAuth = FirebaseAuth.getInstance();
        }
        // The lists are created before initViews because its refresh handler clears them, and
        // initViews runs before fetchRecordings because fetchRecordings uses its views.
        recordingArraylist = new ArrayList<>();

        dataSavingModels = new ArrayList<>();
        initViews();
        fetchRecordings();
    }

    private void fetchRecordings() {

        //getting the Database handler
        DatabaseHandler databaseHandler = new DatabaseHandler(this);

        //getting results list for all stored data
        dataSavingModels.addAll(databaseHandler.getAllResults());

        //get the root directory of the external storage
        File rootDir = Environment.getExternalStorageDirectory();

        //get the path of the sub folder (here, it's Glotalk/Audios)
        File directory = new File(rootDir.getAbsolutePath() + "/Glotalk/Audios");

        // The folder's existence, not the row count, picks the view: when the folder exists but
        // has no rows, an empty list is shown and the text stays hidden.
        if (directory.exists()) {


            for (int i = 0; i < dataSavingModels.size(); i++) {
                // Logs each row's recording name to standard error before filtering.
                System.err.println("FileName:" + dataSavingModels.get(i).getNameofrecording());
                // Rows with an empty name are skipped; for example, 3 rows with one empty name
                // give 2 recordings.
                if (!dataSavingModels.get(i).getNameofrecording().equals("")) {
                    String nameofrecording = dataSavingModels.get(i).getNameofrecording();
                    String path = dataSavingModels.get(i).getPathOfRecording();
                    final Recording recording = new Recording(path, nameofrecording, false);

                    recordingArraylist.add(recording);

                }
            }
            textViewNoRecordings.setVisibility(View.GONE);
            recyclerViewRecordings.setVisibility(View.VISIBLE);
            setAdaptertoRecyclerView();
        } else {
            // mkdirs also creates the missing Glotalk parent; the recycler stays unbound, and a
            // later refresh finds the folder and binds it.
            directory.mkdirs();
            textViewNoRecordings.setVisibility(View.VISIBLE);
            recyclerViewRecordings.setVisibility(View.GONE);
        }
    }


    /**
     * Called on every fetch, so each refresh builds a fresh layout manager and adapter.
     */
    private void setAdaptertoRecyclerView() {
        recyclerViewRecordings.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Declares that item changes do not alter the RecyclerView's own size.
        recyclerViewRecordings.setHasFixedSize(true);

        // recordingArraylist holds only the named records, so its indexes need not line up with
        // dataSavingModels: the adapter finds each recording's text by its path.
        recordingAdapter = new RecordingAdapter(RecordingListActivity.this, recordingArraylist,dataSavingModels, false);
        recyclerViewRecordings.setAdapter(recordingAdapter);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recording List");
        toolbar.setTitleTextColor(getResources().getColor(R.color.jet));
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar; the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        SharedPreferences sharedPreferences = getSharedPreferences("saveddata", Context.MODE_PRIVATE);
        // Only the exact value "true" selects the paid menu below.
        loginStatus = sharedPreferences.getString("isLogedin", "false");
        swipeRefreshLayout = findViewById(R.id.swiperefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on the main thread after 1000 ms; both lists are cleared first because
                // fetchRecordings appends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataSavingModels.clear();
                        recordingArraylist.clear();
                        fetchRecordings();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        bottomNavigationView = findViewById(R.id.bot_nav_recording);
        if (loginStatus.equals("true")) {
            //for paid user
            bottomNavigationView.inflateMenu(R.menu.bottom_menu_for_paid_users);

            // Both branches select created_menu. The listener is attached afterwards, so this
            // selection does not launch MainActivity.
            bottomNavigationView.setSelectedItemId(R.id.created_menu);
        } else {
            //non paid user
            bottomNavigationView.inflateMenu(R.menu.bottom_menu);
            bottomNavigationView.setSelectedItemId(R.id.created_menu);


        }

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.created_menu:
                                // Opens MainActivity without finishing this list; the saved,
                                // market and profile entries below finish it.
                                gotoMainActivity();
                                return true;
                            case R.id.saved_menu:
                                startActivity(new Intent(getApplicationContext(), SavedPage.class));
                                finish();
                                return true;

                            case R.id.market_menu:
                                startActivity(new Intent(getApplicationContext(), MarketPage.class));
                                finish();
                                return true;
                            case R.id.profile_menu:
                                startActivity(new Intent(getApplicationContext(), ProfilePage.class));
                                finish();
                                return true;

                            // Opens the login page and finishes this list.
                            case R.id.login_menu:
                                //open the login page
                                startActivity(new Intent(RecordingListActivity.this, LoginPage.class));
                                finish();
                                return true;
                        }
                        return false;
                    }
                });
        // These views are looked up after navigation setup but before onCreate calls
        // fetchRecordings, which uses them.
        recyclerViewRecordings = findViewById(R.id.recyclerViewRecordings);
        textViewNoRecordings = findViewById(R.id.textViewNoRecordings);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow set in initViews finishes this activity and returns to the previous
            // one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
