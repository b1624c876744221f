package com.firebase.ui.auth;

import android.app.AppGlobals;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for FirebaseUI Auth, a sign-in service that isn't served here: its sign-in intent opens
 * {@link SignInActivity}, and signOut signs the user out of the FirebaseAuth stand-in.
 */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        public Intent build() {
            return new Intent(AppGlobals.getInitialApplication(), SignInActivity.class);
        }
    }
}
