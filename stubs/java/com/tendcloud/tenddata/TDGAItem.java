/*
 * Stand-in for the TalkingData game analytics SDK, which can't be had: it records each call with
 * its values through android.util.Log (tag TalkingData). See README.md.
 */
package com.tendcloud.tenddata;

public class TDGAItem
{
    public static void onPurchase(String item, int number, int price)
    {
        TalkingDataGA.record("onPurchase", item, number, price);
    }

    public static void onUse(String item, int number)
    {
        TalkingDataGA.record("onUse", item, number);
    }
}
