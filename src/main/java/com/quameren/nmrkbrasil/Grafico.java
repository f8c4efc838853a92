/*
 * Shows the progress screen for the current campaign. It reads the language preference and builds
 * the toolbar, ad banner and mascot. It then fills a scrolling text with every campaign's goal and
 * detail, and turns the minutes logged for the current campaign into an hours-and-minutes label, a
 * progress bar and a numbered map image. preencherObjetivo and preencherProgressHorasImagem run in
 * onCreate and again in onResume, so the screen shows sessions recorded on other screens when the
 * user comes back. A partner banner is drawn at random once per creation, and its link is kept in
 * strLinkMeuBanner for the click handler.
 */
package com.quameren.nmrkbrasil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Grafico extends AppCompatActivity {


    private TextView txtProgressoCampanha;
    private CampanhaDAO daoCampanha;
    private List<Campanha> campanhas;
    ArrayList<Campanha> contListCampanha;
    private ImageView imgMapa;

    TextView txtObjCampanha;

    sqlLiteDbHelperCampanhaDaimoku dbHelperCampanhaDaimoku;
    private SessaoDaimokuDAO dao;

    private AdView mAdView;

   /**
    * Used as the progress bar maximum, so a full bar means 1680 logged minutes; the map image
    * stops changing at the same 28-hour mark.
    */
   private int tempoLimiteCampanha = 28*60; //28 horas em minutos

    public String strLinkMeuBanner;
    ProgressBar progBarCampanha;

    public ImageView  imgMeuBanner;

    String stIdioma, idiomaLocal;
    ImageView imgMascote;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = getSharedPreferences("prefNmrkBr", MODE_PRIVATE);

        //pegando valor do idioma selecionado na memoria
        stIdioma = sharedPrefs.getString("idioma", "");
        //pegando o idioma local do android
        idiomaLocal = Locale.getDefault().getLanguage();

        // The device language, not the stored preference, drives the locale; the stored value is
        // only defaulted to PORTUGUES when empty, and if setLocale throws the screen falls back to
        // Portuguese.
        try {
            LocaleHelper.setLocale(Grafico.this, idiomaLocal);
            //se idioma não está setado, setar idioma para portugues
            if(stIdioma.equals("")){
                stIdioma =  "PORTUGUES";
            }

        }
        catch(Exception e) {
            LocaleHelper.setLocale(Grafico.this, "pt");
            stIdioma =  "PORTUGUES";
            e.printStackTrace();
        }
        setContentView(R.layout.activity_grafico_daimoku);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txtProgressoCampanha = findViewById(R.id.txtProgressoCampanha);
        imgMapa = findViewById(R.id.imgMapa);
        imgMascote = findViewById(R.id.imgMascote);

        // The static mascot goes in first; onCreate may replace it with the animated one further
        // down.
        Glide.with(this).load(R.drawable.mascote).into(imgMascote);
        TextView txtObjCampanha = findViewById(R.id.txtObjCampanha);

        //meu banner
        imgMeuBanner = findViewById(R.id.imgMeuBanner);
        strLinkMeuBanner = "http://banner.example";

        // The local view found above shadows this field, and the copy must happen before
        // preencherObjetivo runs, because that method writes the text through the field.
        this.txtObjCampanha = txtObjCampanha;
        txtObjCampanha.setSelected(true);//manter marquee funcionando, faz quem o foco esteja sempre sobre esse componente

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        preencherObjetivo();

        //PARA PREENCHER A IMAGEM DO PROGRESSO OU MAPA
        preencherProgressHorasImagem();

        // A caller can pass iMudouFase = 1 to swap in the animated mascot; any other value, or no
        // extra at all (default 0), keeps the static image.
        int iMudouFase = getIntent().getIntExtra("iMudouFase", 0);
        if(iMudouFase == 1){
            Glide.with(this).load(R.drawable.mascotegif1).into(imgMascote);
        }




        //sortear banner parceiro
        int iNumeroAleatorio = escolheNumeroAleat();
        // Overwrites the image and link set earlier in onCreate, so abrirLinkMeuBanner opens the
        // page of the banner drawn here.
        escolheMeuBanner(iNumeroAleatorio);

    }

    /**
     * The View argument is unused and only gives the signature Android needs for a layout onClick
     * handler; the URL is whatever escolheMeuBanner stored last.
     */
    public void abrirLinkMeuBanner(View view) {

        Intent abrirPaginaWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(strLinkMeuBanner));
        startActivity(abrirPaginaWeb);

    }


    /**
     * nextInt(10) yields 0 to 9 and the table shifts it to 1 to 10, e.g. 0 becomes 1 and 9 becomes
     * 10, so each of the ten banner cases is equally likely.
     */
    public int escolheNumeroAleat(){

        Random geradorAleatorio = new Random();
        int numeroMaximo = 10;
        int numeroAleatorio = geradorAleatorio.nextInt(numeroMaximo);

        int[] numeros = {1, 2, 3,4, 5, 6, 7, 8, 9,  10 };
        numeroAleatorio = numeros[numeroAleatorio];

        return numeroAleatorio;
    }

    /**
     * Maps the numbers 1 to 10 to a banner drawable and its link; any other number reaches the
     * default, which repeats case 1.
     */
    public void escolheMeuBanner(int iNumeroAleatorio){


        switch (iNumeroAleatorio) {
            case 1:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://links.example/banner1";
                break;
            case 2:
                imgMeuBanner.setImageResource(R.drawable.bcbanner);
                strLinkMeuBanner = "http://links.example/banner2";
                break;
            case 3:
                imgMeuBanner.setImageResource(R.drawable.koreanmrk);
                strLinkMeuBanner = "http://links.example/banner3";
                break;
            case 4:
                imgMeuBanner.setImageResource(R.drawable.deeprelax);
                strLinkMeuBanner = "http://links.example/banner4";
                break;
            case 5:
                imgMeuBanner.setImageResource(R.drawable.nmrkusabanner);
                strLinkMeuBanner = "http://links.example/banner5";
                break;
            case 6:
                imgMeuBanner.setImageResource(R.drawable.buddha4ubanner);
                strLinkMeuBanner = "http://links.example/banner6";
                break;
            case 7:
                imgMeuBanner.setImageResource(R.drawable.nmrkitaliabanner);
                strLinkMeuBanner = "http://links.example/banner7";
                break;
            case 8:
                imgMeuBanner.setImageResource(R.drawable.portugal);
                strLinkMeuBanner = "http://links.example/banner8";
                break;
            case 9:
                imgMeuBanner.setImageResource(R.drawable.washbanner);
                strLinkMeuBanner = "http://links.example/banner9";
                break;
            case 10:
                imgMeuBanner.setImageResource(R.drawable.stoic);
                strLinkMeuBanner = "http://links.example/banner10";
                break;
            default:
                imgMeuBanner.setImageResource(R.drawable.mozart);
                strLinkMeuBanner = "http://links.example/banner1";

        }


    }


    /**
     * Android calls onResume right after onCreate, so on first display both fill methods run
     * twice; later calls refresh the data after the user returns from the daimoku, campaign or
     * statistics screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        preencherObjetivo();
        preencherProgressHorasImagem();

    }

    //MÉTODOS PROGRESSO HORAS

    public void preencherProgressHorasImagem() {


        dao = new SessaoDaimokuDAO(this);
        // Integer division keeps whole hours: 95 logged minutes give 1 here, and the label below
        // shows the remainder, giving 1 h 35 m.
        int numHorasProgresso = dao.somaMinutosDaCampanhaAtual()/60;

        txtProgressoCampanha.setText(getString(R.string.progresso_campanha)+" "+numHorasProgresso+" h " +(dao.somaMinutosDaCampanhaAtual()%60)+" m" );

        progBarCampanha = findViewById(R.id.progBarCampanha);
        // The bar counts minutes, not hours, against the 1680 maximum, so 95 minutes fill about
        // 5.7 percent of it.
        progBarCampanha.setMax(tempoLimiteCampanha);
        progBarCampanha.setProgress((dao.somaMinutosDaCampanhaAtual()));
        progBarCampanha.setScaleY(3f);



        Resources res;
        Context context = this.getApplicationContext();
        res = context.getResources();

        // The map drawable is looked up by a name built from the whole hours, so 0 hours gives b0
        // and 5 hours gives b5.
        String snomeImagemAtual = "b"+numHorasProgresso;

        int imagemAtual = res.getIdentifier("drawable/"+snomeImagemAtual, null, context.getPackageName());
        imgMapa.setImageResource(imagemAtual);

        // From 28 hours on, the map stays on b28, which matches the bar's 28-hour maximum.
        if(numHorasProgresso>27){

            imgMapa.setImageResource(R.drawable.b28);

        }





    }
///////////////////////////////////////////////////////////////////////////////////////////////
    //Método para preencher o objetivo da campanha na barrinha
    public void preencherObjetivo(){

        contListCampanha = new ArrayList<Campanha>();
        contListCampanha.clear();

        // Opens the campaign database and reads every row through the helper on each call, so the
        // list always comes fresh from storage.
        dbHelperCampanhaDaimoku = new sqlLiteDbHelperCampanhaDaimoku (this);
        dbHelperCampanhaDaimoku.openDataBase();
        contListCampanha = dbHelperCampanhaDaimoku.getDetails();

        String tempo = "";

        // Each entry appends goal, a dash, detail and three line breaks. The view is updated
        // inside the loop, so after the last pass it shows every entry. With an empty list setText
        // is never called and the view keeps its previous text.
        for (int l=0;l<contListCampanha.size();l++)
        {

            //pego a campanha nessa posição de número "l"
            Campanha item = contListCampanha.get(l);

            //acrescentar objetivo e detalhe ao texto
            tempo = ""+ tempo + item.getObjetivo() + " - " + item.getDetalheObjetivo() + "\n\n\n";
            txtObjCampanha.setText(tempo);


        }


    }

    public void abrirDaimoku(View view) {

        Intent intentAbrirDaimoku = new Intent(this, Daimoku.class);
        // Request code 1; the updated progress after the session screen closes comes from the
        // onResume refresh.
        startActivityForResult(intentAbrirDaimoku, 1);


    }

    public void abrirCampanhaAtual(View view) {
        // After the campaign form closes, onResume reloads the goal text and progress.
        Intent intent = new Intent(this, CadastroCampanha.class);
        startActivity(intent);
    }

    public void abrirEstatisticas(View view) {

        Intent intentAbrirEstatisticas = new Intent(this, Estatisticas.class);
        startActivity(intentAbrirEstatisticas);

    }



}
