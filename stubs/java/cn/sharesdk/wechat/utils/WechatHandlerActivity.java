/*
 * Stand-in for ShareSDK, a sharing service that is not rebuilt here: a plain replacement that lets
 * the game's code run. See README.md.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started with a WeChat request's fields as extras: command type 3 (get a message) or 4 (show a
 * message), title, description and, for an app-extension message, its extInfo. Hands the message
 * to the overrides, then finishes.
 */
public class WechatHandlerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        Intent request = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = request.getStringExtra("_wxobject_title");
        msg.description = request.getStringExtra("_wxobject_description");
        if ("WXAppExtendObject".equals(request.getStringExtra("_wxobject_identifier_")))
        {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = request.getStringExtra("_wxappextendobject_extInfo");
            msg.mediaObject = object;
        }
        int command = request.getIntExtra("_wxapi_command_type", 0);
        if (command == 3)
        {
            onGetMessageFromWXReq(msg);
        }
        else if (command == 4)
        {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
    }
}
