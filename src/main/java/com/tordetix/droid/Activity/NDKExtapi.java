/*
 * Static helpers for native code that read device state, keep the screen awake and open a web page
 * in WebActivity. Memory figures are whole megabytes, clamped to zero.
 */
package com.tordetix.droid.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.tordetix.android.Platform;

public class NDKExtapi {
    /**
     * Keeps this default until setPhoneNumber finds a non-null line number.
     */
    public static String phoneNumber="123456";

    public static String getPhoneNumber(){
        return phoneNumber;
    }
    public static int getAvailMemory() {
        ActivityManager am=(ActivityManager)Platform.mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes become whole megabytes, with the remainder dropped. For example, 1,610,612,736
        // bytes gives 1536, and a value of zero or less gives 0.
        return mi.availMem<=0?0:(int)(mi.availMem/(1024*1024));
    }

    public static void setPhoneNumber(){
        TelephonyManager tm = (TelephonyManager)Platform.mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // A null line number leaves the previous value, so the default survives on devices that
        // report none.
        if(tm.getLine1Number()!=null)
            phoneNumber = tm.getLine1Number();
    }
    
    public static void setKeepScreenOn()
    {
    	Platform.mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    public static void openWebView(String url){
    	 // The URL travels to WebActivity as the "url" extra.
    	 Intent  intent  =  new  Intent(Platform.mainActivity, WebActivity.class); 
    	 intent.putExtra("url", url);
    	 Platform.mainActivity.startActivity(intent);
     
    }
    
    public static int getNativeHeapSize() {
    	// The same bytes-to-MB truncation as getAvailMemory, so a heap under 1 MB reports 0.
    	int size = (int)(Debug.getNativeHeapSize()/(1024*1024));
    	return size>0?size:0;
    }
    
    public static int getNativeHeapAllocSize() {
    	int size =  (int)(Debug.getNativeHeapAllocatedSize()/(1024*1024));
    	return size>0?size:0;
    }
    
    public static int getNativeHeapFreeSize() {
    	int size =  (int)(Debug.getNativeHeapFreeSize()/(1024*1024));
    	return size>0?size:0;
    }
    
}
