/*
 * Handles the daimoku reminder alarm the same way the message reminder is handled: each alarm
 * posts a notification with the daimoku text that opens MainActivity when tapped. It uses
 * ALARM_TYPE_RTC_DAIM for the request code and notification id, plus its own channel id. As long
 * as that constant differs from ALARM_TYPE_RTC, the two reminders show as separate notifications.
 */
package com.quameren.nmrkbrasil;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class AlarmReceiverDaim extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent intMainActivity = new Intent(context, MainActivity.class);
        intMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);

        NotificationCompat.Builder nb = buildLocalNotification(context,
                PendingIntent.getActivity(context,NotificationHelper.ALARM_TYPE_RTC_DAIM,intMainActivity,PendingIntent.FLAG_UPDATE_CURRENT));
        // Reusing the same id means a repeated alarm updates the existing notification instead of
        // piling up new ones.
        notificationManager.notify(NotificationHelper.ALARM_TYPE_RTC_DAIM, nb.build());
    }

    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent){

        // Because this channel id differs from the message reminder's, the user can control the
        // two reminders separately in system settings, provided the channel has been created.
        return new NotificationCompat.Builder(context,"notifyNmrkDaimBrDaim")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notific_titulo))
                .setContentText(context.getString(R.string.notific_msg_hora_daimoku))
                .setAutoCancel(true); //Remove the notification from the notification bar after the user clicks it


    }
}
