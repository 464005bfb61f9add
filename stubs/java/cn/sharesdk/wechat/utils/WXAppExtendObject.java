/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject
{
    public String extInfo;
}
