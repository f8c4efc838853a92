/*
 * Stores and reads campaign records in the SQLite table tbCampanhaDaimoku. The constructor opens
 * one writable database through a helper, and every method then works on that single handle.
 * Writes build ContentValues for insert or update. Reads map cursor columns by position onto
 * Campanha objects and attach the stored context to each. Finishing a campaign stamps today's date
 * as DT_TERMINO and sets BOOL_FINALIZADA to 1, so obterCampanhaAtiva stops returning it.
 */
package com.quameren.nmrkbrasil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CampanhaDAO {

    private SQLiteDatabase banco;
    private sqlLiteDbHelperCampanhaDaimoku conexao;
    private Context mContext = null;

    /**
     * The database is opened here, so every other method depends on this constructor having
     * succeeded.
     */
    public CampanhaDAO(Context context){

        conexao = new sqlLiteDbHelperCampanhaDaimoku(context); //faz a conexão com o banco
        banco = conexao.getWritableDatabase();
        mContext = context;

    }

    /**
     * The row is created as active, with BOOL_FINALIZADA 0 and an empty DT_TERMINO, and ID_MAPA is
     * fixed at 2. The return value is the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long inserirCampanha(Campanha campanha){
        ContentValues valores = new ContentValues();

        int intIdMapa = 2;
        valores.put("ID_MAPA", intIdMapa);
        valores.put("DT_INICIO", campanha.getDtInicio());
        valores.put("DT_TERMINO", "");
        valores.put("OBJETIVO", campanha.getObjetivo());
        valores.put("DETALHE_OBJETIVO", campanha.getDetalheObjetivo());
        valores.put("BOOL_FINALIZADA", 0);

        long id = banco.insert("tbCampanhaDaimoku", null, valores);  //insere na tabela e
        // nos dados que estão em valores
        // o retorno é o row id do item inserido
        return id;

    }

    /**
     * BOOL_FINALIZADA is written as 0 here too, so updating a finished campaign makes it active
     * again, while DT_TERMINO keeps its old value. The result is the number of rows changed, which
     * is 0 when no row has that id.
     */
    public int atualizarCampanha(Campanha campanha){

        int id = campanha.getId();

        ContentValues valores = new ContentValues();
        int intIdMapa = 2;
        valores.put("ID_MAPA", intIdMapa);
        valores.put("DT_INICIO", campanha.getDtInicio());
        valores.put("OBJETIVO", campanha.getObjetivo());
        valores.put("DETALHE_OBJETIVO", campanha.getDetalheObjetivo());
        valores.put("BOOL_FINALIZADA", 0);

        int u = banco.update("tbCampanhaDaimoku", valores, "id =" + id, null); //atualiza na tabela e
        // nos dados que estão em valores onde o campo id = à variável id
        return u;
    }

    /**
     * Only the start date and the two objective texts change; ID_MAPA, DT_TERMINO and the finished
     * flag stay as stored.
     */
    public int updateCampanha( int idCampanha, String dtInicio, String objetivo, String detalheObjetivo){

        ContentValues valores = new ContentValues();
        valores.put("DT_INICIO", dtInicio);
        valores.put("OBJETIVO", objetivo);
        valores.put("DETALHE_OBJETIVO", detalheObjetivo);

        int u = banco.update("tbCampanhaDaimoku", valores, "id='" + idCampanha + "'" , null); //atualiza na tabela e
        // nos dados que estão em valores onde o campo id = à variável id
        return u;

    }

    /*
    ordenada descendentemente
     */
    public List<Campanha> obterTodos(){

        List<Campanha> campanhas = new ArrayList<>();

        String[] colunas = {"id", "ID_MAPA", "DT_INICIO", "DT_TERMINO", "OBJETIVO", "DETALHE_OBJETIVO", "BOOL_FINALIZADA"};
        // Sorting by "id DESC" returns the highest id first.
        Cursor c = banco.query("tbCampanhaDaimoku", colunas, null, null,null,null,  "id DESC", null);

            while(c.moveToNext()){
                    Campanha campanha = new Campanha();
                    // The indexes 0 to 6 follow the order of the colunas array above, so both must
                    // change together.
                    campanha.setId(c.getInt(0));
                    campanha.setIdMapa(c.getInt(1));
                    campanha.setDtInicio(c.getString(2));
                    campanha.setDtTermino(c.getString(3));
                    campanha.setObjetivo(c.getString(4));
                    campanha.setDetalheObjetivo(c.getString(5));
                    // The finished flag is read as text even though the writers store it as 0 or
                    // "1".
                    campanha.setBoolFinalizada(c.getString(6));
                    campanha.setmContext(mContext);

                    campanhas.add(campanha);
            }
        c.close();

        return campanhas;
    }

    public List<Campanha> obterCampanhaAtiva(){
        List<Campanha> campanhas = new ArrayList<>();

        // SELECT * returns the columns in table order. The positional reads below assume that
        // order matches the Campanha constructor arguments.
        String query = "SELECT * FROM tbCampanhaDaimoku where BOOL_FINALIZADA = 0";
        Cursor c = null;

        c = banco.rawQuery(query, null);

        if(c !=null){
            while(c.moveToNext()){
                Campanha campanha = new Campanha(c.getInt(0),
                        c.getInt(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5),
                        c.getString(6),
                        mContext);

                campanhas.add(campanha);
            }
            c.close();
        }

        return campanhas;
    }

    public int finalizarCampanha( int idCampanha){
        Calendar calAtual = Calendar.getInstance();
        String strDtInicio;
        String strMesFmt;
        String strDiaFmt;

        int intAnoAtual = calAtual.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the next step adds 1. For example, month index 2
        // becomes 3, which is padded to "03".
        int intMesAtual = calAtual.get(Calendar.MONTH);
        int intDiaAtual = calAtual.get(Calendar.DAY_OF_MONTH);

        intMesAtual = intMesAtual + 1;
        if (intMesAtual < 10) {
            strMesFmt = "0" + String.valueOf(intMesAtual);
        } else {
            strMesFmt = String.valueOf(intMesAtual);
        }

        // A single-digit day is padded in the same way, for example 7 becomes "07". The result is
        // a fixed-width yyyy-MM-dd string.
        if (intDiaAtual < 10) {
            strDiaFmt = "0" + String.valueOf(intDiaAtual);
        } else {
            strDiaFmt = String.valueOf(intDiaAtual);
        }
        strDtInicio = String.valueOf(intAnoAtual) + "-" + strMesFmt + "-" + strDiaFmt;

        ContentValues valores = new ContentValues();
        valores.put("DT_TERMINO", strDtInicio);
        // The flag is written as the string "1". The active query compares it with 0, so this row
        // drops out of it.
        valores.put("BOOL_FINALIZADA", "1");

        int u = banco.update("tbCampanhaDaimoku", valores, "id =" + idCampanha, null); //atualiza na tabela e
        return u;


    }

    /**
     * Creates an active campaign that starts today, using the same yyyy-MM-dd formatting as
     * finalizarCampanha. The objective fields hold placeholder prompt text for the user to
     * replace. It returns the new row id, or -1 if the insert fails.
     */
    public long criarCampanhaNova(){
        long id;
        Calendar calAtual = Calendar.getInstance();
        String strDtInicio;
        String strMesFmt;
        String strDiaFmt;

        int intAnoAtual = calAtual.get(Calendar.YEAR);
        int intMesAtual = calAtual.get(Calendar.MONTH);
        int intDiaAtual = calAtual.get(Calendar.DAY_OF_MONTH);

        intMesAtual = intMesAtual + 1;
        if (intMesAtual < 10) {
            strMesFmt = "0" + String.valueOf(intMesAtual);
        } else {
            strMesFmt = String.valueOf(intMesAtual);
        }

        if (intDiaAtual < 10) {
            strDiaFmt = "0" + String.valueOf(intDiaAtual);
        } else {
            strDiaFmt = String.valueOf(intDiaAtual);
        }
        strDtInicio = String.valueOf(intAnoAtual) + "-" + strMesFmt + "-" + strDiaFmt;

        ContentValues valores = new ContentValues();

        int intIdMapa = 2;
        valores.put("ID_MAPA", intIdMapa);
        valores.put("DT_INICIO", strDtInicio);
        valores.put("DT_TERMINO", "");
        valores.put("OBJETIVO", "Escreva o seu objetivo aqui");
        valores.put("DETALHE_OBJETIVO", "Escreva aqui a sua estratégia para alcançar o seu objetivo");
        valores.put("BOOL_FINALIZADA", "0");

        id = banco.insert("tbCampanhaDaimoku", null, valores);  //insere na tabela e
        // nos dados que estão em valores
        // o retorno é o row id do item inserido
        return id;
    }

    /*
    Método que retorna o total de campanhas.
     */
    public int getValorTotCamp(){

        int intValorTotal = 0;
        // count(*) always yields exactly one row, so the loop below reads a single value, and an
        // empty table gives 0.
        String strQuery = "select count(*) from tbCampanhaDaimoku";
        Cursor c = banco.rawQuery(strQuery, null);

        if(c !=null){
            while(c.moveToNext()){

                intValorTotal = c.getInt(0);

            }
            c.close();
        }
        return intValorTotal;

    }
}
