/*
 * Tests the settings screen: it shows stored reminder times, saves choices to preferences,
 * schedules or cancels the daily reminder alarms and enables or disables the boot receiver. Later
 * tests fire alarms to check the notifications they post, and rebuild alarms through the boot
 * receiver. salvar drives the save path with given switches and times. alarme finds a scheduled
 * alarm by receiver class and request code, so each reminder is checked on its own.
 */
package com.quameren.nmrkbrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private List<ScheduledAlarm> alarmes() {
        // Copies the shadow's scheduled alarms into a new list for the lookups below.
        return new ArrayList<>(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
    }

    /** The alarm whose broadcast goes to the given receiver with the given request code. */
    private ScheduledAlarm alarme(Class<?> receiver, int codigo) {
        for (ScheduledAlarm a : alarmes()) {
            // Both receiver class and request code must match; with none matching the result is
            // null, which the tests use to see that an alarm was cancelled.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())
                    && shadowOf(a.operation).getRequestCode() == codigo) {
                return a;
            }
        }
        return null;
    }

    /**
     * Hour and minute are read in the default time zone; the alarm must wake the device and repeat
     * once a day.
     */
    private static void assertDiario(ScheduledAlarm alarme, int hora, int minuto) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarme.triggerAtTime);
        assertEquals(hora, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minuto, c.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarme.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarme.interval);
    }

    private int estadoBootReceiver() {
        // Reports whether the boot receiver is enabled, disabled or at its default state.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class));
    }

    /**
     * The activity is returned so the toast and whether it finished can be checked after save.
     */
    private static SettingsActivity salvar(boolean msg, String horaMsg, boolean daim, String horaDaim) {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) s.findViewById(R.id.swtReminderMsg)).setChecked(msg);
        ((EditText) s.findViewById(R.id.edtHoraMsg)).setText(horaMsg);
        ((Switch) s.findViewById(R.id.swtReminderDaim)).setChecked(daim);
        ((EditText) s.findViewById(R.id.edtHoraDaim)).setText(horaDaim);
        s.findViewById(R.id.btGravar).performClick();
        return s;
    }

    @Test
    public void opensWithStoredValuesAndSaveStoresSchedulesAndEnablesBoot() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With nothing stored the fields show 10:00 and 19:00.
        assertEquals("10:00", ((EditText) s.findViewById(R.id.edtHoraMsg)).getText().toString());
        assertEquals("19:00", ((EditText) s.findViewById(R.id.edtHoraDaim)).getText().toString());
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rgHorizVert).getVisibility());
        // These clicks are read back below as horizontal false, velocidade 2 and sino 1.
        s.findViewById(R.id.rbVertical).performClick();
        s.findViewById(R.id.rbDaimokuSensei).performClick();
        s.findViewById(R.id.rbSinoPequeno).performClick();
        assertEquals(R.drawable.sino, shadowOf(((ImageView) s.findViewById(R.id.imgSino)).getDrawable()).getCreatedFromResId());
        ((EditText) s.findViewById(R.id.edtHoraMsg)).setText("0730");
        ((EditText) s.findViewById(R.id.edtHoraDaim)).setText("2115");
        s.findViewById(R.id.btGravar).performClick();

        assertEquals(s.getString(R.string.opcoes_salvas), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
        android.content.SharedPreferences p = MainActivityTest.prefs();
        assertEquals("한국어", p.getString("idioma", ""));
        assertEquals("0730", p.getString("horaMsg", ""));
        assertEquals("2115", p.getString("horaDaim", ""));
        assertEquals(2, p.getInt("velocidade", 0));
        assertEquals(1, p.getInt("sino", 0));
        assertFalse(p.getBoolean("horizontal", true));

        // Request code 200 is the message reminder and 300 the daimoku reminder.
        assertDiario(alarme(NotificationReceiver.class, 200), 7, 30);
        assertDiario(alarme(NotificationReceiver.class, 300), 21, 15);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, estadoBootReceiver());
    }

    @Test
    public void switchingARemindersOffRemovesItsAlarmAndBothOffDisablesBoot() {
        salvar(true, "0800", true, "2000");
        // Turning only the message reminder off removes alarm 200, keeps 300 and leaves boot
        // enabled while one reminder remains.
        salvar(false, "0800", true, "2000");
        assertEquals(null, alarme(NotificationReceiver.class, 200));
        assertNotNull(alarme(NotificationReceiver.class, 300));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, estadoBootReceiver());

        salvar(false, "0800", false, "2000");
        assertTrue(alarmes().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, estadoBootReceiver());
    }

    @Test
    public void timeOutOfRangeOrIncompleteIsRefusedAndNothingStored() {
        // Each pair holds one bad time beside a valid one: hour 25, minute 75, an empty field and
        // only two digits, so refusal is checked for both fields.
        for (String[] horas : new String[][]{{"2500", "1900"}, {"1000", "1075"}, {"", "1900"}, {"1000", "19"}}) {
            SettingsActivity s = salvar(true, horas[0], true, horas[1]);
            assertEquals(s.getString(R.string.hora_invalida), ShadowToast.getTextOfLatestToast());
            assertFalse(s.isFinishing());
        }
        // After all four refusals nothing has been stored or scheduled.
        assertFalse(MainActivityTest.prefs().contains("horaMsg"));
        assertTrue(alarmes().isEmpty());
    }

    @Test
    public void firedReminderPostsItsNotificationOnARegisteredChannel() throws Exception {
        salvar(true, "0800", true, "2000");
        // Sending the pending intent delivers the broadcast as the alarm would; idling the looper
        // lets the receiver run.
        alarme(NotificationReceiver.class, 300).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the same 300 as the alarm's request code.
        Notification n = shadowOf(nm).getNotification(300);
        assertEquals("notifyNmrkDaimBrDaim", n.getChannelId());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(app.getString(R.string.notific_msg_hora_daimoku), shadowOf(n).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootRecreatesBothRemindersFromTheStoredTimes() throws Exception {
        // Only the times are stored; the boot receiver reads them back, so "1030" becomes 10:30
        // and "1945" 19:45.
        MainActivityTest.prefs().edit().putString("horaMsg", "1030").putString("horaDaim", "1945").commit();
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        // The boot path schedules AlarmReceiver and AlarmReceiverDaim with request code
        // ALARM_TYPE_RTC, not the NotificationReceiver alarms that saving creates, and the daimoku
        // one posts under id ALARM_TYPE_RTC_DAIM.
        assertDiario(alarme(AlarmReceiver.class, NotificationHelper.ALARM_TYPE_RTC), 10, 30);
        ScheduledAlarm daim = alarme(AlarmReceiverDaim.class, NotificationHelper.ALARM_TYPE_RTC);
        assertDiario(daim, 19, 45);

        daim.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NotificationHelper.ALARM_TYPE_RTC_DAIM);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
