package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics, the crash-report service, which isn't served here: it reports nothing.
 */
public class Crashlytics extends Kit {
}
