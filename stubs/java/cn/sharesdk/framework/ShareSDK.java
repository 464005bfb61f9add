/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK
{
    private static boolean started;

    public static void initSDK(Context context)
    {
        started = true;
    }

    public static void stopSDK(Context context)
    {
        started = false;
    }

    public static boolean isStarted()
    {
        return started;
    }
}
