/*
 * Checks WeiboSharedInterface's share and mail calls and the WeChat entry activity. A share goes
 * through OnekeyShare, whose callback logs what it gets. It then reports to the game a weiboshare
 * line with status 0 for success, 1 for failure or 2 for cancel. Mail and WeChat requests are
 * checked through the started intent, toasts and logs.
 */
package com.tordetix.mango.nitianex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.framework.Platform;

import com.tordetix.ChumoNDK.wxapi.WXEntryActivity;
import com.tordetix.EngineTestRunner;
import com.tordetix.droid.Activity.NDKChumoActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(EngineTestRunner.class)
public class WeiboSharedInterfaceTest
{
    private NDKChumoActivity activity;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(NDKChumoActivity.class).setup().get();
    }

    private static void share(String text)
    {
        // Shares to SinaWeibo with the given text and the image file name shot.png, which the code
        // looks up in the app's files folder.
        WeiboSharedInterface.operate("SinaWeibo", "Title", "http://127.0.0.1/t", text, "shot.png", "", "nice", "site", "");
    }

    private static String shared()
    {
        // The first entry OneKeyShareCallback logged; the share fields appear in it as name=value
        // pairs.
        return ShadowLog.getLogsForTag("OneKeyShareCallback").get(0).msg;
    }

    private static String game()
    {
        return ShadowLog.getLogsForTag("game").get(0).msg;
    }

    @Test
    public void shareReportsSuccessToTheGame() throws Exception
    {
        File image = new File(activity.getFilesDir(), "shot.png");
        image.createNewFile();
        share("");
        // An empty text is replaced by the title.
        assertTrue(shared().contains("text=Title"));
        assertTrue(shared().contains("imagePath=" + image.getAbsolutePath()));
        assertEquals("partnerInvokeResult weiboshare 0 分享SinaWeibo成功", game());
    }

    @Test
    public void shareKeepsItsTextAndLeavesOutAMissingImage()
    {
        share("Own words");
        assertTrue(shared().contains("text=Own words"));
        // The image file was not created in this test, so no image path is set.
        assertFalse(shared().contains("imagePath"));
    }

    @Test
    public void shareAfterDestroyFailsAndBeforeInitIsDropped()
    {
        // After destory, ShareSDK is no longer started, so OnekeyShare calls onError and the game
        // gets status 1.
        WeiboSharedInterface.getInstance().destory();
        share("");
        assertEquals("partnerInvokeResult weiboshare 1 分享SinaWeibo失败", game());

        ShadowLog.clear();
        // With no context the share is dropped before anything reaches the game.
        WeiboSharedInterface.getInstance().context = null;
        share("");
        assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
    }

    @Test
    public void cancelIsReportedWithTwo()
    {
        new OneKeyShareCallback().onCancel(new Platform("SinaWeibo"), Platform.ACTION_SHARE);
        assertEquals("partnerInvokeResult weiboshare 2 取消SinaWeibo分享", game());
    }

    @Test
    public void sendEmailStartsAMailIntent()
    {
        WeiboSharedInterface.sendEmail("a@b.example", "Hi", "Body", "c@b.example");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] { "a@b.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] { "c@b.example" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
    }

    private Intent wechatRequest(String mediaType)
    {
        // Builds the extras a WeChat request bundle carries, so WXEntryActivity reads them as a
        // request; the media identifier decides between toasting the ext info and only logging.
        return new Intent(activity, WXEntryActivity.class).putExtra("_wxapi_command_type", 4)
                .putExtra("_wxobject_title", "Invite").putExtra("_wxobject_identifier_", mediaType)
                .putExtra("_wxappextendobject_extInfo", "room=7");
    }

    @Test
    public void wechatAppExtensionShowsItsExtInfo()
    {
        Robolectric.buildActivity(WXEntryActivity.class, wechatRequest("WXAppExtendObject")).setup();
        assertEquals("room=7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatOtherMediaOnlyLogs()
    {
        Robolectric.buildActivity(WXEntryActivity.class, wechatRequest("WXWebpageObject")).setup();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("WXEntryActivity").get(0).msg.contains("tile:Invite"));
    }
}
