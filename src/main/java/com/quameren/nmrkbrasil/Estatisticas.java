/*
 * Shows hour statistics read through SessaoDaimokuDAO (today, yesterday, current and previous
 * week, month and year, overall total), the campaign count from CampanhaDAO, and a progress bar
 * for the current campaign. onCreate sets the locale, inflates the layout and binds the views.
 * preencherEstatistica then queries fresh DAOs and writes every figure into the bound TextViews,
 * ending with preencherProgressHorasImagem for the bar. onResume repeats the fill, so changes made
 * in the campaign or session lists show up on return. The views must be bound before either fill
 * runs.
 */
package com.quameren.nmrkbrasil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Estatisticas extends AppCompatActivity {

    String stIdioma;
    String idiomaLocal;

    private AdView mAdView;
    private ProgressBar progBarCampanha;
    private CampanhaDAO dao;

    private TextView txtValorHoje, txtValorOntem,
            txtValorSemAtual, txtValorMesAtual, txtValorAnoAtual,
            txtValorSemAnteriorMD, txtValorMesAnteriorMD, txtValorAnoAnteriorMD,

            txtValorTotCamp, txtValorTotalHorasGeral,
            txtValorSemAnterior, txtValorMesAnterior, txtValorAnoAnterior,
            txtProgressoCampanha, txtValorDurCampAtual, txtValorDurCampAnterior, txtValorDurCampMelhor,
            txtValorDiasSegAtual, txtValorDiasSegAnterior, txtValorDiasSegMelhor;

    /**
     * Maximum of the progress bar, in the same minutes unit as somaMinutosDaCampanhaAtual, so a
     * sum of 840 fills half the bar and any sum of 1680 or more leaves it full.
     */
    private int tempoLimiteCampanha = 1680;
    private SessaoDaimokuDAO daoDaimoku;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language only feeds stIdioma. The UI locale comes from the device language,
        // and "pt" is used only when that call throws.
        SharedPreferences prefer = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);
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

        // The layout must be set before the findViewById calls, which return null otherwise.
        setContentView(R.layout.activity_estatisticas);

        //TextView novos
        txtValorHoje = findViewById(R.id.txtValorHoje);
        txtValorOntem = findViewById(R.id.txtValorOntem);
        txtValorSemAtual = findViewById(R.id.txtValorSemAtual);
        txtValorMesAtual = findViewById(R.id.txtValorMesAtual);
        txtValorAnoAtual = findViewById(R.id.txtValorAnoAtual);
        txtValorSemAnteriorMD = findViewById(R.id.txtValorSemAnteriorMD);
        txtValorMesAnteriorMD = findViewById(R.id.txtValorMesAnteriorMD);
        txtValorAnoAnteriorMD = findViewById(R.id.txtValorAnoAnteriorMD);

        txtValorSemAnterior = findViewById(R.id.txtValorSemAnterior);
        txtValorMesAnterior = findViewById(R.id.txtValorMesAnterior);
        txtValorAnoAnterior = findViewById(R.id.txtValorAnoAnterior);

        txtProgressoCampanha = findViewById(R.id.txtProgressoCampanha);
        progBarCampanha = findViewById(R.id.progBarCampanha);


        txtValorTotCamp = findViewById(R.id.txtValorTotCamp);
        txtValorTotalHorasGeral = findViewById(R.id.txtValorTotalHorasGeral);

        // First fill. Android runs onResume right after onCreate, and it fills again, so startup
        // queries the DAOs twice.
        preencherEstatistica();

        //AdMobAds:
        //Banner:
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // loadAd works asynchronously, so the statistics shown above never wait for the banner.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Fim AdMob banner

        preencherProgressHorasImagem();

    }

    public void abrirListaCampanhas(View v) {
        Intent it = new Intent(Estatisticas.this, ListaCampanha.class);
        // The request codes 1 and 2 tell the two list screens apart. The refresh on return comes
        // from onResume.
        startActivityForResult(it, 1);
    }

    public void abrirListaDaimoku(View v) {
        Intent it = new Intent(Estatisticas.this, ListaDaimoku.class);
        startActivityForResult(it, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        preencherEstatistica();
    }


    private void preencherEstatistica() {

        // New DAO instances are created on every fill and replace the ones held in the fields.
        dao = new CampanhaDAO(this);
        daoDaimoku = new SessaoDaimokuDAO(this);

        // String.valueOf is needed because passing an int to setText would be taken as a string
        // resource id.
        txtValorTotCamp.setText(String.valueOf(dao.getValorTotCamp()));

        txtValorHoje.setText(daoDaimoku.getHorasHoje());
        txtValorOntem.setText(daoDaimoku.getHorasOntem());
        txtValorSemAtual.setText(daoDaimoku.getHorasSemanaAtual());
        txtValorMesAtual.setText(daoDaimoku.getHorasMesAtual());
        txtValorAnoAtual.setText(daoDaimoku.getHorasAnoAtual());
        txtValorTotalHorasGeral.setText(daoDaimoku.getTotalGeralHoras());
        txtValorSemAnteriorMD.setText(daoDaimoku.getHorasSemanaAnteriorMD());
        txtValorMesAnteriorMD.setText(daoDaimoku.getHorasMesAnteriorMD());
        txtValorAnoAnteriorMD.setText(daoDaimoku.getHorasAnoAnteriorMD());
        txtValorSemAnterior.setText(daoDaimoku.getHorasSemanaAnterior());
        txtValorMesAnterior.setText(daoDaimoku.getHorasMesAnterior());
        txtValorAnoAnterior.setText(daoDaimoku.getHorasAnoAnterior());

        preencherProgressHorasImagem();


    }

    public void preencherProgressHorasImagem()
    {
        daoDaimoku = new SessaoDaimokuDAO(this);

        // The minute sum is split into whole hours and remaining minutes. For example, 125 minutes
        // gives 125/60 = 2 and 125%60 = 5, shown as "2 h 5 m". The DAO sum is queried three times
        // in this method.
        txtProgressoCampanha.setText(getString(R.string.progresso_campanha)  + " " + (daoDaimoku.somaMinutosDaCampanhaAtual()/60) + " h " + (daoDaimoku.somaMinutosDaCampanhaAtual()%60) + " m");

        progBarCampanha = findViewById(R.id.progBarCampanha);
        progBarCampanha.setMax(tempoLimiteCampanha);
        progBarCampanha.setProgress(daoDaimoku.somaMinutosDaCampanhaAtual());
        // setScaleY only stretches how the bar is drawn, tripling its height without changing its
        // layout size.
        progBarCampanha.setScaleY(3f);      //definir altura da barra de progresso

    }
}
