package com.drarera.glotalk;

import android.support.v7.app.AppCompatActivity;

/**
 * A page that the bottom bar opens. It shows its label in the action bar and nothing else yet.
 */
public class LoginPage extends AppCompatActivity {
}
