/*
 * Wraps the Baidu game SDK behind the partner interface. initSDK configures and starts the SDK,
 * registers account-switch and session-expiry listeners, and creates the analytics and ad-page
 * helpers. invoke stores the caller's callback, which those listeners later use to send
 * "resetclient", and dispatches login, charge or usercenter work through Platform.invoke. The
 * lifecycle methods forward to the ad page and analytics, so initSDK must have completed first.
 */
package com.tordetix.droid.partner;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.tordetix.android.Platform;
import com.tordetix.mango.nitianex.NiTianApplicationEx;
import com.tordetix.mango.partner.PartnerCallback;
import com.tordetix.mango.partner.PartnerInterface;

public class BaiduInterface extends PartnerInterface {

    /********************************
     * 设置该应用百度账号中的app_id *
     *******************************/
    private static final int APP_ID = 0;
    /*******************************************
     * 设置该应用的API Key，即百度账号里的AK。 *
     ******************************************/
    private static final String APP_KEY = "YOUR_APP_KEY";

    // dk
    private static final String DK_APP_ID = "YOUR_DK_APP_ID";
    private static final String DK_APP_KEY = "YOUR_DK_APP_KEY";

    /**
     * The activity passed to initSDK. Toasts from every SDK callback use it.
     */
    private Activity	 			context;
    /**
     * The callback from the latest invoke call. It stays null until then, so listener events
     * before any invoke are dropped.
     */
    private PartnerCallback 		mcallback = null;
    private ActivityAnalytics 	mActivityAnalytics;
    private ActivityAdPage		mActivityAdPage;
    
    private String TAG = "BaiduInterface";

    /**
     * Creates the instance lazily on first call and returns the same one afterwards through the
     * inherited instance field.
     */
    public static BaiduInterface getInstance() {
        if (instance == null) {
            instance = new BaiduInterface();
        }
        return (BaiduInterface) instance;
    }

    public void initSDK(Activity context) {
    	try{
    		this.context = context;
    		
    		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
    		mBDGameSDKSetting.setAppID(APP_ID);
    		mBDGameSDKSetting.setAppKey(APP_KEY);
    		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE); //正式环境
    		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE); //设置游戏横竖屏
    	
    		BDGameSDK.oldDKSdkSetting(DK_APP_ID, DK_APP_KEY);

