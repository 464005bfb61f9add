/*
 * Forwards share results to the native layer through NDKMain.partnerInvokeResult under the
 * "weiboshare" command. The codes are 0 for success, 1 for an error and 2 for a cancel, each with
 * a message naming the platform.
 */
package com.tordetix.mango.nitianex;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tordetix.mango.ndk.NDKMain;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener
{
	private String TAG = "OneKeyShareCallback";
	/**
	 * Command name the native side uses to match every share result.
	 */
	private String callbackcmd = "weiboshare";
	@Override
	public void onCancel(Platform platform, int action)
	{
		Log.e(TAG,platform.getName() + "shared cancel!!");
		// Code 2 reports a user cancel; success and error use 0 and 1.
		NDKMain.partnerInvokeResult(callbackcmd,2,"取消" + platform.getName() +  "分享");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result)
	{
		Log.e(TAG,platform.getName() + " success:" + result.toString());
		NDKMain.partnerInvokeResult(callbackcmd,0,"分享" + platform.getName() + "成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable)
	{
		throwable.printStackTrace();
		Log.e(TAG,platform.getName() + " shared error!!");
		
		NDKMain.partnerInvokeResult(callbackcmd,1,"分享" + platform.getName() + "失败");
	}
}
