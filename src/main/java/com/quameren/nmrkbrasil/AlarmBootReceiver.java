/*
 * Re-creates the two daily reminder alarms after the device finishes booting, because scheduled
 * alarms do not survive a reboot. It reads the "prefNmrkBr" preferences, where each reminder flag
 * defaults to true and each time has a fixed default. Each enabled reminder's time string is split
 * in two and handed to NotificationHelper for scheduling.
 */
package com.quameren.nmrkbrasil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class AlarmBootReceiver extends BroadcastReceiver {
    NotificationReceiver notificationReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other broadcast action is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Set the specific alarm to the right time
            try {
                // SharedPreferences
                SharedPreferences shp = context.getSharedPreferences("prefNmrkBr",
                        Context.MODE_PRIVATE);

                boolean lembreteMsg = shp.getBoolean("reminderMsg", true);
                boolean lembreteDaim = shp.getBoolean("reminderDaim", true);

                if (lembreteMsg) {
                    String stHora = shp.getString("horaMsg", "08:00");

                    // The split point is half the string length. The default "08:00" has length 5,
                    // so 5 / 2 = 2 and the parts are "08" and ":00".
                    NotificationHelper.scheduleRepeatingRTCNotification(context,
                            stHora.substring(0, stHora.length() / 2),
                            stHora.substring((stHora.length() / 2)));
                }
                if (lembreteDaim) {
                    String stHora = shp.getString("horaDaim", "19:00");

                    NotificationHelper.scheduleRepeatingRTCNotificationDaim(context,
                            stHora.substring(0, stHora.length() / 2),
                            stHora.substring((stHora.length() / 2)));
                }

            }catch (Exception e){
                // A failure while reading preferences or scheduling is logged and shown as a long
                // toast instead of escaping from onReceive.
                e.printStackTrace();
                Toast.makeText(context, "Error Message: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
}
