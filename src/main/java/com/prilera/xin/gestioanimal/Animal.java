/*
 * Holds one animal record that is stored in ApplicationClass's shared list and shown row by row by
 * AnimalAdapter. Every value is kept as a String, including counts and dates, with no parsing or
 * checks.
 */
package com.prilera.xin.gestioanimal;

public class Animal {

    /**
     * Must be non-null whenever the list is filtered, because the filter calls contains on it; it
     * is also each row's main label.
     */
    private String numero;
    private String crotal;
    private String grup;
    private String pare;
    private String mare;
    /**
     * Neither constructor sets datNaix, pare or mare, so they stay null until their setters run.
     */
    private String datNaix;
    private String edat;
    private String ultimaInsem;
    private String numeroInsem;
    private String estat;
    private String part;
    private String diesLactacio;
    private String promigLlet;

    /**
     * Arguments follow this parameter order, not the field order above: the fourth argument is
     * edat and the fifth is part, so passing values in field order swaps them.
     */
    public Animal(String numero, String crotal, String grup, String edat, String part, String diesLactacio, String numeroInsem, String ultimaInsem, String estat, String promigLlet) {
        this.numero = numero;
        this.crotal = crotal;
        this.grup = grup;
        this.edat = edat;
        this.ultimaInsem = ultimaInsem;
        this.numeroInsem = numeroInsem;
        this.estat = estat;
        this.part = part;
        this.diesLactacio = diesLactacio;
        this.promigLlet = promigLlet;
    }

    /**
     * Every other field stays null, including crotal and estat, which each list row reads.
     */
    public Animal(String numero, String grup) {
        this.numero = numero;
        this.grup = grup;
    }

    public String getPromigLlet() {
        return promigLlet;
    }

    public void setPromigLlet(String promigLlet) {
        this.promigLlet = promigLlet;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getCrotal() {
        return crotal;
    }

    public void setCrotal(String crotal) {
        this.crotal = crotal;
    }

    public String getGrup() {
        return grup;
    }

    public void setGrup(String grup) {
        this.grup = grup;
    }

    public String getDatNaix() {
        return datNaix;
    }

    public void setDatNaix(String datNaix) {
        this.datNaix = datNaix;
    }

    public String getEdat() {
        return edat;
    }

    public void setEdat(String edat) {
        this.edat = edat;
    }

    public String getUltimaInsem() {
        return ultimaInsem;
    }

    public void setUltimaInsem(String ultimaInsem) {
        this.ultimaInsem = ultimaInsem;
    }

    public String getNumeroInsem() {
        return numeroInsem;
    }

    public void setNumeroInsem(String numeroInsem) {
        this.numeroInsem = numeroInsem;
    }

    public String getEstat() {
        return estat;
    }

    public void setEstat(String estat) {
        this.estat = estat;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getDiesLactacio() {
        return diesLactacio;
    }

    public void setDiesLactacio(String diesLactacio) {
        this.diesLactacio = diesLactacio;
    }

    public String getMare() {
        return mare;
    }

    public void setMare(String mare) {
        this.mare = mare;
    }

    public String getPare() {
        return pare;
    }

    public void setPare(String pare) {
        this.pare = pare;
    }
}
