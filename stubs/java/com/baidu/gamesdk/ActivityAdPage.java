/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.gamesdk;

import android.app.Activity;

/**
 * The ad page: does nothing here, so it never closes.
 */
public class ActivityAdPage
{
    public interface Listener
    {
        void onClose();
    }

    public ActivityAdPage(Activity activity, Listener listener)
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }
}
