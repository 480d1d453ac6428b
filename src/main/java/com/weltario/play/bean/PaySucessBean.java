/*
 * Models a response envelope of an int code, a message and a nested DataBean. The DataBean shares
 * gameCode, id, nutsValue, tradeCurrency, transactionId, transactionStatus and uid with
 * PayOrderID's. It has finishTime and finishTimeString in place of the generate times and has no
 * account, device or serverId.
 */
package com.weltario.play.bean;

public class PaySucessBean {

    /**
     * Null until setData is called, and code reads 0 until set.
     */
    private DataBean data;
    private int code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it is created without an outer PaySucessBean.
     */
    public static class DataBean {

        /**
         * Both finish times are raw strings, with no parsing and no check that they agree.
         */
        private String finishTime;
        private String finishTimeString;
        private String gameCode;
        private int id;
        private int nutsValue;
        private String tradeCurrency;
        /**
         * transactionId is long while id and uid are int, so values past 2147483647 fit only in
         * transactionId.
         */
        private long transactionId;
        /**
         * transactionStatus is a bare int; this class defines no values for it and defaults it to
         * 0.
         */
        private int transactionStatus;
        private int uid;

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getFinishTimeString() {
            return finishTimeString;
        }

        public void setFinishTimeString(String finishTimeString) {
            this.finishTimeString = finishTimeString;
        }

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNutsValue() {
            return nutsValue;
        }

        public void setNutsValue(int nutsValue) {
            this.nutsValue = nutsValue;
        }

        public String getTradeCurrency() {
            return tradeCurrency;
        }

        public void setTradeCurrency(String tradeCurrency) {
            this.tradeCurrency = tradeCurrency;
        }

        public long getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(long transactionId) {
            this.transactionId = transactionId;
        }

        public int getTransactionStatus() {
            return transactionStatus;
        }

        public void setTransactionStatus(int transactionStatus) {
            this.transactionStatus = transactionStatus;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
