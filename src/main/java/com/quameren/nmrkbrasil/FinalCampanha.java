/*
 * Celebration screen. After setting the locale and the layout, it starts a looping sound on API 23
 * and above, starts the scrolling text and loads two animated images with Glide. The sound player
 * lives as long as the activity and is released in onDestroy.
 */
package com.quameren.nmrkbrasil;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class FinalCampanha extends AppCompatActivity
{
    TextView txtGosho;
    MediaPlayer mpIfudodo;
    String stIdioma;

    ImageView imgFireworks;
    ImageView imgMascote;
    String idiomaLocal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences prefer = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);

        //Verificar qual idioma esta selecionado nas configuracoes:
        stIdioma = prefer.getString("idioma", "");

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

        setContentView(R.layout.activity_final_campanha);

        // Below API 23 no player is created and mpIfudodo stays null, which is why onDestroy
        // checks for null.
        if(Build.VERSION.SDK_INT >= 23)
        {
            mpIfudodo = MediaPlayer.create(this, R.raw.ifudodo);     //escolher o audio da campanha
            // With looping on, the audio repeats until onDestroy releases the player.
            mpIfudodo.setLooping(true);
            mpIfudodo.start();
        }

        txtGosho = findViewById(R.id.txtGosho);  // seleciona a TextView
        // A TextView with marquee ellipsizing scrolls only while it is selected, so this call
        // starts the text moving.
        txtGosho.setSelected(true);

        imgFireworks = findViewById(R.id.imgFireworks);
        imgMascote = findViewById(R.id.imgMascote);
        // Glide loads the drawables asynchronously and plays animated GIF resources inside the
        // ImageView.
        Glide.with(this).load(R.drawable.fireworks3).into(imgFireworks);
        Glide.with(this).load(R.drawable.mascotegif2).into(imgMascote);



    }

    // The looping audio ends with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mpIfudodo != null) {
            mpIfudodo.release();
        }
    }
}
