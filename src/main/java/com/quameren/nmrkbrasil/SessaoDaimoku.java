/*
 * Holds one chanting session: its id, campaign id, a date string, a duration in minutes and a
 * location string. retornaHoraMinuto turns the minutes into an hours-and-minutes label, and
 * toString builds the sentence that a list row shows from that label.
 */
package com.quameren.nmrkbrasil;

public class SessaoDaimoku {
    private int id;
    private int idCampanha;
    private String dataDaimoku;
    private int tempoRealizado; // em minutos
    private String localizacao;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getIdCampanha() {
        return idCampanha;
    }
    public void setIdCampanha(int idCampanha) {
        this.idCampanha = idCampanha;
    }

    public String getDataDaimoku() {
        return dataDaimoku;
    }
    public void setDataDaimoku(String dataDaimoku) {
        this.dataDaimoku = dataDaimoku;
    }

    public int getTempoRealizado() {
        return tempoRealizado;
    }
    public void setTempoRealizado(int tempoRealizado) {
        this.tempoRealizado = tempoRealizado;
    }

    public String getLocalizacao() {
        return localizacao;
    }
    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    public SessaoDaimoku(int id, int idCampanha, String dataDaimoku, int tempoRealizado, String localizacao) {
        this.id             = id;
        this.idCampanha     = idCampanha;
        this.dataDaimoku    = dataDaimoku;
        this.tempoRealizado = tempoRealizado;
        this.localizacao    = localizacao;
    }

    /**
     * Leaves the numbers at 0 and the strings null, so retornaHoraMinuto gives "0h 00min".
     */
    public SessaoDaimoku() {
    }

    // retorna 0h 15min
    public String retornaHoraMinuto(){
        // Integer division and remainder split the total; 75 gives horas 1 and minutos 15, so "1h
        // 15min".
        int horas   = tempoRealizado/60;
        int minutos = tempoRealizado%60;
        String stMinutos = "";
        // Pads single digits so minutes always show two digits: 5 minutes becomes "0h 05min".
        if(minutos<10){
            stMinutos = "0" + String.valueOf(minutos);
        } else {
            stMinutos = String.valueOf(minutos);
        }
        String stDataHora = String.valueOf(horas)+"h "+stMinutos+"min";
        return stDataHora;
    }

    // On <dataDaimoku> - you chanted 1h 15min
    @Override
    public String toString() {
        // String concatenation prints a null date as "null".
        String stRetorno = "On "+dataDaimoku+" - you chanted "+retornaHoraMinuto();
        return (stRetorno);
    }
}
