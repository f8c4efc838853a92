/*
 * Shows a screen of six outside links plus an ad banner. onCreate applies the device language
 * through LocaleHelper before inflating the layout, and falls back to Portuguese if that throws.
 * Each abrirLinkN handler reads its URL from a string resource and hands it to whichever app
 * handles ACTION_VIEW. When no such app exists, it shows a long toast instead of crashing.
 */
package com.quameren.nmrkbrasil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class Links extends AppCompatActivity {


    private InterstitialAd interstitialAd;
    private AdView mAdView;


    //this is about language of the app
    String stIdioma, idiomaLocal;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences sharedPrefs = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);

        //pegando valor do idioma selecionado na memoria
        stIdioma = sharedPrefs.getString("idioma", "");
        //pegando o idioma local do android
        idiomaLocal = Locale.getDefault().getLanguage();

        // The locale is set before setContentView so the layout's strings load in that language;
        // the stored preference is only defaulted to PORTUGUES when empty.
        try {
            LocaleHelper.setLocale(Links.this, idiomaLocal);
            //se idioma não está setado, setar idioma para portugues
            if(stIdioma.equals("")){
                stIdioma =  "PORTUGUES";
            }

        }
        catch(Exception e) {
            LocaleHelper.setLocale(Links.this, "pt");
            stIdioma =  "PORTUGUES";
            e.printStackTrace();
        }

        setContentView(R.layout.activity_links);

        //ad banner

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        // The banner asks for an ad with a default request once per screen creation.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }






    //ABRIR UM LINK NA WEB  TODOOS ESSES MÉTODOS ABRIREM LINKS
    public void abrirLink1(View view) {

        // The View argument is unused and only gives the signature a layout onClick handler needs;
        // the URL comes from a string resource, so it can vary by locale like any other string.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link1_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app accepts the URL; the toast reports
            // it instead of letting the screen crash.
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }

    }
    public void abrirLink2(View view) {

        // The same pattern as abrirLink1, reading link2_url.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link2_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }

    }
    public void abrirLink3(View view) {

        // The same pattern, reading link3_url.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link3_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }

    }
    public void abrirLink4(View view) {

        // The same pattern, reading link4_url.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link4_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }

    }

    public void abrirLink5(View view) {

        // The same pattern, reading link5_url.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link5_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }
    }

    public void abrirLink6(View view) {

        // The same pattern, reading link6_url; only a missing handler app is caught here.
        try {
            Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link6_url)));
            startActivity(abrirPaginaWeb);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.nao_foi_psv_abrir_link, Toast.LENGTH_LONG).show();
        }
    }



}
