/*
 * Screen for recording a session of a given number of minutes on a chosen date against the active
 * campaign. onCreate sets the locale, creates SessaoDaimokuDAO and CampanhaDAO, and takes the
 * campaign id from sqlLiteDbHelperCampanhaDaimoku. criarDaimoku checks the date label and minutes
 * and adds the entry to the campaign's running total. Depending on that total and the entry, it
 * saves directly, asks for confirmation on a very long session, or saves, closes the campaign,
 * creates a new one and opens FinalCampanha.
 */
package com.quameren.nmrkbrasil;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CadastroDaimoku extends AppCompatActivity {
    public TextView txtDataDaimoku;
    public EditText editTempo;
    public SessaoDaimokuDAO dao;
    public CampanhaDAO daoCampanha;
    public int idCampanhaAtiva;
    static final int DATE_DIALOG_ID = 0;
    ArrayList<Campanha> contListCampanha;
    sqlLiteDbHelperCampanhaDaimoku dbHelperCampanhaDaimoku;
    String stIdioma;
    String idiomaLocal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared preferences
        SharedPreferences shp = getSharedPreferences("prefNmrkBr",
                MODE_PRIVATE);

        // Qual o idioma selecionado?
        stIdioma = shp.getString("idioma", "");
        idiomaLocal = Locale.getDefault().getLanguage();

        // The locale follows the device language. Portuguese is the fallback both for an empty
        // saved language and when setLocale throws.
        try {
            //  Muda o idioma do Locale
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
            if (stIdioma == "") {
                stIdioma = "PORTUGUES";
            }
        }catch (Exception e){
            // Se houve um erro, muda o idioma para PORTUGUES
            LocaleHelper.setLocale(this, "pt");
            stIdioma = "PORTUGUES";
            e.printStackTrace();
        }
        setContentView(R.layout.activity_cadastro_daimoku);
        editTempo =  findViewById(R.id.editTempo);
        txtDataDaimoku = findViewById(R.id.txtDataDaimoku);
        // The field starts empty, and criarDaimoku treats an empty field as a missing time.
        editTempo.setText("");
        dao = new SessaoDaimokuDAO(this);
        daoCampanha = new CampanhaDAO(this);
        // ---------------------------------------------------------------------------------------------
        // Instanciar handler para CampanhaDaimoku
        contListCampanha = new ArrayList<>();
        // ---------------------------------------------------------------------------------------------
        //[S] Área para Cursor -- Scripts para recuperação de informações do banco se dados
        // SQLite e inserção em Array.
        contListCampanha.clear();
        dbHelperCampanhaDaimoku = new sqlLiteDbHelperCampanhaDaimoku(this);
        dbHelperCampanhaDaimoku.openDataBase();
        contListCampanha = dbHelperCampanhaDaimoku.getDetails();
        // Each pass overwrites idCampanhaAtiva, so the last row's id wins. With no rows it stays
        // 0, and sessions are then saved with campaign id 0.
        for (int i = 0; i < contListCampanha.size(); i++) {
            Campanha campanha = contListCampanha.get(i);
            idCampanhaAtiva = campanha.getId();
        }
        // [S] Fim da área para cursor
        // ---------------------------------------------------------------------------------------------
        editTempo.requestFocus();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    String mesComZero = "";
                    String diaDoMes = "";
                    // DatePicker months are 0-based. Month 2 becomes "03" and day 9 becomes "09",
                    // giving year-03-09.
                    monthOfYear++;
                    if (monthOfYear < 10){
                        mesComZero = "0" + String.valueOf(monthOfYear);
                    }else{
                        mesComZero = String.valueOf(monthOfYear);
                    }
                    if (dayOfMonth < 10){
                        diaDoMes = "0" + String.valueOf(dayOfMonth);
                    }else{
                        diaDoMes = String.valueOf(dayOfMonth);
                    }
                    txtDataDaimoku.setText(String.valueOf(year) + "-" + mesComZero + "-" + diaDoMes);
                }
            };

    @Override
    public Dialog onCreateDialog(int id) {
        Calendar c;
        switch (id) {
            case DATE_DIALOG_ID:
                c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, mDateSetListener,
                        year, month, day);
        }
        return null;
    }

    /**
     * Opens the picker only when the clicked view is the date label itself.
     */
    public void abreDialogData(View view)
    {
        if (view == txtDataDaimoku) {
            showDialog(DATE_DIALOG_ID);
        }
    }

    /**
     * The total is the campaign's minutes so far plus the entered minutes; for example, 14000
     * already logged plus 120 entered gives 14120. If the sum call or the parse throws, as with an
     * empty field, the total becomes 0.
     */
    public void criarDaimoku(View view){
        int tempoEmMin = 0;
        try {
            tempoEmMin = dao.somaMinutosDaCampanhaAtual();
            tempoEmMin = tempoEmMin + Integer.parseInt(editTempo.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
            tempoEmMin = 0;
        }
        // If the label still shows its placeholder text, no date was picked.
        if (txtDataDaimoku.getText().toString().equals(getResources().getString(R.string.lbl_clique_para_inserir_a_data))) {
            Toast.makeText(this, R.string.fill_the_date, Toast.LENGTH_LONG).show();
        }else if (tempoEmMin == 0 || Integer.parseInt(editTempo.getText().toString()) < 1) {
            // Reached for a zero total or an entry below 1 minute. Because the total is checked
            // first, an unparsable entry, which already set the total to 0, never reaches the
            // second parseInt.
            Toast.makeText(this, R.string.fill_the_time, Toast.LENGTH_LONG).show();
        }else if (tempoEmMin > 14099) { // Se Temos uma soma de minutos superior a 9 dias e 18h59mn então para a criação da campanha
            // Faz a pergunta: TEM CERTEZA?
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // This branch is checked before the 24-hour one, so an entry that exceeds 1439 minutes
            // and also pushes the total past 14099 gets this campaign-closing dialog. The example
            // total of 14120 lands here. Being cancelable lets Back or a tap outside dismiss the
            // dialog without saving.
            builder.setCancelable(true);

            // Setting Dialog Title
            builder.setTitle(R.string.atencao);

            // Setting Dialog Message
            builder.setMessage(R.string.msg_dialog_qtdminutos);

            // Setting Positive "Yes" Button
            builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {

                // The session is saved under the old campaign id before that campaign is
                // finalized, and only then is the new campaign created. After that, FinalCampanha
                // opens and this screen closes.
                public void onClick(DialogInterface dialog, int which) {
                    SessaoDaimoku sessaoDaimoku = new SessaoDaimoku();
                    sessaoDaimoku.setIdCampanha(idCampanhaAtiva);
                    sessaoDaimoku.setDataDaimoku(txtDataDaimoku.getText().toString());
                    sessaoDaimoku.setTempoRealizado(Integer.parseInt(editTempo.getText().toString()));

                    dao.inserirDaimoku(sessaoDaimoku);

                    // Finalizar a campanha atual
                    daoCampanha.finalizarCampanha(idCampanhaAtiva);

                    // Criar nova campanha para poder exibir sempre uma campanha ativa
                    daoCampanha.criarCampanhaNova();

                    Toast.makeText(CadastroDaimoku.this, R.string.msg_nova_camp_criada,
                            Toast.LENGTH_LONG).show();

                    // Abre activity Parabéns por finalizar a campanha
                    Intent thisIntent = new Intent(CadastroDaimoku.this,
                            FinalCampanha.class);

                    startActivityForResult(thisIntent, 1);
                    finish();
                }
            });

            // Setting Negative "NO" Button
            builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                // Declining saves nothing and leaves the screen open so the minutes can be
                // changed.
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }else if (Integer.parseInt(editTempo.getText().toString()) > 1439){
            // Faz a pergunta: TEM CERTEZA?
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Reached when one entry exceeds 1439 minutes (23 h 59 min) while the total stays at
            // or below 14099. Confirming saves the session and closes the screen without touching
            // the campaign.
            builder.setCancelable(true);

            // Setting Dialog Title
            builder.setTitle(R.string.atencao);

            // Setting Dialog Message
            builder.setMessage(R.string.msg_dialog_maisde24h);

            // Setting Positive "Yes" Button
            builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    SessaoDaimoku sessaoDaimoku = new SessaoDaimoku();
                    sessaoDaimoku.setIdCampanha(idCampanhaAtiva);
                    sessaoDaimoku.setDataDaimoku(txtDataDaimoku.getText().toString());
                    sessaoDaimoku.setTempoRealizado(Integer.parseInt(editTempo.getText().toString()));

                    dao.inserirDaimoku(sessaoDaimoku);

                    finish();
                }
            });

            // Setting Negative "NO" Button
            builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // The normal case is 1 to 1439 minutes with a total at or below 14099. For example, 60
            // minutes on top of 1000 gives 1060, and the session is saved without a prompt.
            SessaoDaimoku sessaoDaimoku = new SessaoDaimoku();
            sessaoDaimoku.setIdCampanha(idCampanhaAtiva);
            sessaoDaimoku.setDataDaimoku(txtDataDaimoku.getText().toString());
            sessaoDaimoku.setTempoRealizado(Integer.parseInt(editTempo.getText().toString()));

            dao.inserirDaimoku(sessaoDaimoku);

            finish();
        }
    }
}
