/*
 * Schedules, delivers and cancels local notifications keyed by an int tag. sendNotification packs
 * the message into a broadcast intent, sets an alarm for it and records the tag in private
 * preferences. When the alarm fires, onReceive builds the notification and posts it under the tag.
 * Cancelling clears the alarm, the shown notification and the record, and the records are what let
 * cancelAllNotifications reach every scheduled tag.
 */
package com.tordetix.mango.nitianex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * Local notifications: an alarm per tag broadcasts to this receiver, which posts the notification
 * with the tag as its id. Scheduled tags are kept so that all of them can be cancelled.
 */
public class LocalNotificationService extends BroadcastReceiver
{
    private static final String CHANNEL = "local";
    private static final String TAGS = "local_notifications";

    public static void sendNotification(Context context, int tag, String message, int number, long delayMs)
    {
        // An interval of 0 makes this a one-shot alarm.
        sendNotification(context, tag, message, number, delayMs, 0);
    }

    /**
     * An interval above 0 repeats the notification every intervalMs after the first one.
     */
    public static void sendNotification(Context context, int tag, String message, int number, long delayMs, long intervalMs)
    {
        Intent intent = new Intent(context, LocalNotificationService.class);
        intent.putExtra("tag", tag);
        intent.putExtra("message", message);
        intent.putExtra("number", number);
        PendingIntent operation = operation(context, tag, intent);
        // Wall-clock time, as RTC_WAKEUP expects: a delay of 60000 fires about a minute from now
        // and wakes the device if it is asleep.
        long when = System.currentTimeMillis() + delayMs;
        if (intervalMs > 0)
        {
            alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, when, intervalMs, operation);
        }
        else
        {
            alarms(context).set(AlarmManager.RTC_WAKEUP, when, operation);
        }
        // The key is the tag as text, e.g. "7"; a one-shot tag stays recorded after it fires,
        // until it is cancelled.
        tags(context).edit().putBoolean(String.valueOf(tag), true).apply();
    }

    public static void cancelNotification(Context context, int tag)
    {
        // A bare intent is enough, because the pending intent is matched by tag and target, not by
        // extras.
        alarms(context).cancel(operation(context, tag, new Intent(context, LocalNotificationService.class)));
        notifications(context).cancel(tag);
        tags(context).edit().remove(String.valueOf(tag)).apply();
    }

    public static void cancelAllNotifications(Context context)
    {
        for (String tag : tags(context).getAll().keySet())
        {
            cancelNotification(context, Integer.parseInt(tag));
        }
        notifications(context).cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = notifications(context);
        ApplicationInfo app = context.getApplicationInfo();
        CharSequence appName = app.loadLabel(context.getPackageManager());
        // Calling createNotificationChannel again with an existing id makes no second channel; the
        // app's label names the channel and titles the notification.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(app.icon)
                .setContentTitle(appName)
                .setContentText(intent.getStringExtra("message"))
                .setNumber(intent.getIntExtra("number", 0))
                .setAutoCancel(true)
                .build();
        // Posting with the tag as id replaces a notification already shown for that tag; a missing
        // tag extra gives id 0.
        manager.notify(intent.getIntExtra("tag", 0), notification);
    }

    /**
     * The broadcast of tag's alarm; alarms of one tag match whatever their extras.
     */
    private static PendingIntent operation(Context context, int tag, Intent intent)
    {
        // The tag as request code gives each tag its own pending intent. FLAG_UPDATE_CURRENT puts
        // the new message and number into an existing one, and setting an alarm for an equal
        // pending intent replaces the earlier alarm.
        return PendingIntent.getBroadcast(context, tag, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms(Context context)
    {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static NotificationManager notifications(Context context)
    {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences tags(Context context)
    {
        return context.getSharedPreferences(TAGS, Context.MODE_PRIVATE);
    }
}
