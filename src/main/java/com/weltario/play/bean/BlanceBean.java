package com.weltario.play.bean;

/**
 * Reply of balance.do: code and the Ncoin balance in data.
 */
public class BlanceBean {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
