package com.quameren.nmrkbrasil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The start screen: the message of the day in the saved language and the way into every other
 * screen.
 */
public class MainActivity extends AppCompatActivity {

    TextView txtMensagem;
    String stIdioma;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same locale handling as the other screens: device language first, "pt" if it fails.
        try {
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
        } catch (Exception e) {
            LocaleHelper.setLocale(this, "pt");
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        txtMensagem = findViewById(R.id.txtMensagem);
        mostrarMensagemDoDia();

        // 11 is what Divulgacao stores when the user asks not to be reminded again.
        if (getSharedPreferences("prefNmrkBr", MODE_PRIVATE).getInt("divulgacao", 0) != 11) {
            startActivity(new Intent(this, Divulgacao.class));
        }
    }

    /**
     * Today's message from the quotes database, in the saved language: an unset language counts
     * as PORTUGUES, an unknown one as English.
     */
    public void mostrarMensagemDoDia() {
        SharedPreferences prefs = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
        stIdioma = prefs.getString("idioma", "");

        SqlLiteDbHelper dbHelper = new SqlLiteDbHelper(this);
        dbHelper.openDataBase().close();
        Calendar hoje = Calendar.getInstance();
        ArrayList<Orientacao> orientacoes;
        switch (stIdioma) {
            case "":
            case "PORTUGUES":
                orientacoes = dbHelper.getDetails(hoje);
                break;
            case "ESPANOL":
                orientacoes = dbHelper.getDetailsES(hoje);
                break;
            case "ITALIANO":
                orientacoes = dbHelper.getDetailsIT(hoje);
                break;
            case "한국어":
                orientacoes = dbHelper.getDetailsKO(hoje);
                break;
            default:
                orientacoes = dbHelper.getDetailsEN(hoje);
                break;
        }
        String texto = "";
        for (Orientacao orientacao : orientacoes) {
            texto = texto + orientacao.getOrientac();
        }
        txtMensagem.setText(texto);
    }

    public void abrirDaimoku(View view) {
        startActivity(new Intent(this, Daimoku.class));
    }

    public void abrirGongyo(View view) {
        startActivity(new Intent(this, Gongyo.class));
    }

    public void abrirGrafico(View view) {
        startActivity(new Intent(this, Grafico.class));
    }

    public void abrirEstatisticas(View view) {
        startActivity(new Intent(this, Estatisticas.class));
    }

    public void abrirLinks(View view) {
        startActivity(new Intent(this, Links.class));
    }

    public void abrirGlobo(View view) {
        startActivity(new Intent(this, Globo.class));
    }

    public void abrirConfiguracoes(View view) {
        startActivityForResult(new Intent(this, SettingsActivity.class), 1);
    }

    /** Back from the settings: the message follows the language saved there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mostrarMensagemDoDia();
    }
}
