/*
 * Starts the game activity under Robolectric and checks, in one pass, what that start leaves
 * behind. It checks the UI mode copied from the config and the activity registered as the main
 * activity. It also checks for a SurfaceView as the first content view, a started ShareSDK, the
 * keep-screen-on flag and a logged analytics resume call.
 */
package com.tordetix.droid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.tordetix.android.Platform;
import com.tordetix.mango.GlobalVar;
import com.tordetix.mango.nitianex.NiTianApplicationEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.tordetix.EngineTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(EngineTestRunner.class)
public class NDKChumoActivityTest
{
    @Test
    public void startSetsUpTheEngineAndThePartnerSdks()
    {
        // setup() runs create, start, resume and makes the activity visible, so the onResume
        // analytics log checked below already exists.
        ActivityController<NDKChumoActivity> controller = Robolectric.buildActivity(NDKChumoActivity.class).setup();
        NDKChumoActivity activity = controller.get();

        assertNotNull(GlobalVar.uiMode);
        assertEquals(NiTianApplicationEx.configdata.get("uiModel"), GlobalVar.uiMode);
        assertSame(activity, Platform.mainActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof SurfaceView);
        assertTrue(ShareSDK.isStarted());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(ShadowLog.getLogsForTag("TalkingData").get(0).msg.startsWith("onResume"));

        // The ad page made by the Baidu SDK's init takes every lifecycle call.
        controller.pause().stop().destroy();
    }
}
