/*
 * A static hold on the host activity and its UI thread.
 */
package com.tordetix.android;

import android.app.Activity;

/**
 * The engine's hold on the Android host: the main activity, set when it is constructed.
 */
public class Platform
{
    /**
     * Null until StandardActivity's constructor runs; invoke and every lcdui view built from it
     * need it set.
     */
    public static Activity mainActivity;

    /**
     * Runs r on the main activity's UI thread, at once when called from it.
     */
    public static void invoke(Runnable r)
    {
        mainActivity.runOnUiThread(r);
    }
}
