/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener
{
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
