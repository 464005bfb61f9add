/*
 * Schedules local notifications through WeiboSharedInterface and checks them with the alarm and
 * notification manager shadows. It covers the alarm time parsed from a date string, a repeat
 * interval given in days, the notification posted when the alarm's PendingIntent fires, and
 * removal of one tag or of all.
 */
package com.tordetix.mango.nitianex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tordetix.EngineTestRunner;
import com.tordetix.droid.Activity.NDKChumoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(EngineTestRunner.class)
public class LocalNotificationTest
{
    private NDKChumoActivity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;
    /**
     * Rounded down to a whole second because the date string keeps only seconds, so parsing it
     * gives back this exact time: 1000123456 ms becomes 1000123 s, plus 600, times 1000, which is
     * 1000723000 ms.
     */
    private final long inTenMinutes = (System.currentTimeMillis() / 1000 + 600) * 1000;
    /**
     * Formatted in the default time zone, so the code under test must parse in that zone too or
     * the alarm time check below fails by the zone offset.
     */
    private final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(inTenMinutes));

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(NDKChumoActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Sends each scheduled alarm's PendingIntent, then runs the main looper so the work those
     * sends queued actually runs and posts the notifications.
     */
    private void fireAll() throws Exception
    {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
        {
            alarm.operation.send();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notificationIsPostedWhenItsAlarmFires() throws Exception
    {
        WeiboSharedInterface.addLocalNotifycation(date, "Energy full", 3);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertTrue(Math.abs(alarm.triggerAtTime - inTenMinutes) < 1000);
        // An interval of 0 shows that the three-argument form schedules a one-shot alarm.
        assertEquals(0, alarm.interval);

        fireAll();
        // The notification id is the tag passed when scheduling.
        Notification posted = notifications.getNotification(3);
        assertEquals("ChumoNDK", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Energy full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(activity.getApplicationInfo().icon, posted.getSmallIcon().getResId());
    }

    @Test
    public void intervalInDaysRepeatsAndZeroIsOneShot()
    {
        WeiboSharedInterface.addLocalNotifycation(date, "Daily", 4, 1);
        WeiboSharedInterface.addLocalNotifycation(date, "Once", 5, 0);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // One day is 86400000 ms; summing the two intervals checks that one alarm repeats daily
        // and the other is one-shot, whatever order the shadow lists them in.
        assertEquals(24L * 60 * 60 * 1000, scheduled.get(0).interval + scheduled.get(1).interval);
    }

    @Test
    public void removeCancelsOneTagOrAll() throws Exception
    {
        WeiboSharedInterface.addLocalNotifycation(date, "Energy full", 3);
        WeiboSharedInterface.addLocalNotifycation(date, "Daily", 4, 1);
        fireAll();
        // A first argument of 0 removes only the given tag, both its alarm and its posted
        // notification; 1, used below with tag 0, removes every alarm and notification.
        WeiboSharedInterface.removeLocalNotifycation(0, 3);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNull(notifications.getNotification(3));
        assertEquals("Daily", notifications.getNotification(4).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        WeiboSharedInterface.removeLocalNotifycation(1, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, notifications.size());
    }

    @Test
    public void dateThatDoesNotParseSchedulesNothing()
    {
        WeiboSharedInterface.addLocalNotifycation("tomorrow", "Energy full", 3);
        WeiboSharedInterface.addLocalNotifycation("tomorrow", "Daily", 4, 1);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
