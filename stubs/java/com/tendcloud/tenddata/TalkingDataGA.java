/*
 * Stand-in for the TalkingData game analytics SDK, which can't be had: it records each call with
 * its values through android.util.Log (tag TalkingData). See README.md.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TalkingDataGA
{
    static void record(String call, Object... values)
    {
        // Unlike the TalkingData SDK, which reports these calls to its analytics service, each
        // call here only goes to logcat at info level, so nothing is counted anywhere.
        Log.i("TalkingData", call + " " + Arrays.toString(values));
    }

    public static void onResume(Activity activity)
    {
        record("onResume", activity.getClass().getName());
    }

    public static void onPause(Activity activity)
    {
        record("onPause", activity.getClass().getName());
    }

    public static void onEvent(String eventId, Map<String, Object> values)
    {
        record("onEvent", eventId, values);
    }
}
