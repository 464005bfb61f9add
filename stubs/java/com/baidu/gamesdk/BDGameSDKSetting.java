/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.gamesdk;

/**
 * The app's settings; the stand-in needs none of them.
 */
public class BDGameSDKSetting
{
    public enum Domain { RELEASE }

    public enum Orientation { LANDSCAPE }

    public void setAppID(int appId)
    {
    }

    public void setAppKey(String appKey)
    {
    }

    public void setDomain(Domain domain)
    {
    }

    public void setOrientation(Orientation orientation)
    {
    }
}
