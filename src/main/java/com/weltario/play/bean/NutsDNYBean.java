package com.weltario.play.bean;

/**
 * Reply of pay.do for the LanreVan kinds (BLUECOINS, BLUESMS): code and the transaction id in data.
 */
public class NutsDNYBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
