package com.weltario.play.bean;

/**
 * Reply of oauthAccount.do: the account behind a ticket. An account not yet bound to a Nuts
 * account is named "oauthId@oauthSource".
 */
public class GuestUserBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String account;
        private String email;
        private String oauthId;
        private String oauthSource;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getEmail() {
            return email;
        }

        public String getOauthId() {
            return oauthId;
        }

        public String getOauthSource() {
            return oauthSource;
        }
    }
}
