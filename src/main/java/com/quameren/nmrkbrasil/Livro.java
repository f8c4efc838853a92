package com.quameren.nmrkbrasil;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * This activity only runs the base creation step and sets no layout.
 */
public class Livro extends AppCompatActivity {

    String stIdioma;
    String idiomaLocal;

    private WebView webView;
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
