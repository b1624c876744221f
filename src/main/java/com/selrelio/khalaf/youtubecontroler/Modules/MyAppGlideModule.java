package com.selrelio.khalaf.youtubecontroler.Modules;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * This is a custom {@link AppGlideModule} specific to this application.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule { }
