package com.quameren.nmrkbrasil;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The app's own database: campaigns (tbCampanhaDaimoku, read by index in CampanhaDAO, so the column
 * order stays) and daimoku sessions (tbSessaoDaimoku). A new install starts with one active
 * campaign.
 */
public class sqlLiteDbHelperCampanhaDaimoku extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "campanhaDaimoku.db";
    private static final int DATABASE_VERSION = 1;

    private Context mContext;

    public sqlLiteDbHelperCampanhaDaimoku(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbCampanhaDaimoku (id INTEGER PRIMARY KEY AUTOINCREMENT, ID_MAPA INTEGER, "
                + "DT_INICIO TEXT, DT_TERMINO TEXT, OBJETIVO TEXT, DETALHE_OBJETIVO TEXT, BOOL_FINALIZADA INTEGER)");
        db.execSQL("CREATE TABLE tbSessaoDaimoku (id INTEGER PRIMARY KEY AUTOINCREMENT, ID_CAMPANHA INTEGER, "
                + "DT_DAIMOKU TEXT, TEMPO_REALIZADO INTEGER, LOCALIZACAO TEXT)");

        // The same placeholder campaign as CampanhaDAO.criarCampanhaNova, starting today.
        ContentValues valores = new ContentValues();
        valores.put("ID_MAPA", 2);
        valores.put("DT_INICIO", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
        valores.put("DT_TERMINO", "");
        valores.put("OBJETIVO", "Escreva o seu objetivo aqui");
        valores.put("DETALHE_OBJETIVO", "Escreva aqui a sua estratégia para alcançar o seu objetivo");
        valores.put("BOOL_FINALIZADA", 0);
        db.insert("tbCampanhaDaimoku", null, valores);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens (and on first use creates) the database. */
    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    /** The active (not finished) campaigns, their placeholder texts in the saved language. */
    public ArrayList<Campanha> getDetails() {
        return new ArrayList<>(new CampanhaDAO(mContext).obterCampanhaAtiva());
    }
}
