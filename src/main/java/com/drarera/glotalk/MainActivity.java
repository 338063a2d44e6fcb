/*
 * Shows the intro screen by giving the activity_main layout's ViewPager a SliderAdapter built on
 * this activity, which supplies the pages the user swipes through.
 */
package com.drarera.glotalk;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.drarera.glotalk.Adapter.SliderAdapter;

/**
 * Shows the intro slides.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SliderAdapter(this));
    }
}
