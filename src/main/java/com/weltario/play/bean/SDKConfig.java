/*
 * Stores SDK settings in the "sdkconfig" table through the project's @Table and @Column
 * annotations. The columns are app id, key and language, a guest count, a token and one further
 * key, with the String id as primary key. Accessors store and return values as given, except
 * setGuest_cuont, which logs first.
 */
package com.weltario.play.bean;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.annotation.Table;
import com.weltario.play.support.NutsLogger;

import java.io.Serializable;

@Table(name = "sdkconfig")
    public class SDKConfig implements Serializable {
        @Column(primaryKey = true)
        private String id;
        @Column
        private String app_id;
        @Column
        private String app_key;
        @Column
        private String app_language;

        /**
         * guest_cuont is an int and reads 0 until set.
         */
        @Column
        private int guest_cuont;

        @Column
        private String token;

    @Column
    private String appsFlyerKey;


    public String getApp_id() {
            return app_id;
        }

        public String getApp_key() {
            return app_key;
        }

        public String getApp_language() {
            return app_language;
        }

    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public int getGuest_cuont() {
            return guest_cuont;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }



        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setApp_language(String app_language) {
            this.app_language = app_language;
        }

    public void setAppsFlyerKey(String appsFlyerKey) {
        this.appsFlyerKey = appsFlyerKey;
    }

    /**
     * Logs the incoming count through NutsLogger before storing it, so every call leaves a log
     * line, repeated values included. Nothing bounds the value.
     */
    public void setGuest_cuont(int guest_cuont) {
            NutsLogger.d("Guest_Count"+guest_cuont);
            this.guest_cuont = guest_cuont;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setToken(String token) {
        this.token = token;
        }

    /**
     * Prints only app_id, app_key and app_language. id, guest_cuont, token and the remaining key
     * column are left out, and an unset field prints as null.
     */
    @Override
    public String toString() {
        return "app_id:"+app_id+",app_key:"+app_key+",app_language:"+app_language;
    }
}
