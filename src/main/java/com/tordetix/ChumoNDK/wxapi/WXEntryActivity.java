/*
 * Receives messages that the WeChat share SDK forwards to this activity. Get-content requests are
 * only logged. Show-content requests log the title and description, and also display the payload's
 * extInfo text when the attached media is an app-extend object.
 */
package com.tordetix.ChumoNDK.wxapi;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity
{
    private String	TAG	= "WXEntryActivity";

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        Log.e(TAG, "onGetMessageFromWXReq--tile:" + msg.title + "  des:" + msg.description);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        Log.e(TAG, "onShowMessageFromWXReq--tile:" + msg.title + "  des:" + msg.description);
        if (msg != null && msg.mediaObject instanceof WXAppExtendObject)
        {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            // The toast shows extInfo exactly as the sender set it, with no parsing, for a short
            // duration.
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
