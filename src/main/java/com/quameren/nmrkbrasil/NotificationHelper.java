package com.quameren.nmrkbrasil;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * Daily reminder alarms set again after a reboot, and the notification manager with the reminder
 * channels registered.
 */
public class NotificationHelper {

    /** Request code of the alarms and id of the notifications they post. */
    public static final int ALARM_TYPE_RTC = 100;

    /** Id of the daimoku reminder's notification, so that it does not replace the message one. */
    public static final int ALARM_TYPE_RTC_DAIM = 101;

    /**
     * The channels are registered on every call (API 26 and up), so whatever posts through this
     * manager has its channel.
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("notifyNmrkDaimBr",
                    context.getString(R.string.lembrete_msg), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel("notifyNmrkDaimBrDaim",
                    context.getString(R.string.lembrete_daim), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /** The message reminder: AlarmReceiver, every day at hour:minute. */
    public static void scheduleRepeatingRTCNotification(Context context, String hour, String minute) {
        scheduleRepeating(context, AlarmReceiver.class, hour, minute);
    }

    /** The daimoku reminder: AlarmReceiverDaim, every day at hour:minute. */
    public static void scheduleRepeatingRTCNotificationDaim(Context context, String hour, String minute) {
        scheduleRepeating(context, AlarmReceiverDaim.class, hour, minute);
    }

    private static void scheduleRepeating(Context context, Class<? extends BroadcastReceiver> receiver,
                                          String hour, String minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
        calendar.set(Calendar.SECOND, 0);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC,
                new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}
