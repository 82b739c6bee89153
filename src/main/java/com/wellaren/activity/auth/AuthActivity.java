package com.wellaren.activity.auth;

import android.support.v7.app.AppCompatActivity;

/** SKELETON: the login screen's host. */
public class AuthActivity extends AppCompatActivity {
}
