package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI's sign-in screens: it signs in this device's one local user at once and
 * returns RESULT_OK to the activity that asked for it.
 */
public class SignInActivity extends Activity {
    static final String LOCAL_USER_ID = "local-user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signIn(LOCAL_USER_ID);
        setResult(RESULT_OK);
        finish();
    }
}
