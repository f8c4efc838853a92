/*
 * Holds one campaign row and uses the language saved in "prefNmrkBr" to localize its default goal
 * texts and to format itself for display. The full constructor needs a Context to read that
 * setting and replaces the Portuguese placeholder goal and strategy with text in the chosen
 * language. toString reads the setting again on every call. The Context is transient, so it is not
 * serialized, and a deserialized instance has it null until setmContext is called.
 */
package com.quameren.nmrkbrasil;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class Campanha implements Serializable {

    private transient Context mContext;
    public int id;
    public int idMapa = 2;
    public String dtInicio;
    public String dtTermino;
    public String objetivo;
    public String detalheObjetivo;
    public String boolFinalizada;
    /**
     * Holds the last language read, whether by the constructor or by toString.
     */
    public String stIdioma;



    /**
     * Leaves mContext null, so setmContext must be called before toString.
     */
    public Campanha(){
    }

    /**
     * Only exact matches of the two Portuguese placeholder texts are replaced; any text the user
     * wrote is kept. Outside PORTUGUES, objetivo and detalheObjetivo must be non-null, because
     * equals is called on them.
     */
    public Campanha(int id, int idMapa, String dtInicio, String dtTermino, String objetivo, String detalheObjetivo, String boolFinalizada, Context context){
        mContext = context;

        // Shared preferences
        SharedPreferences shp = getmContext().getSharedPreferences("prefNmrkBr",
                Context.MODE_PRIVATE);

        // Qual o idioma selecionado?
        stIdioma = shp.getString("idioma", "");

        this.id = id;
        this.idMapa = idMapa;
        this.dtInicio = dtInicio;
        this.dtTermino = dtTermino;
        // An empty or unrecognized language falls to default and gets the English texts. With
        // "ITALIANO", for example, the goal placeholder becomes the Italian sentence.
        switch(stIdioma){
            case "PORTUGUES":
                // Portuguese keeps both texts unchanged, placeholders included.
                this.objetivo = objetivo;
                this.detalheObjetivo = detalheObjetivo;
                break;
            case "한국어":
                if (objetivo.equals("Escreva o seu objetivo aqui")){
                    this.objetivo = "당신의 목표를 여기에 쓰시오.";
                }else{
                    this.objetivo = objetivo;
                }
                if (detalheObjetivo.equals("Escreva aqui a sua estratégia para alcançar o seu objetivo")){
                    this.detalheObjetivo = "목표를 달성하기 위해 계획한 전략을 여기에 쓰십시오.";
                }else{
                    this.detalheObjetivo = detalheObjetivo;
                }
                break;
            case "ESPANOL":
                if (objetivo.equals("Escreva o seu objetivo aqui")){
                    this.objetivo = "Escribe tu objetivo aquí";
                }else{
                    this.objetivo = objetivo;
                }
                if (detalheObjetivo.equals("Escreva aqui a sua estratégia para alcançar o seu objetivo")){
                    this.detalheObjetivo = "Escribe aquí la estrategia que planeaste para alcanzar tu meta";
                }else{
                    this.detalheObjetivo = detalheObjetivo;
                }
                break;
            case "ITALIANO":
                if (objetivo.equals("Escreva o seu objetivo aqui")){
                    this.objetivo = "Scrivi qui il tuo obiettivo";
                }else{
                    this.objetivo = objetivo;
                }
                if (detalheObjetivo.equals("Escreva aqui a sua estratégia para alcançar o seu objetivo")){
                    this.detalheObjetivo = "Scrivi qui la strategia che hai pianificato per raggiungere il tuo obiettivo";
                }else{
                    this.detalheObjetivo = detalheObjetivo;
                }
                break;
            default:
                if (objetivo.equals("Escreva o seu objetivo aqui")){
                    this.objetivo = "Write your goal here";
                }else{
                    this.objetivo = objetivo;
                }
                if (detalheObjetivo.equals("Escreva aqui a sua estratégia para alcançar o seu objetivo")){
                    this.detalheObjetivo = "Write here the strategy you planned to reach your goal";
                }else{
                    this.detalheObjetivo = detalheObjetivo;
                }
                break;
        }
        this.boolFinalizada = boolFinalizada;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdMapa() {
        return idMapa;
    }

    public void setIdMapa(int idMapa) {
        this.idMapa = idMapa;
    }

    public String getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(String dtInicio) {
        this.dtInicio = dtInicio;
    }

    public String getDtTermino() {
        return dtTermino;
    }

    public void setDtTermino(String dtTermino) {
        this.dtTermino = dtTermino;
    }

    public String getObjetivo() {
        return objetivo;
    }

    public void setObjetivo(String objetivo) {
        this.objetivo = objetivo;
    }

    public String getDetalheObjetivo() {
        return detalheObjetivo;
    }

    public void setDetalheObjetivo(String detalheObjetivo) {
        this.detalheObjetivo = detalheObjetivo;
    }

    public String getBoolFinalizada() {
        return boolFinalizada;
    }

    public void setBoolFinalizada(String boolFinalizada) {
        this.boolFinalizada = boolFinalizada;
    }

    /**
     * Re-reads the language on each call, so the labels follow the current setting rather than the
     * one seen at construction, and stIdioma is overwritten. With no saved language the result is
     * "Start: " + dtInicio + " End: " + dtTermino + a newline + "Objective: " + objetivo. A null
     * date prints as "null".
     */
    @Override
    public String toString(){
        String separador1 = "";
        String separador2 = "";
        String separador3 = "";

        // Shared preferences
        SharedPreferences shp = getmContext().getSharedPreferences("prefNmrkBr",
                Context.MODE_PRIVATE);

        // Qual o idioma selecionado?
        stIdioma = shp.getString("idioma", "");

        switch(stIdioma){
            case "PORTUGUES":
                separador1 = "Início: ";
                separador2 = " Término: ";
                separador3 = "\nObjetivo: ";
                break;
            case "한국어":
                separador1 = "시작: ";
                separador2 = " 끝: ";
                separador3 = "\n목표: ";
                break;
            case "ESPANOL":
                separador1 = "Comienzo: ";
                separador2 = " Final: ";
                separador3 = "\nObjetivo: ";
                break;
            case "ITALIANO":
                separador1 = "Inizio: ";
                separador2 = " Fine: ";
                separador3 = "\nObbiettivo: ";
                break;
            default:
                separador1 = "Start: ";
                separador2 = " End: ";
                separador3 = "\nObjective: ";
                break;
        }
        return separador1 + this.dtInicio + separador2 + this.dtTermino + separador3 + this.objetivo;
    }

}
