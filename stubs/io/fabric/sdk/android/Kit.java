package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit: a part that Fabric.with sets up.
 */
public abstract class Kit {
}
