/*
 * Shows the settings screen: onCreate fills each control from the "prefNmrkBr" preferences, and
 * the save button writes them back. Saving parses both reminder fields as "HH:MM" and rejects
 * out-of-range times. It then commits the preferences and calls tratarNotificacaoMsg and
 * tratarNotificacaoDaim. Each of those either schedules a daily repeating alarm, through
 * scheduleNotificationMsg or scheduleNotificationDaim, or cancels it using the same request code
 * (200 or 300). The calendarM and calendarD fields carry the chosen time from the tratar methods
 * into the schedule methods, so the schedule methods must run after them. The toca methods play
 * short sound previews.
 */
package com.quameren.nmrkbrasil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import java.util.Calendar;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Language name read from the preferences in onCreate; falls back to "PORTUGUES" when none is
     * stored or setting the locale throws.
     */
    String stIdioma;
    Switch swtReminderMsg, swtReminderDaim;
    TimePickerDialog timePickerDialogMsg;
    MaskedEditText edtHoraMsg,edtHoraDaim;
    SharedPreferences prefs;


    public RadioGroup rgHorizVert;

    public TextView textViewSentido;

    private String mLanguageCode = "en";

    PendingIntent pendingIntentMsg;
    PendingIntent pendingIntentDaim;
    String amPm;

    /**
     * Splits stored or typed time text on the colon, so "19:30" gives ["19", "30"]; text without a
     * colon gives a one-element array.
     */
    public String[] splitHoraMin(String hora){ return hora.split(":"); }

    ImageView imgSino;

    /**
     * Set by tratarNotificacaoMsg to today's date at the chosen hour and minute, then read by
     * scheduleNotificationMsg as the first trigger time; seconds and milliseconds keep the values
     * from the moment of creation.
     */
    Calendar calendarM;
    Calendar calendarD;

    String idiomaLocal;

    /**
     * Mirrors the stored "horizontal" flag at load time; the save handler reads the radio group
     * instead of this field.
     */
    public boolean bolHorizontal;

    /**
     * Filled by the save handler's parse and checked there before anything is written.
     */
    int intHoraMsg;
    int intMinMsg;
    int intHoraDaim;
    int intMinDaim;

    Intent intentMsg;
    Intent intentDaim;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
        Spinner spinner;
        RadioGroup rgDaimokuSpeed, rgGongyoSpeed, rgSino;
        RadioButton btDaimokuSpeed, btGongyoSpeed, btSino,btHorizVert;
        Button btGravar;

        // Child index of the direction radio group: 0 means horizontal (the default), 1 means
        // vertical, matching the save handler, which stores true only when child 0 is checked.
        int indiceHorizontal = 0;
        if(!prefs.getBoolean("horizontal",true))
            indiceHorizontal = 1;

        stIdioma = prefs.getString("idioma","");

        idiomaLocal = Locale.getDefault().getLanguage();
        // Applies the device language; if that throws, Portuguese is used for both the locale and
        // stIdioma.
        try{
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());

            if(stIdioma == "") {
                Toast.makeText(this, R.string.aviso_idioma, Toast.LENGTH_LONG).show();
                stIdioma = "PORTUGUES";

            }
        }catch(Exception ex){
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            ex.printStackTrace();


        }
        setContentView(R.layout.activity_settings);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        spinner = findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        btGravar = findViewById(R.id.btGravar);

        swtReminderMsg =  findViewById(R.id.swtReminderMsg);

        swtReminderDaim =  findViewById(R.id.swtReminderDaim);
        edtHoraMsg = findViewById(R.id.edtHoraMsg);
        edtHoraDaim =  findViewById(R.id.edtHoraDaim);

        imgSino = findViewById(R.id.imgSino);

        rgHorizVert = findViewById(R.id.rgHorizVert);

        textViewSentido = findViewById(R.id.textViewSentido);

        rgDaimokuSpeed = findViewById(R.id.rgDaimokuSpeed);
        rgGongyoSpeed = findViewById(R.id.rgGongyoSpeed);
        rgSino = findViewById(R.id.rgSino);
        swtReminderMsg.setChecked(prefs.getBoolean("reminderMsg",true));
        swtReminderDaim.setChecked(prefs.getBoolean("reminderDaim",true));
        // Times are stored without the colon, because save strips it, so "10:00" is kept as
        // "1000"; the defaults are "1000" and "1900".
        edtHoraMsg.setText(prefs.getString("horaMsg","1000"));
        edtHoraDaim.setText(prefs.getString("horaDaim","1900"));
        // Radio choices are stored as the child index within their group and restored with
        // getChildAt, so reordering the buttons in the layout changes what stored values select.
        btDaimokuSpeed = (RadioButton) rgDaimokuSpeed.getChildAt(prefs.getInt("velocidade",0));
        btDaimokuSpeed.setChecked(true);
        btGongyoSpeed = (RadioButton) rgGongyoSpeed.getChildAt(prefs.getInt("velGongyo",0));
        btGongyoSpeed.setChecked(true);
        btSino = (RadioButton) rgSino.getChildAt(prefs.getInt("sino",0));
        btSino.setChecked(true);
        // The language is stored as the spinner item's text, so it is found again by matching that
        // text in the adapter.
        spinner.setSelection(adapter.getPosition(prefs.getString("idioma","sem idioma")));
        // Bell index 0 shows the large bell image and any other index shows the small one, the
        // same pairing as tocaSinoGrande and tocaSinoPequeno.
        if(prefs.getInt("sino",0)==0)
            imgSino.setImageResource(R.drawable.sinogrande);
        else imgSino.setImageResource(R.drawable.sino);


        btHorizVert = (RadioButton) rgHorizVert.getChildAt(indiceHorizontal);
        btHorizVert.setChecked(true);

        if (prefs.getBoolean("horizontal",true))
            bolHorizontal=true;
        else bolHorizontal =false;

        // The direction choice is shown only while the spinner item at position 4 is selected;
        // INVISIBLE keeps its space in the layout. The listener below repeats this test so the
        // choice follows later selections.
        if(spinner.getSelectedItemPosition()==4)
        {
            textViewSentido.setVisibility(View.VISIBLE);
            rgHorizVert.setVisibility(View.VISIBLE);
        }
        else
        {
            textViewSentido.setVisibility(View.INVISIBLE);
            rgHorizVert.setVisibility(View.INVISIBLE);}



        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                if(spinner.getSelectedItemPosition()==4)
                {
                    textViewSentido.setVisibility(View.VISIBLE);
                    rgHorizVert.setVisibility(View.VISIBLE);
                }
                else
                {
                    textViewSentido.setVisibility(View.INVISIBLE);
                    rgHorizVert.setVisibility(View.INVISIBLE);}


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btGravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Local preferences object opened on the same file as the field; the tratar
                // methods read the field.
                SharedPreferences prefs = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // Expects "HH:MM" text. Text without a colon, or with non-digits, is an invalid
                // time, as is one out of range below.
                try {
                    String [] strHoraMin = edtHoraMsg.getText().toString().split(":");

                    intHoraMsg = Integer.parseInt(strHoraMin[0]);
                    intMinMsg = Integer.parseInt(strHoraMin[1]);


                    strHoraMin = edtHoraDaim.getText().toString().split(":");
                    intHoraDaim = Integer.parseInt(strHoraMin[0]);
                    intMinDaim = Integer.parseInt(strHoraMin[1]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Toast.makeText(SettingsActivity.this, R.string.hora_invalida, Toast.LENGTH_LONG).show();
                    return;
                }

                // Both times must have an hour below 24 and a minute below 60; for example,
                // "24:00" or "10:75" shows the invalid-time toast and nothing is saved.
                if((intHoraMsg<24&&intMinMsg<60)&&((intHoraDaim<24&&intMinDaim<60))) {

                    editor.putString("idioma", spinner.getSelectedItem().toString());
                    editor.putBoolean("reminderMsg", swtReminderMsg.isChecked());
                    // Colon removed so "19:30" is stored as "1930", the form onCreate loads back.
                    editor.putString("horaMsg", edtHoraMsg.getText().toString().replaceAll("[:]", ""));
                    editor.putBoolean("reminderDaim", swtReminderDaim.isChecked());
                    editor.putString("horaDaim", edtHoraDaim.getText().toString().replaceAll("[:]", ""));
                    // Stores the index of the checked button within its group, which onCreate
                    // turns back into a button with getChildAt.
                    editor.putInt("velocidade", rgDaimokuSpeed.indexOfChild(findViewById(rgDaimokuSpeed.getCheckedRadioButtonId())));
                    editor.putInt("velGongyo", rgGongyoSpeed.indexOfChild(findViewById(rgGongyoSpeed.getCheckedRadioButtonId())));
                    editor.putInt("sino", rgSino.indexOfChild(findViewById(rgSino.getCheckedRadioButtonId())));
                    if (rgHorizVert.indexOfChild(findViewById(rgHorizVert.getCheckedRadioButtonId())) == 0)
                        editor.putBoolean("horizontal", true);
                    else editor.putBoolean("horizontal", false);

                    // apply updates the in-memory preferences at once, so the tratar calls and the
                    // reminder checks below already see the values just written.
                    editor.apply();
                    // Each call schedules or cancels its own alarm according to the reminder flag
                    // just saved.
                    tratarNotificacaoMsg();
                    tratarNotificacaoDaim();


                    // The boot receiver stays enabled while either reminder is on and is disabled
                    // only when both are off.
                    if (prefs.getBoolean("reminderMsg",true))
                        enableBootReceiver(SettingsActivity.this);
                    else {
                        if (prefs.getBoolean("reminderDaim",true))
                            enableBootReceiver(SettingsActivity.this);
                        else
                            disableBootReceiver(SettingsActivity.this);

                    }
                    Toast.makeText(SettingsActivity.this, R.string.opcoes_salvas, Toast.LENGTH_LONG).show();


                    // Tells the calling activity through RESULT_OK and a "result" extra of true
                    // that settings were saved.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",true);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                }else
                    Toast.makeText(SettingsActivity.this, R.string.hora_invalida, Toast.LENGTH_LONG).show();
            }
        });


    }
    /**
     * When the message reminder is on, re-parses the field into calendarM and schedules request
     * code 200. For example, "07:30" gives today at 07:30, even if that time has already passed.
     * When the reminder is off, it cancels the alarm under that code.
     */
    public void tratarNotificacaoMsg(){

        if(prefs.getBoolean("reminderMsg",true)) {
            String[] strHora = splitHoraMin(edtHoraMsg.getText().toString());

            int intHoraNotificacao = Integer.parseInt(strHora[0]);
            int intMinutoNotificacao = Integer.parseInt(strHora[1]);
            calendarM = Calendar.getInstance();
            calendarM.set(Calendar.HOUR_OF_DAY, intHoraNotificacao);
            calendarM.set(Calendar.MINUTE, intMinutoNotificacao);
            scheduleNotificationMsg(this,  200);
            }else{
            // The same broadcast (receiver and code 200) that scheduleNotificationMsg set.
            Intent intent = new Intent(this, NotificationReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Extras are not compared when matching pending intents, so this intent without extras
            // still finds the scheduled alarm.
            pendingIntentMsg = PendingIntent.getBroadcast(this, 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntentMsg );

        }
    }

    /**
     * Same as tratarNotificacaoMsg, using the daimoku field, calendarD and request code 300, so
     * the two reminders never replace each other.
     */
    public void tratarNotificacaoDaim(){

        if(prefs.getBoolean("reminderDaim",true)) {
            String[] strHora = splitHoraMin(edtHoraDaim.getText().toString());

            int intHoraNotificacaoDaim = Integer.parseInt(strHora[0]);
            int intMinutoNotificacaoDaim = Integer.parseInt(strHora[1]);
            calendarD = Calendar.getInstance();
            calendarD.set(Calendar.HOUR_OF_DAY, intHoraNotificacaoDaim);
            calendarD.set(Calendar.MINUTE, intMinutoNotificacaoDaim);
            scheduleNotificationDaim(this,  300);
            }else{
            Intent intent = new Intent(this, NotificationReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntentDaim = PendingIntent.getBroadcast(this, 300, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntentDaim);

        }
    }

    /**
     * Builds the reminder notification ahead of time, packs it into a broadcast for
     * NotificationReceiver, and sets an alarm that delivers it daily from calendarM.
     */
    public void scheduleNotificationMsg(Context context, int requestCode) {
        String channelId = "notifyNmrkDaimBr";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(SettingsActivity.this, channelId)
                .setContentTitle(getString(R.string.notific_titulo))//Titulo
                .setContentText(getString(R.string.notific_hora_msg_incentivo))//mensagem
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity; FLAG_CANCEL_CURRENT replaces any earlier
        // intent under this code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, requestCode);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);
        // FLAG_CANCEL_CURRENT discards any earlier broadcast under this code, so the alarm carries
        // the newly built notification and replaces the previous schedule.
        pendingIntentMsg  = PendingIntent.getBroadcast(this, requestCode, notificationIntent , PendingIntent.FLAG_CANCEL_CURRENT);
        long futureInMillis = calendarM.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats each day from
        // the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis, AlarmManager.INTERVAL_DAY , pendingIntentMsg );
    }
    /**
     * Same as scheduleNotificationMsg, but uses its own channel, its own text and calendarD.
     */
    public void scheduleNotificationDaim(Context context, int requestCode) {
        String channelId = "notifyNmrkDaimBrDaim";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(SettingsActivity.this, channelId)
                .setContentTitle(getString(R.string.notific_titulo))//Titulo
                .setContentText(getString(R.string.notific_msg_hora_daimoku))//mensagem
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, requestCode);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);
        pendingIntentDaim  = PendingIntent.getBroadcast(this, requestCode, notificationIntent , PendingIntent.FLAG_CANCEL_CURRENT);
        long futureInMillis = calendarD.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis, AlarmManager.INTERVAL_DAY , pendingIntentDaim );
    }
    /** A preview player is freed once its sound has played. */
    private static MediaPlayer liberarAoTerminar(MediaPlayer mp) {
        mp.setOnCompletionListener(MediaPlayer::release);
        return mp;
    }
    /**
     * Each tap creates a new player, so overlapping taps play at the same time; the View parameter
     * lets these methods serve as click handlers.
     */
    public void tocaResumoRapido(View v){
        liberarAoTerminar(MediaPlayer.create(this, R.raw.veryfastdaimokucortado)).start();
    }
    public void tocaResumoLento(View v){
        liberarAoTerminar(MediaPlayer.create(this, R.raw.daimokurapidocortado)).start();
    }
    public void tocaResumoSensei(View v){
        liberarAoTerminar(MediaPlayer.create(this, R.raw.daimokusenseidemo)).start();
    }
    public void tocaResumoRapidoGongyo(View v){
        liberarAoTerminar(MediaPlayer.create(this, R.raw.fastgongyocortado)).start();
    }
    public void tocaResumoLentoGongyo(View v){
        liberarAoTerminar(MediaPlayer.create(this, R.raw.slowgongyocortado)).start();
    }
    /**
     * Changes only the preview image; the stored bell choice still comes from rgSino when saving.
     */
    public void tocaSinoGrande(View v){
        imgSino.setImageResource(R.drawable.sinogrande);
        liberarAoTerminar(MediaPlayer.create(this, R.raw.templebell)).start();
    }
    public void tocaSinoPequeno(View v){
        imgSino.setImageResource(R.drawable.sino);
        liberarAoTerminar(MediaPlayer.create(this, R.raw.sino)).start();
    }




    /**
     * Turns the AlarmBootReceiver component on at runtime without killing the app's process; it is
     * static so it can be called without an activity instance.
     */
    public static void enableBootReceiver(Context context){
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Opposite of enableBootReceiver; called only when both reminders are off.
     */
    public static void disableBootReceiver(Context context){
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }



}
