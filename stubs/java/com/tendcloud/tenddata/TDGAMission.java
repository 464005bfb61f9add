/*
 * Stand-in for the TalkingData game analytics SDK, which can't be had: it records each call with
 * its values through android.util.Log (tag TalkingData). See README.md.
 */
package com.tendcloud.tenddata;

public class TDGAMission
{
    public static void onBegin(String mission)
    {
        TalkingDataGA.record("onBegin", mission);
    }

    public static void onCompleted(String mission)
    {
        TalkingDataGA.record("onCompleted", mission);
    }

    public static void onFailed(String mission, String cause)
    {
        TalkingDataGA.record("onFailed", mission, cause);
    }
}
