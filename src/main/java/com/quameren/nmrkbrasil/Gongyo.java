/*
 * Recitation screen: a ViewPager of pages from ImageAdapter, a recitation track toggled from the
 * menu, a bell button and a randomly chosen promo banner. onCreate reads preferences to pick the
 * bell sound (sinoGrande), the track speed (mpGongyo) and, for Japanese or vertical Korean, the
 * starting page; the rewind menu action uses the same page rules. A PhoneStateListener registered
 * in onCreate pauses mpGongyo when the phone rings. onDestroy unregisters it and releases the
 * player. mpGongyo is created once and shared by the menu toggle, the call pause and onDestroy.
 */
package com.quameren.nmrkbrasil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Random;

public class Gongyo extends AppCompatActivity
{
    public boolean sinoGrande, gongyoRapido;
    MediaPlayer mpGongyo;
    FloatingActionButton flBtBell;
    ImageAdapter adapter;
    ViewPager viewPager;
    public ImageView imgMeuBanner;
    public String strLinkMeuBanner;
    public boolean bolHorizontal;
    String idiomaLocal;

    private InterstitialAd interstitialAd;

    public PhoneStateListener callStateListener;

    private AdView mAdView;
    String stIdioma;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences prefer = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);

        //Verificar qual idioma esta selecionado nas configuracoes:
        stIdioma = prefer.getString("idioma", "");
        // The default of true makes an unsaved setting count as horizontal, so Korean text starts
        // at page 0 unless vertical was chosen.
        bolHorizontal = prefer.getBoolean("horizontal", true);          //Verificar se tá horizontal ou vertical na Korean Version

        idiomaLocal = java.util.Locale.getDefault().getLanguage();
        try {
            LocaleHelper.setLocale(this, java.util.Locale.getDefault().getLanguage());
            if(stIdioma == ""){
                stIdioma = "PORTUGUES";
            }

        } catch (Exception e) {
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            e.printStackTrace();
        }

        setContentView(R.layout.activity_gongyo);


        //region Mudar icone sino grande e sino:
        viewPager = findViewById(R.id.viewPager);
        flBtBell = findViewById(R.id.flBtBell);
        adapter = new ImageAdapter(this);
        viewPager.setAdapter(adapter);
        imgMeuBanner = findViewById(R.id.imgMeuBanner);
        // Placeholder link. escolheMeuBanner below replaces it in every case, including its
        // default.
        strLinkMeuBanner = "http://site.example";

        //AdMobAds:
        //Banner:
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Fim AdMob banner


        stIdioma = prefer.getString("idioma", "");


        // A stored 0, or a missing key, selects the big bell. Any other value selects the small
        // one.
        if (prefer.getInt("sino", 0) == 0) {
            flBtBell.setImageResource(R.drawable.sinogrande);
            sinoGrande = true;
        } else {
            flBtBell.setImageResource(R.drawable.sino);
            sinoGrande = false;
        }
        //endregion



        if (prefer.getInt("velGongyo", 0) == 0) {
            // A velGongyo of 0, or no saved value, picks gongyo_ideal. Any other value picks
            // mediumgongyo.
            mpGongyo = MediaPlayer.create(this, R.raw.gongyo_ideal);
        } else {

            mpGongyo = MediaPlayer.create(this, R.raw.mediumgongyo);
        }

        // stIdioma was read again from the preferences above, so the "PORTUGUES" fallback is lost
        // here. An unsaved language is the empty string and matches no prefix. Pages 18 and 29 must
        // stay the same as the Japanese and Korean vertical targets in the rewind action.
        if (stIdioma.startsWith("日")) {
            viewPager.setCurrentItem(18);
        } else if (stIdioma.startsWith("한") && bolHorizontal == false) {
            viewPager.setCurrentItem(29);
        }

        // The number and the banner are picked once per creation, so the banner stays the same
        // while the screen is open.
        escolheMeuBanner(escolheNumeroAleat());

        TelephonyManager ltelephone = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener only pauses. Playback stays paused after the call until the user toggles it
        // from the menu.
        this.callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if(state == TelephonyManager.CALL_STATE_RINGING) {
                    Toast.makeText(getApplicationContext(), "GONGYO AUDIO PAUSED...", Toast.LENGTH_LONG).show();
                    pausarAudioGongyo();
                }
            }
        };
        ltelephone.listen(this.callStateListener,PhoneStateListener.LISTEN_CALL_STATE);

    }



    //Parar de escutar o estado do telefone:
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            // LISTEN_NONE unregisters the listener instance that onCreate registered, so the field
            // must still hold that same object here.
            mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The recitation ends with the screen.
        mpGongyo.release();
    }

    /**
     * Called from the telephony callback. Pausing a player that is already paused leaves it
     * paused.
     */
    public void pausarAudioGongyo(){
        mpGongyo.pause();
    }

    public void abrirLinkMeuBanner(View v) {
        // Opens the current banner link with whichever app handles ACTION_VIEW, typically a
        // browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLinkMeuBanner)));
    }

    /**
     * nextInt(10) returns 0 to 9, and the array maps each index to 1 to 10 (0 gives 1, 9 gives
     * 10), so every result matches a case in escolheMeuBanner.
     */
    public int escolheNumeroAleat() {
        Random random = new Random();
        int randomInt = random.nextInt(10);
        int numeroAleatorio[] = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        return numeroAleatorio[randomInt];
    }

    /**
     * Sets the image and its link together, so a tap always opens the link for the banner shown.
     * Values outside 1 to 10 fall back to the first banner.
     */
    public void escolheMeuBanner(int numeroAleatorio) {
        switch (numeroAleatorio) {
            case 1:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://links.example/app1";
                break;

            case 2:
                imgMeuBanner.setImageResource(R.drawable.bcbanner);
                strLinkMeuBanner = "http://links.example/app2";
                break;

            case 3:
                imgMeuBanner.setImageResource(R.drawable.koreanmrk);
                strLinkMeuBanner = "http://links.example/app3";
                break;

            case 4:
                imgMeuBanner.setImageResource(R.drawable.deeprelax);
                strLinkMeuBanner = "http://links.example/app4";
                break;

            case 5:
                imgMeuBanner.setImageResource(R.drawable.nmrkusabanner);
                strLinkMeuBanner = "http://links.example/app5";
                break;

            case 6:
                imgMeuBanner.setImageResource(R.drawable.buddha4ubanner);
                strLinkMeuBanner = "http://links.example/app6";
                break;

            case 7:
                imgMeuBanner.setImageResource(R.drawable.nmrkitaliabanner);
                strLinkMeuBanner = "http://links.example/app7";
                break;

            case 8:
                imgMeuBanner.setImageResource(R.drawable.portugal);
                strLinkMeuBanner = "http://links.example/app8";
                break;

            case 9:
                imgMeuBanner.setImageResource(R.drawable.washbanner);
                strLinkMeuBanner = "http://links.example/app9";
                break;

            case 10:
                imgMeuBanner.setImageResource(R.drawable.stoic);
                strLinkMeuBanner = "http://links.example/app10";
                break;
            // Reached only when a caller passes a value that escolheNumeroAleat never returns.
            default:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://links.example/app1";
                break;
        }

    }

    /**
     * The View parameter gives this the signature of a layout click handler. Both branches play a
     * one-shot sound chosen by sinoGrande.
     */
    public void tocaSino(View v) {
        // Below API 23 no bell sound plays and only a toast is shown.
        if (Build.VERSION.SDK_INT <23){
            Toast.makeText(this, "This function is not available for your Android Version", Toast.LENGTH_LONG).show();

        } else{

            if (sinoGrande) {
                // Each tap creates a new player, so rapid taps can overlap. Each is freed when its
                // sound ends.
                MediaPlayer mp = MediaPlayer.create(this, R.raw.templebell);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            } else {
                MediaPlayer mp = MediaPlayer.create(this, R.raw.sino);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }

        }

    }

    /**
     * Toggles the shared recitation player. A paused track resumes from where it stopped, and a
     * playing one pauses. The call listener pauses the same player, so toggling after a call
     * resumes at that point.
     */
    public void tocaGongyo() {
        if (Build.VERSION.SDK_INT <23){
            Toast.makeText(this, "This function is not available for your Android Version", Toast.LENGTH_LONG).show();
        } else{

            if (mpGongyo.isPlaying() != true) {
                mpGongyo.start();
            } else {
                mpGongyo.pause();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu comes from menu_gongyo. onOptionsItemSelected handles its audio toggle and
        // rewind ids.
        getMenuInflater().inflate(R.menu.menu_gongyo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_audio_gongyo:
                tocaGongyo();
                break;

            case R.id.action_rewind:
                // Follows the starting-page rules of onCreate, except that horizontal Korean and
                // every other language jump to page 0.
                if(stIdioma.startsWith("日")){
                    viewPager.setCurrentItem(18);
                }
                else if(stIdioma.startsWith("한")){
                    if(bolHorizontal == false) {//vertical
                        viewPager.setCurrentItem(29);
                    }
                    else{//horizontal
                        viewPager.setCurrentItem(0);
                    }
                }
                else{
                    viewPager.setCurrentItem(0);
                }

                break;
        }
        // Handled items also fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

}
