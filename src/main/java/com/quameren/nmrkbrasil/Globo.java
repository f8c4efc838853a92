/*
 * Shows a web page in a WebView with JavaScript enabled, above a banner ad, after applying the
 * device locale as the other screens do. Devices on API 26 (Android O) and above load one page and
 * older devices load another.
 */
package com.quameren.nmrkbrasil;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Globo extends AppCompatActivity {

    private AdView mAdView;
    String stIdioma;
    String idiomaLocal;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefer = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
        stIdioma = prefer.getString("idioma", "");
        idiomaLocal = java.util.Locale.getDefault().getLanguage();
        try {
            LocaleHelper.setLocale(this, java.util.Locale.getDefault().getLanguage());
            if (stIdioma == "") {
                stIdioma = "PORTUGUES";
            }

        } catch (Exception e) {
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            e.printStackTrace();
        }

        setContentView(R.layout.activity_globo);
        webView = findViewById(R.id.webview);

        // WebView starts with JavaScript disabled, so scripts in the loaded pages would not run
        // without this.
        webView.getSettings().setJavaScriptEnabled(true);

        // The page is chosen once, at creation, from the device's API level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.loadUrl("https://site.example/visitors.html");
        }
        else{
            webView.loadUrl("https://site.example/world.html");
        }

        //AdMobAds:
        //Banner:
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The banner is requested after the page load has started, and the two load independently.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Fim AdMob banner
    }
}
