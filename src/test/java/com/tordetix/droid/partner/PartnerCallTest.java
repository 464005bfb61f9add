/*
 * Drives PartnerCall.thirdPartyInvoke, the string command entry into the partner SDK, against
 * BDGameSDK and checks what reaches the game, the toasts and the SDK log. Parameters arrive as one
 * string with fields split by newlines. Results go back as a partnerInvokeResult line naming the
 * command, a status code and any payload.
 */
package com.tordetix.droid.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;
import com.tordetix.EngineTestRunner;
import com.tordetix.HttpListener;
import com.tordetix.droid.Activity.NDKChumoActivity;
import com.tordetix.mango.nitianex.NiTianApplicationEx;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(EngineTestRunner.class)
public class PartnerCallTest
{
    private ActivityController<NDKChumoActivity> controller;

    @Before
    public void start()
    {
        controller = Robolectric.buildActivity(NDKChumoActivity.class).setup();
    }

    /**
     * In this test build, messages meant for the game engine are captured in the log under the tag
     * game, in the order they were sent.
     */
    private static List<ShadowLog.LogItem> game()
    {
        return ShadowLog.getLogsForTag("game");
    }

    @Test
    public void loginSendsTheUidAndTokenToTheGame() throws Exception
    {
        PartnerCall.thirdPartyInvoke("login", "");
        // The uid and the access token come back as one payload joined by a newline.
        assertEquals("partnerInvokeResult login 0 " + BDGameSDK.getLoginUid() + "\n" + BDGameSDK.getLoginAccessToken(),
                game().get(0).msg);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Tearing the activity down logs the SDK user out.
        controller.pause().stop().destroy();
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void chargeAsksForTheOrderAndShowsTheAnswer() throws Exception
    {
        PartnerCall.thirdPartyInvoke("charge", "A100\n600");
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").get(0).msg.startsWith("pay order A100, 600 cents"));
        assertEquals("支付失败：unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badChargeParamsAreCaughtOrReported() throws Exception
    {
        // A charge with only the order field, the user center and an unknown command must all
        // return without reaching the SDK's pay call. A non-numeric amount instead fails, and that
        // failure is posted to the dump URL as a Java dump.
        PartnerCall.thirdPartyInvoke("charge", "A100");
        PartnerCall.thirdPartyInvoke("usercenter", "");
        PartnerCall.thirdPartyInvoke("unknown", "");
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").isEmpty());

        HttpListener server = new HttpListener();
        NiTianApplicationEx.DUMP_FILE_URL = server.url();
        PartnerCall.thirdPartyInvoke("charge", "A100\nsix");
        assertEquals("/BreakpadServer/dumpupload_java", server.next(10000).uri.getPath());
        server.stop();
    }

    @Test
    public void accountSwitchAndInvalidSessionResetTheClient() throws Exception
    {
        PartnerCall.thirdPartyInvoke("usercenter", "");
        // Firing the stored account-change and session-invalid listeners directly plays the SDK's
        // own events; each sends the same resetclient line.
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals("partnerInvokeResult resetclient 0 ", game().get(0).msg);
        assertEquals("partnerInvokeResult resetclient 0 ", game().get(1).msg);
        assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
