package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, the crash-report service's SDK, which isn't served here: it takes the kits
 * and sends nothing.
 */
public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
