package com.google.firebase.storage;

import android.app.AppGlobals;
import android.net.Uri;


import java.io.File;

/**
 * Stand-in for Firebase Storage (the SDK isn't served here and its server can't be reached). Files
 * are kept in the folder "firebase-storage" of the app's files on this machine, and a download URL
 * is a file: URL in the form that Firebase gives, the path encoded after the folder, then a token:
 * file:///.../firebase-storage/category_photos%2F{name}?alt=media&token={token}.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /**
     * Throws IllegalArgumentException for a URL that no reference of this storage gave.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        String prefix = urlPrefix();
        int query = fullUrl.indexOf('?');
        if (!fullUrl.startsWith(prefix) || query == -1) {
            throw new IllegalArgumentException("Not a download URL of this storage: " + fullUrl);
        }
        return new StorageReference(Uri.decode(fullUrl.substring(prefix.length(), query)));
    }

    static File folder() {
        return new File(AppGlobals.getInitialApplication().getFilesDir(), "firebase-storage");
    }

    static String urlPrefix() {
        return Uri.fromFile(folder()) + "/";
    }
}
