/*
 * Application object for the game that routes partner commands from native code to the Baidu SDK
 * wrapper and sends results back through NDKMain.partnerInvokeResult. It passes itself as the
 * callback, so every result, including "resetclient" from the SDK's listeners, arrives at
 * onInvokeResult.
 */
package com.tordetix.droid.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.tordetix.ChumoNDK.R;
import com.tordetix.droid.partner.BaiduInterface;
import com.tordetix.mango.ndk.NDKMain;
import com.tordetix.mango.nitianex.NiTianApplicationEx;
import com.tordetix.mango.partner.PartnerCallback;

import java.io.IOException;

public class NDKChumoApplication extends NiTianApplicationEx implements PartnerCallback {

    public NDKChumoApplication(Activity main) {
        super(main);
    }

    protected Class getResourceClass() {
        return R.class;
    }

    public void postCreate(Bundle icicle) {
        // The Baidu SDK is initialized only after the base post-creation work finishes.
        super.postCreate(icicle);
        BaiduInterface.getInstance().initSDK(context);
    }

    public void preCreate(Bundle icicle) {
        super.preCreate(icicle);
    }

    protected void showInfo(final String str){
        Runnable r = new Runnable(){
            public void run(){
            }
        };
        invoke(r);
    }

    /**
     * Unrecognized commands are ignored. For "charge", params pass through unchanged and must hold
     * the order id and the amount in cents separated by a newline.
     */
    public void operate(String cmd, String params) throws IOException {
        if ("login".equals(cmd)) {
            BaiduInterface.getInstance().invoke("login", "", this);
        }
        else if ("charge".equals(cmd)) {
            BaiduInterface.getInstance().invoke("charge", params, this);
        }
        else if ("usercenter".equals(cmd)) {
            BaiduInterface.getInstance().invoke("usercenter", "", this);
        }
    }

    public void onInvokeResult(String cmd, int retCode, String result) {
        NDKMain.partnerInvokeResult(cmd, retCode, result);
    }

}
