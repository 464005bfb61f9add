/*
 * Stand-in for the TalkingData game analytics SDK, which can't be had: it records each call with
 * its values through android.util.Log (tag TalkingData). See README.md.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency
{
    public static void onChargeRequest(String orderId, String iapId, int currencyAmount, String currencyType,
            int virtualCurrencyAmount, String paymentType)
    {
        TalkingDataGA.record("onChargeRequest", orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId)
    {
        TalkingDataGA.record("onChargeSuccess", orderId);
    }

    public static void onReward(int virtualCurrencyAmount, String reason)
    {
        TalkingDataGA.record("onReward", virtualCurrencyAmount, reason);
    }
}
