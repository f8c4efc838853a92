/*
 * Lists every stored campaign in a simple one-line list and loads a banner and an interstitial ad.
 * onCreate sets the locale from the device language as the other screens do. It then reads all
 * rows through CampanhaDAO and hands that list to an ArrayAdapter.
 */
package com.quameren.nmrkbrasil;

import android.content.SharedPreferences;
import android.os.Bundle;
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

public class ListaCampanha extends AppCompatActivity {

    private ListView listCampanha;
    private CampanhaDAO dao;
    private List<Campanha> campanhas;
    /**
     * Starts empty and receives a copy of every campaign in onCreate; the adapter is built on
     * campanhas, not on this list.
     */
    private List<Campanha> campanhasFiltradas = new ArrayList<Campanha>();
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

        try {
            LocaleHelper.setLocale(ListaCampanha.this, idiomaLocal);
            //se idioma não está setado, setar idioma para portugues
            if(stIdioma.equals("")){
                stIdioma =  "PORTUGUES";
            }

        }
        catch(Exception e) {
            LocaleHelper.setLocale(ListaCampanha.this, "pt");
            stIdioma =  "PORTUGUES";
            e.printStackTrace();
        }




        setContentView(R.layout.activity_lista_campanha);

        listCampanha = findViewById(R.id.listCampanha);
        dao = new CampanhaDAO(this);
        // Reads every campaign at creation, so the list reflects storage only as of the moment the
        // screen opened.
        campanhas = dao.obterTodos();
        campanhasFiltradas.addAll(campanhas);
        // ArrayAdapter shows each item through its toString, in the single text line of
        // simple_list_item_1.
        ArrayAdapter<Campanha> adapter = new ArrayAdapter<Campanha>(this,
                android.R.layout.simple_list_item_1,
                campanhas);
        listCampanha.setAdapter(adapter);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The interstitial is only requested here; loadAd starts an asynchronous request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
}
