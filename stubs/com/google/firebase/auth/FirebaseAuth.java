package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, a sign-in service that isn't served here: it only keeps
 * who is signed in, for this process.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Called by the sign-in screen's stand-in, com.firebase.ui.auth.SignInActivity.
     */
    public void signIn(String uid) {
        currentUser = new FirebaseUser(uid);
    }

    public void signOut() {
        currentUser = null;
    }
}