     		// Only a result code of 0 counts as success. Any other code just shows a failure toast
     		// and does not stop the rest of the setup.
     		BDGameSDK.init(context, mBDGameSDKSetting, new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        case 0: // 初始化成功
                            break;
                        default:
                             Toast.makeText(context, "启动失败", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
     		
     		
     		// When the user switches account from the floating window, native code is told
     		// "resetclient" so it can return to the start.
     		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                	switch (resultCode) {
                    case 0: // 悬浮窗切换账号
                    	if(null != mcallback)
                    	{
                    		mcallback.onInvokeResult("resetclient", 0, "");
                    	}
                        break;
 
                    default:
                        break;
                }
                }
            });
    		
    		// After the toast, the same "resetclient" signal is sent so the game returns to its
    		// starting screen.
    		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    if (resultCode == 0) {
                        Toast.makeText(context.getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                        //回到游戏初始界面
                        if(null != mcallback)
                    	{
                    		mcallback.onInvokeResult("resetclient", 0, "");
                    	}
                        
                    }
                }
            });
    		
    		mActivityAnalytics = new ActivityAnalytics(context);
    		mActivityAdPage = new ActivityAdPage(context, new ActivityAdPage.Listener() {

				@Override
				public void onClose() {
				}
    			
    		});
    		
    		
    	}
    	catch(final Exception ex) {
        	ex.printStackTrace();
            new Thread(new Runnable() {
            	public void run() {
            		NiTianApplicationEx.sendjavadump(ex);
            	}
        	}).start();
    	}
    }

    public void invoke(String cmd, final String param, final PartnerCallback callback) {
    	// Stored before dispatch so the SDK listeners in initSDK report to whoever called most
    	// recently.
    	mcallback = callback;
    	if ("login".equals(cmd)) {
    		login(callback);
    	}
        else if ("charge".equals(cmd)) {
            // Param must hold order id and price in cents separated by a newline. For example,
            // "A123\n600" charges 600 cents for order A123.
            String[] secs = param.split("\n");
            charge(secs[0], secs[1], callback);
        }
        else if ("usercenter".equals(cmd)) {
            usercenter();
        }
    }

    protected void login(final PartnerCallback callback) {
        Runnable r = new Runnable() {
            public void run() {
            	try { 
            		BDGameSDK.login(new IResponse<Void>() {
                        @Override
                        public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        	// Only success reaches the callback, with uid and access token joined
                        	// by a newline. Failure (-21) and cancel (-20) only show a toast, and
                        	// any other code shows an empty one.
                        	Log.d("login", "this resultCode is " + resultCode);
                        	String hint = "";
                            switch (resultCode) {
                                case 0: // 登录成功
                                	hint="登录成功";
                                	callback.onInvokeResult("login", 0, BDGameSDK.getLoginUid()+ "\n"+ BDGameSDK.getLoginAccessToken());
                                    break;
                                case -21: // 登录失败
                                	hint = "登录失败";
                                    break;
                                case -20: // 取消登录
                                	hint = "取消登录";
                                    break;
                                    
                            }
                            Toast.makeText(context.getApplicationContext(), hint, Toast.LENGTH_LONG).show();
                        }
                    });
            		
            	}
            	catch(final Exception ex) {
                	ex.printStackTrace();
                    new Thread(new Runnable() {
                    	public void run() {
                    		NiTianApplicationEx.sendjavadump(ex);
                    	}
                	}).start();
            	}
            	
            }
        };
        Platform.invoke(r);
    }

    protected void charge(final String orderId, final String money, final PartnerCallback callback) {
        Runnable r = new Runnable() {
            public void run() {
            	try { 
                	// The order id is used both as the order serial and as the extra info. The
                	// price string must parse as an integer, otherwise the NumberFormatException
                	// goes to the catch block below.
                	PayOrderInfo payOrderInfo = new PayOrderInfo();
                	payOrderInfo.setCooperatorOrderSerial(orderId); //订单号需要自行提供，必选
                	payOrderInfo.setProductName("元宝");
                	payOrderInfo.setTotalPriceCent(Integer.parseInt(money));  //商品金额，必选，单位是分，不能带符号！
                	payOrderInfo.setRatio(10); //必选
                	payOrderInfo.setExtInfo(orderId);  //可选， 方便用户标识用的extInfo
                	
                	// The pay result is only shown as a toast and never reaches the callback, so
                	// native code is not told the outcome here.
                	BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
                		@Override
                    	public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                    		String resultStr = "";
                    		switch (resultCode) {
                        		case 0: // 支付成功
                        			resultStr = "支付成功" + ":" + resultDesc;
                            		break;
                        		case -31: // 支付失败
                        			resultStr = "支付失败" + "：" + resultDesc;
                            		break;
                        		case -30: // 取消支付
                        			resultStr = "取消支付";
                            		break;
                        		case -32: // 支付结果未知
                        			resultStr = "订单已经提交，支付结果未知";
                            		break;
                        		default:
                            		break;
                    		}
                    		Toast.makeText(context.getApplicationContext(), resultStr, Toast.LENGTH_LONG).show();
                    	}
                	});
            		
            	}
            	catch(final Exception ex) {
                	ex.printStackTrace();
                    new Thread(new Runnable() {
                    	public void run() {
                    		NiTianApplicationEx.sendjavadump(ex);
                    	}
                	}).start();
            	}
            	
            }
        };
        Platform.invoke(r);
    }

    /**
     * Posts an empty task, so "usercenter" has no visible effect.
     */
    protected void usercenter() {
        Runnable r = new Runnable() {
            public void run() {
            }
        };
        Platform.invoke(r);
    }
    
    /**
     * Logs out only if the user is logged in, then destroys the SDK, then the ad page.
     */
    public void OnDestroy(){
    	if (BDGameSDK.isLogined())
    	{
    		BDGameSDK.logout();  //在不需要继续使用的时候调用logout接口进行退出账号登录状态
    	}
    	BDGameSDK.destroy();
    	
    	mActivityAdPage.onDestroy();
    }

    public void OnResume()
    {
    	mActivityAdPage.onResume();
    	mActivityAnalytics.onResume();
    }
    
    public void OnPause()
    {
    	mActivityAdPage.onPause();
    	mActivityAnalytics.onPause();
    }
    
    /**
     * Only the ad page needs the stop event. Analytics is driven by resume and pause alone.
     */
    public void OnStop()
    {
    	mActivityAdPage.onStop();
    }
}
