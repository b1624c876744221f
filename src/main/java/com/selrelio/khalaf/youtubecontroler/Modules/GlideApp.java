package com.selrelio.khalaf.youtubecontroler.Modules;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * What Glide's annotation processor writes beside MyAppGlideModule: the entry point that hands out
 * the app's {@link GlideRequests}.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Glide makes GlideRequests through com.bumptech.glide.GeneratedAppGlideModuleImpl's factory,
     * so the cast holds.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
