package com.weltario.play.bean;

/**
 * Reply of productInfo.do: code and the product's price in data.
 */
public class PayPriceBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int price;

        public int getPrice() {
            return price;
        }
    }
}
