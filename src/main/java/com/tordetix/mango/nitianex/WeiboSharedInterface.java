/*
 * Connects native game code to Android sharing, email and scheduled local notifications through
 * static entry points. A lazily created singleton holds the Activity passed to init. init must run
 * before operate does anything, and it also starts ShareSDK, which destory stops. operate fills in
 * missing text from the title and passes every share field to showShare. showShare builds an
 * OnekeyShare request and adds optional fields only when they are non-empty. The email and
 * notification calls use the application context from NDKApplication instead and catch their own
 * exceptions.
 */
package com.tordetix.mango.nitianex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tordetix.mango.ndk.NDKApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboSharedInterface 
{
	private static String TAG = "WeiboSharedInterface";
	public void init(Activity context)
	{		
		// The Activity is kept because showShare needs it for the files directory, the APK path
		// and hosting the share UI, and destory reuses it.
		this.context = context;
		ShareSDK.initSDK(context);
	}
	
	public void destory()
	{
		ShareSDK.stopSDK(context);
	}
	
	public static WeiboSharedInterface getInstance()
	{
		if (null == instance)
		{
			instance = new WeiboSharedInterface();
		}
		return instance;
	}
	
	// 分享功能实现代码，使用ShareSDK框架
	public static void operate(String platform, String title, String titleurl, String text, String imgname, String imgurl, String OwnComment, String QQSite, String QQSiteurl)
	{  
		// Without a prior init, the share request is dropped with no error and no callback.
		if (null != getInstance().context)
		{	
			// Shares started here always show the UI and are never silent.
			boolean silent = false;
			
			// Null or empty text falls back to the title, e.g. text "" with title "Win" shares
			// "Win"; the title itself may still be null.
			if (null == text || text.equals(""))
			{
				text= title;
			}
			
			getInstance().showShare(silent, platform, title, titleurl, text, imgname, imgurl, OwnComment, QQSite, QQSiteurl);
		}
	}
	
	public static WeiboSharedInterface instance = null;
	/**
	 * Set only by init and null until then, which is the condition operate checks.
	 */
	public Activity context = null;
	
	// 分享功能具体实现，使用ShareSDK默认UI
	private void showShare(boolean silent, String platform, String title, String titleurl, String text, String imgname, String imgurl, String OwnComment, String QQSite, String QQSiteurl) 
	{
		OnekeyShare oks = new OnekeyShare();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		if (null != titleurl && titleurl.length() > 0)
		oks.setTitleUrl(titleurl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(text);
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		if (null != imgname && imgname.length() > 0)
		{
			// The image name is resolved under the app's internal files directory, e.g. "shot.png"
			// becomes <filesDir>/shot.png; a missing file only leaves the local image unset, and
			// imgurl may still supply one.
			String imagepathtmp = this.context.getApplication().getFilesDir().getAbsolutePath() + "/" + imgname;
			File file = new File(imagepathtmp);
			// 仅当文件存在时才设置图片路径
			if (file.exists())
			{
				oks.setImagePath(imagepathtmp);
			}
			Log.e(TAG, "path:" + imagepathtmp);
		}
		
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		if (null != imgurl && imgurl.length() > 0)
		oks.setImageUrl(imgurl);
		// url在微信、Facebook和Twitter中使用
		if (null != titleurl && titleurl.length() > 0)
		oks.setUrl(titleurl);
		// filePath是待分享应用程序的本地路径，仅在微信和易信中使用
		oks.setFilePath(this.context.getApplicationInfo().sourceDir);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(OwnComment);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(QQSite);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		if (null != QQSiteurl && QQSiteurl.length() > 0)
		oks.setSiteUrl(QQSiteurl);
		// 设置该参数为true，可以静默分享
		oks.setSilent(silent);
		// 设置分享到哪个平台，设置此参数后，直接调用该平台进行分享，不再弹窗选择平台
		if (null != platform && platform.length() > 0)
		{
			// A non-empty platform shares straight to that platform; otherwise the platform picker
			// is shown.
			oks.setPlatform(platform);
		}

		// 设置一个分享的回调函数，该回调用于客户端分享
		oks.setCallback(new OneKeyShareCallback());
		// show needs the Activity from init to host the share UI.
		oks.show(this.context);
	}
	
	
	
	/**
	 * Encodes the same share fields as named Intent extras instead of calling OnekeyShare; site
	 * and siteUrl come from fixed strings rather than the QQSite arguments.
	 */
	private Intent getShareIntent(boolean silent, String platform, String title, String titleurl, String text, String imgname, String imgurl, String OwnComment, String QQSite, String QQSiteUrl) 
	{
		Intent intent = new Intent();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		
		intent.putExtra("notif_title", title);
		intent.putExtra("title", title);
		
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		intent.putExtra("titleUrl", titleurl);
				
		// text是分享文本，所有平台都需要这个字段
		intent.putExtra("text", text); 
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		
		String imagepathtmp = NiTianApplicationEx.sLocalDataPath + "/" + imgname;
		File file = new File(imagepathtmp);
		// 若目录下没有此文件，改用应用files目录下的路径
		if (!file.exists()) {
			// Falls back to the files-directory path without checking that it exists, so imagePath
			// and thumbPath hold one of the two paths even when neither file is present.
			imagepathtmp = this.context.getApplication().getFilesDir().getAbsolutePath() + "/" + imgname;
		}
		
		intent.putExtra("imagePath", imagepathtmp); 
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		intent.putExtra("imageUrl", imgurl); 
		
		intent.putExtra("thumbPath", imagepathtmp);
		
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		intent.putExtra("comment", OwnComment); 
		// site是分享此内容的网站名称，仅在QQ空间使用
		intent.putExtra("site", "逆天仙魔录"); 
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		intent.putExtra("siteUrl", "http://www.studio.example/nt"); 
		// 设置分享到哪个平台，设置此参数后，直接调用该平台进行分享，不再弹窗选择平台
		if (null != platform && platform.length() > 0)
		{
			intent.putExtra("platform", platform);
		}
		
		// 设置该参数为true，可以静默分享
		intent.putExtra("silent", silent); 

		// 设置一个分享的回调函数，该回调用于客户端分享
		intent.putExtra("callback", OneKeyShareCallback.class.getName()); 

		return intent;
	}
	
	
	// 实现调用系统邮箱功能
	public static void sendEmail(String emailAddress, String subject, String body, String cc)
	{
		try
		{
			Intent data = new Intent(Intent.ACTION_SEND);
			data.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});  
			data.putExtra(Intent.EXTRA_SUBJECT, subject);  
			data.putExtra(Intent.EXTRA_TEXT, body);  
			data.putExtra(Intent.EXTRA_CC, new String[]{cc}); // 抄送人  
			data.setType("message/rfc822");  
			// Launches from the application context held by NDKApplication; any failure, such as
			// no app handling the send action, is reported through sendjavadump.
			NDKApplication.context.startActivity(data); 
		}catch(Exception e)
		{
			NiTianApplicationEx.sendjavadump(e);
		}
	}
	
	public static void addLocalNotifycation(String data, String messageContent, int tag)
	{
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The date is parsed in the device's default time zone; malformed input ends in the
			// catch, and no notification is scheduled.
			Date dt = sdf.parse(data);
			
			//将时间转换为 long			
			long when = dt.getTime();			
			// The delay is the target time minus now, e.g. a target 90 seconds ahead passes 90000
			// ms; a date in the past gives a negative delay.
			LocalNotificationService.sendNotification(NDKApplication.context, tag, messageContent, 1, when - System.currentTimeMillis());
			
			Log.e(TAG, "localnotify:" + data + " msg:" + messageContent + " tag:" + tag );
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void addLocalNotifycation(String data, String messageContent, int tag, int intervalForDay)
	{
		try {
			if (intervalForDay == 0)
			{
				// Zero days means no repeat, so the one-shot overload handles it.
				addLocalNotifycation(data, messageContent, tag);
			}
			else
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dt = sdf.parse(data);
				
				//将时间转换为 long			
				long when = dt.getTime();
				
				// The 24L makes the product long before it can overflow int: 30 days is
				// 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
				long interval = intervalForDay * 24L * 60 * 60 * 1000; 
				LocalNotificationService.sendNotification(NDKApplication.context, tag, messageContent, 1, when - System.currentTimeMillis(), interval);
				Log.e(TAG, "data:" + data + " msg:" + messageContent + " tag:" + tag + " day:" + intervalForDay  + " leave:" + ( when - System.currentTimeMillis() ) );
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void removeLocalNotifycation(int isAll, int tag)
	{
		try {
			// Any non-zero isAll cancels every notification, and tag is then ignored.
			if (isAll != 0)
			{
				LocalNotificationService.cancelAllNotifications(NDKApplication.context);
			}
			else
			{
				LocalNotificationService.cancelNotification(NDKApplication.context, tag);
			}
			
			Log.e(TAG, "isAll:" + isAll + " tag:" + tag );
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
