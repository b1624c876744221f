package com.selrelio.khalaf.youtubecontroler.Modules;

import com.bumptech.glide.request.RequestOptions;

/**
 * What Glide's annotation processor writes beside MyAppGlideModule: the app's request options,
 * which {@link GlideRequests} keeps.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
