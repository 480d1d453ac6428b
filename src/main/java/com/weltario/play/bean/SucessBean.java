package com.weltario.play.bean;

/**
 * Plain server reply: code (1 = success) and message.
 */
public class SucessBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
