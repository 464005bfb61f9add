/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Lifecycle analytics: does nothing here.
 */
public class ActivityAnalytics
{
    public ActivityAnalytics(Activity activity)
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }
}
