/*
 * Entry point for native code to run partner commands. It casts the global application to
 * NDKChumoApplication, calls operate, and prints any Throwable instead of passing it on.
 */
package com.tordetix.droid.partner;

import com.tordetix.android.MangoApplication;
import com.tordetix.droid.Activity.NDKChumoApplication;

import java.io.IOException;

public class PartnerCall {
    public static void thirdPartyInvoke(String cmd, String params) throws IOException {
        try {
            ((NDKChumoApplication) MangoApplication.instance).operate(cmd, params);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
