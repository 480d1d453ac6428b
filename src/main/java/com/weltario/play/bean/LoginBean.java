/*
 * Models a response envelope made of an int code, a message and a nested DataBean. The DataBean
 * carries client, expire, ptimeString, ticket and userid.
 */
package com.weltario.play.bean;

public class LoginBean {

    /**
     * Null until setData is called. code reads 0 until set, so a 0 cannot be told apart from a
     * missing value.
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
     * Static nested class, so instances are created without an outer LoginBean.
     */
    public static class DataBean {

        private String client;
        /**
         * expire and ptimeString are kept as raw strings; nothing here parses or compares them.
         */
        private String expire;
        private String ptimeString;
        private String ticket;
        /**
         * userid is an int and reads 0 when never set.
         */
        private int userid;

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getPtimeString() {
            return ptimeString;
        }

        public void setPtimeString(String ptimeString) {
            this.ptimeString = ptimeString;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
