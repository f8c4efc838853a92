/*
 * Shows the sessions returned by SessaoDaimokuDAO.obterTodos in a ListView, each row being the
 * text from SessaoDaimoku.toString through a plain ArrayAdapter. onCreate reads the saved language
 * preference, applies the device locale and builds the list, then loads a banner and an
 * interstitial ad. onResume clears the adapter and rebuilds it from a fresh query, so the list is
 * reloaded each time the screen comes back to the front. The add menu action shows the preloaded
 * interstitial, requests the next one and opens CadastroDaimoku.
 */
package com.quameren.nmrkbrasil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListaDaimoku extends AppCompatActivity {

    private ArrayAdapter<SessaoDaimoku> adaptador;
    private SessaoDaimokuDAO dao;

    private List<SessaoDaimoku> daimokus;
    private List<SessaoDaimoku> daimokusFiltrados = new ArrayList<>();
    private ListView listDaimoku;
    private AdView mAdView;
    private InterstitialAd interstitialAd;

    String stIdioma;
    String idiomaLocal;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //obtendo o idioma escolhido através das prefs
        SharedPreferences myPrefs = this.getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
        // An absent "idioma" key yields an empty string as the default.
        stIdioma = myPrefs.getString("idioma","");
        idiomaLocal = Locale.getDefault().getLanguage();

        // If setting the device locale throws, the catch falls back to Portuguese for both the
        // locale and stIdioma.
        try {
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
            if(stIdioma == "")
                stIdioma = "PORTUGUES";
        } catch (Exception e) {
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            e.printStackTrace();
        }
        setContentView(R.layout.activity_lista_daimoku);
        listDaimoku = findViewById(R.id.listCampanha);

        dao = new SessaoDaimokuDAO(this);

        daimokus = dao.obterTodos();
        daimokusFiltrados.addAll(daimokus);
        // The adapter wraps the daimokus list itself, so a row reads like "On <date> - you chanted
        // 1h 15min".
        adaptador = new ArrayAdapter<SessaoDaimoku>(this,
                android.R.layout.simple_list_item_1,
                daimokus);
        listDaimoku.setAdapter(adaptador);

        // The SDK is initialized before any ad request is made below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Preloaded here so the interstitial has an ad ready when the add action calls show().
        interstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cad_daimoku, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // ArrayAdapter.clear empties the list it wraps, which is the previous daimokus list,
        // before that list is replaced.
        adaptador.clear();
        listDaimoku.invalidateViews();

        // A new DAO and query run on every resume, including the first one right after onCreate.
        dao = new SessaoDaimokuDAO(this);
        daimokus = dao.obterTodos();
        daimokusFiltrados.addAll(daimokus);
        adaptador = new ArrayAdapter<SessaoDaimoku>(this,
                android.R.layout.simple_list_item_1,
                daimokus);
        listDaimoku.setAdapter(adaptador);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_add_daimoku){
            interstitialAd.show();
            // Requests the next interstitial right after showing one, so a later tap has an ad
            // ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());

            Intent i = new Intent(this, CadastroDaimoku.class);
            // Request code 1 marks the result as coming from the registration screen.
            startActivityForResult(i, 1);
        }
        return super.onOptionsItemSelected(item);
    }

}
