/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

/**
 * Init succeeds; login succeeds with a uid and a token made here; pay answers payResult.
 */
public class BDGameSDK
{
    /** Pay's answer: -31, unpaid. Only a test's own call sets another. */
    public static int payResult = -31;
    /** The listeners the game registered, for the SDK (here a test) to fire. */
    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;
    private static String uid;
    private static String accessToken;

    public static void oldDKSdkSetting(String appId, String appKey)
    {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response)
    {
        response.onResponse(0, "init", null);
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener)
    {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener)
    {
        sessionInvalidListener = listener;
    }

    public static void login(IResponse<Void> response)
    {
        // Unlike Baidu's real sign-in, which signs the player in to a Baidu account, no page is
        // shown and nothing is checked: the uid is a random non-negative int as text and the token
        // a random UUID, both replaced on every call and cleared by logout.
        uid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        accessToken = UUID.randomUUID().toString();
        response.onResponse(0, "login", null);
    }

    public static String getLoginUid()
    {
        return uid;
    }

    public static String getLoginAccessToken()
    {
        return accessToken;
    }

    public static boolean isLogined()
    {
        return uid != null;
    }

    public static void logout()
    {
        uid = null;
        accessToken = null;
    }

    public static void destroy()
    {
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response)
    {
        Log.i("BDGameSDK", "pay " + order);
        // Unlike Baidu's billing, no charge is ever made. The listener gets payResult at once,
        // before pay returns, with the same order object, and only a payResult of 0 reads as paid.
        response.onResponse(payResult, payResult == 0 ? "paid" : "unpaid", order);
    }
}
