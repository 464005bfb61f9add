/*
 * Calls the static bridge methods of NDKExtapi and FormCallback that need a live activity, and
 * checks their effects through Robolectric shadows. The effects are the intents they start, the
 * phone number read from the telephony service, and memory sizes reported in whole megabytes.
 */
package com.tordetix.droid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.tordetix.EngineTestRunner;
import com.tordetix.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(EngineTestRunner.class)
public class NDKExtapiTest
{
    private NDKChumoActivity activity;

    @Before
    public void start()
    {
        // The static helpers work on the running activity, so each test needs one set up before it
        // calls them.
        activity = Robolectric.buildActivity(NDKChumoActivity.class).setup().get();
    }

    @Test
    public void openWebViewStartsWebActivityOnTheUrl()
    {
        NDKExtapi.openWebView("http://127.0.0.1/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Building WebActivity from the captured intent shows that the URL travels in the intent
        // and is loaded into the page's WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/notice", shadowOf(Views.shown(web, WebView.class).get(0)).getLastLoadedUrl());
    }

    @Test
    public void opencameraStartsTheCameraApp()
    {
        FormCallback.opencamera();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void phoneNumberIsTheLineNumberOrKeptWithoutOne()
    {
        NDKExtapi.phoneNumber = "123456";
        NDKExtapi.setPhoneNumber();
        assertEquals("123456", NDKExtapi.getPhoneNumber());
        // With no line number the preset value stays; once the telephony shadow reports one, the
        // next setPhoneNumber call replaces it.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        NDKExtapi.setPhoneNumber();
        assertEquals("13800000000", NDKExtapi.getPhoneNumber());
    }

    @Test
    public void memoryIsGivenInWholeMegabytes()
    {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1610612736L + 1000;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // 1610612736 bytes is exactly 1536 MB, and the extra 1000 bytes are dropped: 1610613736 /
        // 1048576 is about 1536.001, which truncates to 1536. For -1 the expected 0 is also what
        // truncating division gives.
        assertEquals(1536, NDKExtapi.getAvailMemory());
        info.availMem = -1;
        assertEquals(0, NDKExtapi.getAvailMemory());
        assertEquals(Debug.getNativeHeapAllocatedSize() / (1024 * 1024), NDKExtapi.getNativeHeapAllocSize());
        assertTrue(NDKExtapi.getNativeHeapSize() >= 0 && NDKExtapi.getNativeHeapFreeSize() >= 0);
    }
}
