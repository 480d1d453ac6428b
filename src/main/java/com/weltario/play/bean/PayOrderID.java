/*
 * Models a response envelope of an int code, a message and a nested DataBean. The DataBean carries
 * account, device, gameCode, serverId, id, uid, nutsValue, tradeCurrency, two generate-time
 * strings, transactionId and transactionStatus. Nothing here validates or converts these values;
 * they are read and written exactly as given.
 */
package com.weltario.play.bean;

public class PayOrderID {

    /**
     * data stays null until set, so chained calls such as getData().getTransactionId() throw
     * NullPointerException on a bean without data.
     */
    private DataBean data;
    /**
     * code is an int and reads 0 when never set.
     */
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
     * Static nested class, so it can be constructed on its own without an outer PayOrderID.
     */
    public static class DataBean {

        private String account;
        private String device;
        private String gameCode;
        /**
         * generateTime and generateTimeString are both plain strings. No parsing, and no
         * consistency between the two, is enforced here.
         */
        private String generateTime;
        private String generateTimeString;
        /**
         * id and uid are int while transactionId is long, so a number above 2147483647 fits only
         * in transactionId.
         */
        private int id;
        /**
         * nutsValue is an int with no range or sign check; unset it reads 0.
         */
        private int nutsValue;
        private String serverId;
        private String tradeCurrency;
        private long transactionId;
        /**
         * transactionStatus is a bare int. This class defines no values for it and defaults it to
         * 0.
         */
        private int transactionStatus;
        private int uid;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getGameCode() {
            return gameCode;
        }

        public void setGameCode(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getGenerateTime() {
            return generateTime;
        }

        public void setGenerateTime(String generateTime) {
            this.generateTime = generateTime;
        }

        public String getGenerateTimeString() {
            return generateTimeString;
        }

        public void setGenerateTimeString(String generateTimeString) {
            this.generateTimeString = generateTimeString;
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

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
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
