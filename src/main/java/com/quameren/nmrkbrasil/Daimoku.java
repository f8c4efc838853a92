/*
 * Runs a timed chanting session: a spinner picks the length, a CountDownTimer counts it down while
 * the clock text, progress bar and mascot image update each second, and a looping audio track
 * plays separately on demand. The remaining time lives in mTimeLeftInMillis, shared by
 * onItemSelected, the timer callbacks, updateTxtRelogio and stopTimer. Stopping, either by the
 * user or when the timer finishes, goes through stopTimer. It saves the elapsed minutes under the
 * active campaign, picks a campaign-finished screen, a phase-advance screen or a plain bell, and
 * then closes the activity. onCreate also loads ads, a web page and a random banner, and pauses
 * the audio when the phone rings.
 */
package com.quameren.nmrkbrasil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Registers itself as the spinner's listener, so each duration choice arrives in onItemSelected
 * below.
 */
public class Daimoku extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private TextView txtRelogio;
    public ImageView imgMeuBanner;
    public String strLinkMeuBanner;
    private MenuItem stopOption, startPauseOption;
    Spinner spinnerTime;
    private AdView mAdView;
    public ImageView imgAraraAnim;
    int flagArara = 0;
    ProgressBar progressBar;
    /**
     * One hour in milliseconds; stopTimer restores mTimeLeftInMillis to this after every stop.
     */
    private static long START_TIME_IN_MILLIS = 3600000;
    /**
     * Remaining session time. Each tick overwrites it, and pauseTimer leaves it untouched so that
     * startTimer can resume from it.
     */
    public long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private ImageButton btPlayPause, btStop, btAudio, btListaDaimoku;
    public boolean mTimerRunning = false;
    /**
     * tempoDaSessaoDaimoku is the chosen length in whole minutes. somaMinutosAntesDoDaimoku is the
     * campaign's minute total read once in onCreate. idCampanhaAtiva is the id of the last
     * campaign listed.
     */
    private int tempoDaSessaoDaimoku, somaMinutosAntesDoDaimoku, idCampanhaAtiva;
    private SessaoDaimokuDAO dao;
    private CampanhaDAO daoCampanha;
    MediaPlayer mpDaimoku, mpSino, mpFanfarre;
    public PhoneStateListener callStateListenerDaimoku;
    private InterstitialAd interstitialAd;
    private CountDownTimer mCountDownTimer;
    TextView txtObjCampanha;
    ArrayList<Campanha> contListCampanha;
    sqlLiteDbHelperCampanhaDaimoku dbHelperCampanhaDaimoku;
    String stIdioma, idiomaLocal;
    TextView txtSelecione;
    private WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Divulgacao writes to this same preferences file.
        SharedPreferences preferences = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
        stIdioma = preferences.getString("idioma", "");

        idiomaLocal = Locale.getDefault().getLanguage();

        // If setting the device locale throws, the screen falls back to Portuguese.
        try {
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
            if (stIdioma == "") {
                stIdioma = "PORTUGUES";
            }
        } catch (Exception e) {
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            e.printStackTrace();
        }

        setContentView(R.layout.activity_daimoku);

        txtRelogio = findViewById(R.id.txtRelogio);
        stopOption = (MenuItem) findViewById(R.id.action_stop_daimoku);
        startPauseOption = (MenuItem) findViewById(R.id.action_start_daimoku);

        spinnerTime = findViewById(R.id.spinnerTime);

        // The order of the entries in this array must match the position cases in onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tempo_daimoku, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinnerTime.setAdapter(adapter);
        spinnerTime.setScaleY(1.5f);
        spinnerTime.setScaleX(1.5f);

        spinnerTime.setOnItemSelectedListener(this);

        imgMeuBanner = findViewById(R.id.imgMeuBanner);
        strLinkMeuBanner = "http://site.example";

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setScaleY(3f);

        imgAraraAnim = findViewById(R.id.imgAraraAnim);
        txtObjCampanha = findViewById(R.id.txtObjCampanha);
        txtObjCampanha.setSelected(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mpSino = MediaPlayer.create(this, R.raw.sinofinal);
        mpFanfarre = MediaPlayer.create(this, R.raw.fanfare);

        // A missing "velocidade" reads as 0 and selects the first track; any value other than 0 or
        // 1 selects the third. Every choice loops until paused.
        if (preferences.getInt("velocidade", 0) == 0) {
            mpDaimoku = MediaPlayer.create(this, R.raw.veryfastdaimoku);
            mpDaimoku.setLooping(true);
        } else if (preferences.getInt("velocidade", 0) == 1) {
            mpDaimoku = MediaPlayer.create(this, R.raw.daimokurapido15min);
            mpDaimoku.setLooping(true);
        } else {
            mpDaimoku = MediaPlayer.create(this, R.raw.daimokusensei);
            mpDaimoku.setLooping(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String descricaoCamp = "";
        contListCampanha = new ArrayList<>();
        contListCampanha.clear();

        dbHelperCampanhaDaimoku = new sqlLiteDbHelperCampanhaDaimoku(this);
        dbHelperCampanhaDaimoku.openDataBase();

        contListCampanha = dbHelperCampanhaDaimoku.getDetails();
        // The text is replaced on each pass with the growing concatenation, so it ends up listing
        // every campaign. idCampanhaAtiva keeps the last campaign's id. With an empty list,
        // neither changes and the id stays 0.
        for (int i = 0; i < contListCampanha.size(); i++) {
            Campanha camp = contListCampanha.get(i);
            descricaoCamp = descricaoCamp + camp.getObjetivo() + " - " + camp.getDetalheObjetivo() + "\n\n\n";
            txtObjCampanha.setText(descricaoCamp);
            idCampanhaAtiva = camp.getId();
        }

        dao = new SessaoDaimokuDAO(this);
        daoCampanha = new CampanhaDAO(this);
        // Snapshot taken before the session starts; stopTimer compares it with the total after
        // saving to detect a 300-minute phase change.
        somaMinutosAntesDoDaimoku = dao.somaMinutosDaCampanhaAtual();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        //Buttons
        btPlayPause = findViewById(R.id.btPlayPause);
        btStop = findViewById(R.id.btStop);
        btAudio = findViewById(R.id.btAudio);
        btListaDaimoku = findViewById(R.id.btListaDaimoku);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // Devices on API 26 or later load one page; older devices load another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.loadUrl("https://www.site.example/globo_gongyo_book2.html");
        } else {
            webView.loadUrl("https://site.example/world.html");
        }

        escolheMeuBanner(escolheNumeroAleat());

        // Escuta evento de telefone tocar
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // A ringing call pauses only the audio; the countdown keeps running.
        callStateListenerDaimoku = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    Toast.makeText(getApplicationContext(), "DAIMOKU AUDIO PAUSED...", Toast.LENGTH_LONG).show();
                    pausarAudioDaimoku();
                }
            }
        };
        telephonyManager.listen(callStateListenerDaimoku, PhoneStateListener.LISTEN_CALL_STATE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListenerDaimoku, PhoneStateListener.LISTEN_NONE);
        }
        // A countdown left running would save a session and open screens from this closed one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mpDaimoku.stop();
        mpDaimoku.release();
        // The closing bell or fanfare may still be sounding; such a player is freed when it ends.
        for (MediaPlayer mp : new MediaPlayer[]{mpSino, mpFanfarre}) {
            if (mp.isPlaying()) mp.setOnCompletionListener(MediaPlayer::release);
            else mp.release();
        }
    }

    public void pausarAudioDaimoku() {
        mpDaimoku.pause();
    }

    public void abrirLinkMeuBanner(View view) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(strLinkMeuBanner));
        startActivity(browser);
    }

    public void abrirLivros(View view) {
    }

    /**
     * nextInt(10) yields 0 to 9, and the array shifts that to 1 to 10, one value per banner case.
     */
    public int escolheNumeroAleat() {

        Random random = new Random();
        int randomInt = random.nextInt(10);
        int[] array = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        randomInt = array[randomInt];
        return randomInt;
    }

    /**
     * Sets both the banner image and the link that abrirLinkMeuBanner opens. The default case
     * repeats case 1 for values outside 1 to 10.
     */
    public void escolheMeuBanner(int aleat) {
        switch (aleat) {
            case 1:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://link.example/banner1";
                break;
            case 2:
                imgMeuBanner.setImageResource(R.drawable.bcbanner);
                strLinkMeuBanner = "http://link.example/banner2";
                break;
            case 3:
                imgMeuBanner.setImageResource(R.drawable.koreanmrk);
                strLinkMeuBanner = "http://link.example/banner3";
                break;
            case 4:
                imgMeuBanner.setImageResource(R.drawable.deeprelax);
                strLinkMeuBanner = "http://link.example/banner4";
                break;
            case 5:
                imgMeuBanner.setImageResource(R.drawable.nmrkusabanner);
                strLinkMeuBanner = "http://link.example/banner5";
                break;
            case 6:
                imgMeuBanner.setImageResource(R.drawable.buddha4ubanner);
                strLinkMeuBanner = "http://link.example/banner6";
                break;
            case 7:
                imgMeuBanner.setImageResource(R.drawable.nmrkitaliabanner);
                strLinkMeuBanner = "http://link.example/banner7";
                break;
            case 8:
                imgMeuBanner.setImageResource(R.drawable.portugal);
                strLinkMeuBanner = "http://link.example/banner8";
                break;
            case 9:
                imgMeuBanner.setImageResource(R.drawable.washbanner);
                strLinkMeuBanner = "http://link.example/banner9";
                break;
            case 10:
                imgMeuBanner.setImageResource(R.drawable.stoic);
                strLinkMeuBanner = "http://link.example/banner10";
                break;
            default:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://link.example/banner1";
                break;
        }
    }


    public void abrirCampanhaAtual(View view) {
        Intent it = new Intent(this, CadastroCampanha.class);
        startActivity(it);
    }

    public void expandirSpinner(View view) {
        spinnerTime.performClick();
    }

    /**
     * Launched with request code 1, the same code the menu entry uses.
     */
    public void abrirListaDaimoku(View view) {
        Intent it = new Intent(this, ListaDaimoku.class);
        startActivityForResult(it, 1);
    }

    public void tocaPausarAudio(View view) {
        tocaDaimoku();

    }

    /**
     * Toggles on mTimerRunning. Starting does not start the audio, which only tocaDaimoku does,
     * but pausing does pause it.
     */
    public void iniciarPausarTempoDaimoku(View view) {
        if (mTimerRunning) {
            pauseTimer();
            mpDaimoku.pause();
            imgAraraAnim.setImageResource(R.drawable.mascote1);
            txtObjCampanha.setVisibility(View.VISIBLE);
            btPlayPause.setImageResource(R.drawable.baseline_play_arrow_white_24dp);
        } else {
            txtObjCampanha.setVisibility(View.INVISIBLE);
            startTimer();
            btPlayPause.setImageResource(R.drawable.baseline_pause_white_24dp);
            spinnerTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the stop menu entry, this handler does not show the spinner again, because stopTimer
     * closes the activity anyway.
     */
    public void pararTempoDaimoku(View view) {

        try {
            stopTimer();
            updateTxtRelogio();
            imgAraraAnim.setImageResource(R.drawable.mascote1);
            txtObjCampanha.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the spinner has not been found yet.
     */
    public long getItemIdAtPosition(int position) {
        if (spinnerTime != null)
            return spinnerTime.getItemIdAtPosition(position);
        return -1;
    }

    /**
     * The start and stop entries copy the button handlers, but they swap the icon on the menu item
     * instead of on btPlayPause.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_start_daimoku:
                if (mTimerRunning) {
                    pauseTimer();
                    mpDaimoku.pause();
                    imgAraraAnim.setImageResource(R.drawable.mascote1);
                    txtObjCampanha.setVisibility(View.VISIBLE);
                    item.setIcon(R.drawable.baseline_play_arrow_white_24dp);

                } else {
                    txtObjCampanha.setVisibility(View.INVISIBLE);
                    startTimer();
                    item.setIcon(R.drawable.baseline_pause_white_24dp);
                    spinnerTime.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.action_stop_daimoku:
                try {
                    stopTimer();
                    updateTxtRelogio();
                    imgAraraAnim.setImageResource(R.drawable.mascote1);
                    txtObjCampanha.setVisibility(View.VISIBLE);
                    spinnerTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_lista_daimokus:
                Intent it = new Intent(this, ListaDaimoku.class);
                startActivityForResult(it, 1);
                break;
            case R.id.action_audio:
                tocaDaimoku();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Cancelling keeps mTimeLeftInMillis as it is. The audio button colour goes back to idle
     * because every caller also pauses the audio.
     */
    private void pauseTimer() {
        mCountDownTimer.cancel();
        mTimerRunning = false;

        btPlayPause.setBackgroundColor(Color.parseColor("#35571E"));
        btAudio.setBackgroundColor(Color.parseColor("#1565C0"));
    }

    private void startTimer() {

        btPlayPause.setBackgroundColor(Color.parseColor("#558B2F"));
        // Each start builds a new timer from the current remaining time. Pausing at 25:00 of a
        // 30-minute run and resuming therefore counts down from 25:00, ticking every 1000 ms.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mTimeLeftInMillis = millisUntilFinished;
                updateTxtRelogio();
                // The maximum was set to the session length in milliseconds, so the bar shrinks
                // from full to empty as time runs out.
                progressBar.setProgress((int) mTimeLeftInMillis);

                // alterna as imagens do mascote a cada segundo
                if (flagArara == 0) {
                    imgAraraAnim.setImageResource(R.drawable.mascote1);
                    flagArara = 1;
                } else if (flagArara == 1) {
                    imgAraraAnim.setImageResource(R.drawable.mascote2);
                    flagArara = 0;
                }
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                imgAraraAnim.setImageResource(R.drawable.mascote1);
                stopTimer();
            }

        }.start();
        mTimerRunning = true;

    }


    /**
     * Called from both stop handlers and from onFinish. Both branches reset the clock and close
     * the activity, but only sessions long enough to pass the test below are saved.
     */
    public void stopTimer() {

        btAudio.setBackgroundColor(Color.parseColor("#1565C0"));
        btPlayPause.setBackgroundColor(Color.parseColor("#1565C0"));


        // Elapsed minutes are worked out from whole remaining minutes. In a 30-minute session with
        // 27:30 left, tempoWork is 27, the gap is 3, and 3 minutes are saved. With 29:10 left the
        // gap is 1, and nothing is saved.
        int tempoWork = (int) (mTimeLeftInMillis / (1000 * 60));
        if (tempoDaSessaoDaimoku - tempoWork > 1) {
            salvarTempoDaimoku();

            mTimerRunning = false;
            mCountDownTimer.cancel();
            mTimeLeftInMillis = START_TIME_IN_MILLIS;
            updateTxtRelogio();
            mpDaimoku.pause();
            progressBar.setMax((int) START_TIME_IN_MILLIS);
            progressBar.setProgress((int) mTimeLeftInMillis);
            // A finished campaign opens FinalCampanha and shows the interstitial. Otherwise,
            // crossing a 300-minute boundary plays the fanfare and opens Grafico, and any other
            // save just rings the bell.
            if (dao.finalizouCampanha()) {
                Toast.makeText(this, R.string.finalizou_campanha, Toast.LENGTH_LONG).show();
                interstitialAd.show();
                Toast.makeText(this, R.string.nova_camp_criada_edite, Toast.LENGTH_LONG).show();
                Intent it = new Intent(this, FinalCampanha.class);
                startActivityForResult(it, 1);
            } else if ((somaMinutosAntesDoDaimoku / 300) < (dao.somaMinutosDaCampanhaAtual() / 300)) {
                Toast.makeText(this, R.string.voce_avancou_proxima, Toast.LENGTH_LONG).show();
                mpFanfarre.start();
                interstitialAd.show();

                Intent it = new Intent(this, Grafico.class);
                it.putExtra("iMudouFase", 1);
                startActivityForResult(it, 2);
            } else {
                mpSino.start();
                interstitialAd.show();
            }
            // Checked again after the screen choice. This time it creates a new campaign, closes
            // the one whose id was read in onCreate, and shows the two returned values in a toast.
            if (dao.finalizouCampanha()) {
                long nc = daoCampanha.criarCampanhaNova();
                long rt = daoCampanha.finalizarCampanha(idCampanhaAtiva);
                Toast.makeText(this, getString(R.string.camp_finalizda) + rt + getString(R.string.camp_nova) + nc, Toast.LENGTH_LONG).show();

            }
            finish();
        } else {
            mTimerRunning = false;
            // Stop may come before the timer was ever started.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mTimeLeftInMillis = START_TIME_IN_MILLIS;
            updateTxtRelogio();
            mpDaimoku.pause();
            progressBar.setMax((int) START_TIME_IN_MILLIS);
            progressBar.setProgress((int) mTimeLeftInMillis);
            finish();
        }
    }


    /**
     * Writes today's date in yyyy-MM-dd form together with the elapsed whole minutes. It uses the
     * same calculation as stopTimer, and stopTimer only calls it once the gap is above 1.
     */
    private void salvarTempoDaimoku() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        int tempoWork = (int) (mTimeLeftInMillis / (1000 * 60));
        if ((tempoDaSessaoDaimoku - tempoWork) > 0) {
            SessaoDaimoku daimoku = new SessaoDaimoku();
            daimoku.setIdCampanha(idCampanhaAtiva);
            daimoku.setDataDaimoku(currentDate);
            daimoku.setTempoRealizado(tempoDaSessaoDaimoku - tempoWork);
            dao.inserirDaimoku(daimoku);
        }
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds. For example, 5,400,000 ms is 5400
     * s, shown as 01:30:00.
     */
    public void updateTxtRelogio() {
        long timeLeftInMillis = mTimeLeftInMillis;
        txtRelogio.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                (int) ((timeLeftInMillis / 1000) / 3600),
                (int) ((timeLeftInMillis / 1000) / 60 % 60),
                (int) ((timeLeftInMillis / 1000) % 60)));
    }

    /**
     * On API levels below 23 only a toast appears. Otherwise each call toggles the looping track
     * and colours the audio button green while it plays.
     */
    public void tocaDaimoku() {
        if (Build.VERSION.SDK_INT < 23) {
            Toast.makeText(this, "This function is not available for your Android Version", Toast.LENGTH_LONG).show();
        } else {
            if (!mpDaimoku.isPlaying()) {
                // Playback always restarts from the beginning, so a paused track does not resume
                // where it stopped.
                mpDaimoku.seekTo(0);
                mpDaimoku.start();
                btAudio.setBackgroundColor(Color.parseColor("#558B2F"));
            } else {
                mpDaimoku.pause();
                btAudio.setBackgroundColor(Color.parseColor("#1565C0"));

            }
        }
    }


    // spinner metodos abaixo
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is 60 minutes, 1 to 5 are 10 to 50 minutes, and 6 to 9 are 90 to 180 minutes.
        // Any other position keeps the previous value.
        switch (position) {
            case 0:
                mTimeLeftInMillis = 1 * ((60 * 1000) * 60);
                break;

            case 1:
                mTimeLeftInMillis = (10 * 1 * 60 * 1000);
                break;
            case 2:
                mTimeLeftInMillis = (20 * 1 * 60 * 1000);
                break;
            case 3:
                mTimeLeftInMillis = (30 * 1 * 60 * 1000);
                break;
            case 4:
                mTimeLeftInMillis = (40 * 1 * 60 * 1000);
                break;
            case 5:
                mTimeLeftInMillis = (50 * 1 * 60 * 1000);
                break;
            case 6:
                mTimeLeftInMillis = (90 * 1 * 60 * 1000);
                break;
            case 7:
                mTimeLeftInMillis = (120 * 1 * 60 * 1000);
                break;
            case 8:
                mTimeLeftInMillis = (150 * 1 * 60 * 1000);
                break;
            case 9:
                mTimeLeftInMillis = (180 * 1 * 60 * 1000);
                break;
        }
        updateTxtRelogio();
        // 180 minutes is 10,800,000 ms, which fits in an int. Both the bar's maximum and the
        // minute count come from the value just chosen.
        progressBar.setMax((int) mTimeLeftInMillis);
        tempoDaSessaoDaimoku = (int) (mTimeLeftInMillis / (1000 * 60));
        spinnerTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
