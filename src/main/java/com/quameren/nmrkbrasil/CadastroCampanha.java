/*
 * Screen for viewing and editing the active campaign. onCreate sets the locale, loads campaigns
 * through sqlLiteDbHelperCampanhaDaimoku and fills the start date, goal and strategy fields from
 * the first row. Tapping the date label opens a date picker that writes the choice back as
 * year-MM-dd. The save and update methods read those three fields and pass them to CampanhaDAO,
 * either as a new unfinished campaign or as changes to the loaded row's id. For the update
 * methods, contListCampanha from onCreate must still hold that row when they run.
 */
package com.quameren.nmrkbrasil;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CadastroCampanha extends AppCompatActivity implements View.OnClickListener {

    public TextView txtDataInic;
    public String dtTermino;
    private EditText editTextObjetivo;
    private EditText editTextDetalhesObj;
    public int id;
    public int idMapa = 2;
    public int boolFinalizada;
    static final int DATE_DIALOG_ID = 0;
    private List<Campanha> campanhas;
    private Campanha campanha;
    private List<Campanha> campanhasFiltradas;
    private CampanhaDAO dao;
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

        try {
            //  Muda o idioma do Locale
            LocaleHelper.setLocale(this, Locale.getDefault().getLanguage());
            if (stIdioma == "") {
                // Muda o idioma para ingles
                stIdioma = "ENGLISH";
            }
        }catch (Exception e){
            // Se houve um erro, muda o idioma para ingles
            LocaleHelper.setLocale(this, "en");
            stIdioma = "ENGLISH";
            e.printStackTrace();
        }
        setContentView(R.layout.activity_cadastro_campanha);

        editTextObjetivo = findViewById(R.id.editTextObjetivo);
        editTextDetalhesObj = findViewById(R.id.editTextDetalhesObj);

        txtDataInic = findViewById(R.id.txtDataInic);

        txtDataInic.setOnClickListener(this);

        // Instanciar handler para CampanhaDaimoku
        contListCampanha = new ArrayList<>();
        //[S] Área para Cursor -- Scripts para recuperação de informações do banco se dados
        // SQLite e inserção em Array.
        contListCampanha.clear();
        // The database is opened before getDetails is read, and the returned list replaces the
        // empty one created just above.
        dbHelperCampanhaDaimoku = new sqlLiteDbHelperCampanhaDaimoku(this);

        dbHelperCampanhaDaimoku.openDataBase();
        contListCampanha = dbHelperCampanhaDaimoku.getDetails();
        // Requires at least one campaign row, because get(0) throws IndexOutOfBoundsException on
        // an empty list. Concatenating with "" turns a null field into the text "null".
        Campanha campanha = contListCampanha.get(0);
        txtDataInic.setText("" + campanha.getDtInicio());
        editTextObjetivo.setText("" + campanha.getObjetivo());
        editTextDetalhesObj.setText("" + campanha.getDetalheObjetivo());


        //// [S] Fim da área para cursor



        //Objetos
        dao = new CampanhaDAO(this);
        // campanhas is read only by preencherCampos.
        campanhas = dao.obterCampanhaAtiva();

    }

    /**
     * Refills the form from the first active campaign loaded in onCreate, so campanhas must be
     * non-empty. Unlike the onCreate path, it calls toString on each value, so a null field throws
     * instead of showing "null".
     */
    private void preencherCampos() {
        txtDataInic.setText(campanhas.get(0).getDtInicio().toString());
        editTextObjetivo.setText(campanhas.get(0).getObjetivo().toString());
        editTextDetalhesObj.setText(campanhas.get(0).getDetalheObjetivo().toString());
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    String mesComZero = "";
                    String diaDoMes = "";
                    // DatePicker months start at 0, so January arrives as 0 and becomes 1 here.
                    // With month 1 and day 5, the padding gives "01" and "05".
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
                    // This label text is what salvarCampanha and both update methods later store
                    // as the start date.
                    txtDataInic.setText(String.valueOf(year) + "-" + mesComZero + "-" + diaDoMes);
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

    @Override
    public void onClick(View view) {
        // This activity is the click listener, but only the start date label opens the picker.
        if (view == txtDataInic) {
            showDialog(DATE_DIALOG_ID);
        }
    }

    /**
     * Inserts the form as a new campaign marked "0" (not finished) with map id 2 and shows the
     * returned row id in a toast. The screen stays open afterwards.
     */
    public void salvarCampanha(View view) {
        Campanha campanha = new Campanha();
        campanha.setBoolFinalizada("0");
        campanha.setDtInicio(txtDataInic.getText().toString());
        campanha.setObjetivo(editTextObjetivo.getText().toString());
        campanha.setDetalheObjetivo(editTextDetalhesObj.getText().toString());
        campanha.setIdMapa(2);

        long id = dao.inserirCampanha(campanha);
        Toast.makeText(this, getString(R.string.msg_campanha_inserida) + id, Toast.LENGTH_LONG).show();

    }

    /**
     * Builds a partial Campanha holding only the form fields and the id of the first loaded row.
     * It passes that to atualizarCampanha, shows the returned value and then closes the screen.
     */
    public void atualizarCampanha(View view) {
        Campanha campanha = new Campanha();

        campanha.setDtInicio(txtDataInic.getText().toString());
        campanha.setObjetivo(editTextObjetivo.getText().toString());
        campanha.setDetalheObjetivo(editTextDetalhesObj.getText().toString());
        campanha.setId(contListCampanha.get(0).getId());

        long id = dao.atualizarCampanha(campanha);
        Toast.makeText(this, getString(R.string.msg_campanha_atualizada) + id, Toast.LENGTH_LONG).show();

        finish();
    }

    /**
     * Performs the same update as atualizarCampanha but passes the id and the three texts as
     * separate arguments. A failure is logged and its message toasted. The screen closes either
     * way, because finish() runs after the catch.
     */
    public void updateCampanha(View view) {

        try {
            String stDataInic = txtDataInic.getText().toString();
            String stObjetivo = editTextObjetivo.getText().toString();
            String stDetalheObjetivo = editTextDetalhesObj.getText().toString();
            int id = contListCampanha.get(0).getId();


            long rowid = dao.updateCampanha(id, stDataInic, stObjetivo, stDetalheObjetivo);
            Toast.makeText(this, getString(R.string.msg_campanha_atualizada) + rowid, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        finish();

    }
}
