/*
 * Hosts the game as the main activity. Its constructor sets global UI and GL settings, builds the
 * partner-aware application object, and starts TalkingData. Lifecycle callbacks forward to
 * TalkingData ("startapp"/"exitapp") and to the Baidu SDK wrapper. onCreate grabs the phone
 * number, keeps the screen on and creates the sensor before the superclass creation runs.
 */
package com.tordetix.droid.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tordetix.android.StandardActivity;
import com.tordetix.droid.partner.BaiduInterface;
import com.tordetix.mango.GlobalVar;
import com.tordetix.mango.nitianex.TalkingDataInterface;
import com.tordetix.mango.nitianex.WeiboSharedInterface;

import javax.microedition.lcdui.Canvas;

public class NDKChumoActivity extends StandardActivity {

    public NDKChumoActivity() {
        super();
		// Runs before the application object is built, so GlobalVar.uiMode and Canvas.GL_VERSION
		// already hold their values when it and the superclass start up.
		initNitianVar();
        application = new NDKChumoApplication(this);
        TalkingDataInterface.getInstance().init(this);
    }

    public void onCreate(Bundle icicle) {
        Log.e("NDKChumoActivity","oncreate");
        NDKExtapi.setPhoneNumber() ;
        NDKExtapi.setKeepScreenOn() ;
        // Created before super.onCreate so the sensor instance exists before the superclass
        // creation begins.
        NDKSensor.SensorInstance = new NDKSensor();
        super.onCreate(icicle);
        WeiboSharedInterface.getInstance().init(this);
    }

	@Override
    protected void onStop(){
       super.onStop();
       BaiduInterface.getInstance().OnStop();
    }

    @Override
    protected void onResume(){
        Log.e("NDKChumoActivity","oncreate");
        super.onResume();
        TalkingDataInterface.operate("startapp", "");
        BaiduInterface.getInstance().OnResume();
    }

    @Override
    protected void onPause(){
        Log.e("NDKChumoActivity","oncreate");
        super.onPause();
        TalkingDataInterface.operate("exitapp","");
        BaiduInterface.getInstance().OnPause();
    }

    @Override
    protected void onDestroy(){
      // The partner SDKs are released before super.onDestroy tears down the activity.
      WeiboSharedInterface.getInstance().destory();
      BaiduInterface.getInstance().OnDestroy();  
      super.onDestroy();
    }

	/**
	 * Left empty, so activity results are neither handled here nor passed to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	private void initNitianVar()
	{
        GlobalVar.uiMode = "AL";
        Canvas.GL_VERSION = 2;
	}
}
