/*
 * Plain holder pairing an integer id with a text value, reachable both as public fields and
 * through getters and setters.
 */
package com.quameren.nmrkbrasil;

public class Orientacao {

    public int id;
    public String orientac = "";

    public Orientacao(int id1, String orientac1){
        id = id1;
        orientac = orientac1;
    }

    public int getId() { return id; }
    public void setId(int id1) { id = id1; }

    public String getOrientac() { return orientac; }
    public void setOrientac(String orientac1) { orientac = orientac1; }

}
