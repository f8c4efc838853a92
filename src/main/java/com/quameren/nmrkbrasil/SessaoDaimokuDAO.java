package com.quameren.nmrkbrasil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data access for the daimoku sessions (table tbSessaoDaimoku): the list, new sessions, the active
 * campaign's minutes and the period totals of Estatisticas. Dates are text in the form yyyy-MM-dd.
 */
public class SessaoDaimokuDAO {

    /** The campaign goal in minutes (28 hours), as Grafico and Estatisticas show it. */
    private static final int MINUTOS_CAMPANHA = 1680;

    private SQLiteDatabase banco;

    public SessaoDaimokuDAO(Context context) {
        banco = new sqlLiteDbHelperCampanhaDaimoku(context).getWritableDatabase();
    }

    public long inserirDaimoku(SessaoDaimoku daimoku) {
        ContentValues valores = new ContentValues();
        valores.put("ID_CAMPANHA", daimoku.getIdCampanha());
        valores.put("DT_DAIMOKU", daimoku.getDataDaimoku());
        valores.put("TEMPO_REALIZADO", daimoku.getTempoRealizado());
        valores.put("LOCALIZACAO", daimoku.getLocalizacao());
        return banco.insert("tbSessaoDaimoku", null, valores);
    }

    public List<SessaoDaimoku> obterTodos() {
        List<SessaoDaimoku> daimokus = new ArrayList<>();
        Cursor c = banco.query("tbSessaoDaimoku", new String[]{"id", "ID_CAMPANHA", "DT_DAIMOKU",
                "TEMPO_REALIZADO", "LOCALIZACAO"}, null, null, null, null, "id");
        while (c.moveToNext()) {
            daimokus.add(new SessaoDaimoku(c.getInt(0), c.getInt(1), c.getString(2), c.getInt(3), c.getString(4)));
        }
        c.close();
        return daimokus;
    }

    /** Minutes of the sessions of the active (not finished) campaigns. */
    public int somaMinutosDaCampanhaAtual() {
        return somaMinutos("ID_CAMPANHA IN (SELECT id FROM tbCampanhaDaimoku WHERE BOOL_FINALIZADA = 0)");
    }

    public boolean finalizouCampanha() {
        return somaMinutosDaCampanhaAtual() >= MINUTOS_CAMPANHA;
    }

    public String getHorasHoje() {
        return horasEntre(dia(Calendar.DATE, 0), dia(Calendar.DATE, 0));
    }

    public String getHorasOntem() {
        return horasEntre(dia(Calendar.DATE, -1), dia(Calendar.DATE, -1));
    }

    public String getHorasSemanaAtual() {
        return periodoAtual(Calendar.WEEK_OF_YEAR);
    }

    public String getHorasMesAtual() {
        return periodoAtual(Calendar.MONTH);
    }

    public String getHorasAnoAtual() {
        return periodoAtual(Calendar.YEAR);
    }

    public String getHorasSemanaAnterior() {
        return periodoAnterior(Calendar.WEEK_OF_YEAR);
    }

    public String getHorasMesAnterior() {
        return periodoAnterior(Calendar.MONTH);
    }

    public String getHorasAnoAnterior() {
        return periodoAnterior(Calendar.YEAR);
    }

    public String getHorasSemanaAnteriorMD() {
        return periodoAnteriorMesmoDia(Calendar.WEEK_OF_YEAR);
    }

    public String getHorasMesAnteriorMD() {
        return periodoAnteriorMesmoDia(Calendar.MONTH);
    }

    public String getHorasAnoAnteriorMD() {
        return periodoAnteriorMesmoDia(Calendar.YEAR);
    }

    public String getTotalGeralHoras() {
        return horaMinuto(somaMinutos(null));
    }

    /** From the first day of this week, month or year up to today. */
    private String periodoAtual(int periodo) {
        return horasEntre(inicio(dia(Calendar.DATE, 0), periodo), dia(Calendar.DATE, 0));
    }

    /** The whole previous week, month or year. */
    private String periodoAnterior(int periodo) {
        Calendar fim = inicio(dia(Calendar.DATE, 0), periodo);
        fim.add(Calendar.DATE, -1);
        return horasEntre(inicio(dia(periodo, -1), periodo), fim);
    }

    /** The previous week, month or year up to the same weekday, day of the month or date. */
    private String periodoAnteriorMesmoDia(int periodo) {
        return horasEntre(inicio(dia(periodo, -1), periodo), dia(periodo, -1));
    }

    /** Today moved by quantidade units of campo (a month back from 31 March is 28/29 February). */
    private static Calendar dia(int campo, int quantidade) {
        Calendar c = Calendar.getInstance();
        c.add(campo, quantidade);
        return c;
    }

    /** The first day of the week (as the Calendar starts it), month or year holding c. */
    private static Calendar inicio(Calendar c, int periodo) {
        if (periodo == Calendar.WEEK_OF_YEAR) {
            c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        } else if (periodo == Calendar.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        return c;
    }

    private String horasEntre(Calendar de, Calendar ate) {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        return horaMinuto(somaMinutos("DT_DAIMOKU BETWEEN ? AND ?",
                formato.format(de.getTime()), formato.format(ate.getTime())));
    }

    private int somaMinutos(String where, String... args) {
        Cursor c = banco.rawQuery("SELECT SUM(TEMPO_REALIZADO) FROM tbSessaoDaimoku"
                + (where == null ? "" : " WHERE " + where), args);
        int soma = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return soma;
    }

    /** "1h 15min", as a session shows it. */
    private static String horaMinuto(int minutos) {
        SessaoDaimoku total = new SessaoDaimoku();
        total.setTempoRealizado(minutos);
        return total.retornaHoraMinuto();
    }
}
