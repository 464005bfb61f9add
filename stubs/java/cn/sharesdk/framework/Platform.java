/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.framework;

public class Platform
{
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
