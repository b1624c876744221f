/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.selrelio.khalaf.youtubecontroler;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.selrelio.khalaf.youtubecontroler.permission.C2D_MESSAGE";
    }
}
