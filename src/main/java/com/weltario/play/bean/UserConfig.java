package com.weltario.play.bean;

import com.weltario.play.db.annotation.Column;
import com.weltario.play.db.annotation.Table;

import java.io.Serializable;

/**
 * Row of the "userconfig" table, always id "1": the signed-in user, its ticket and login type, and
 * the tags of the login kinds used on this device (nutsLogin, guestLogin, facebookLogin).
 */
@Table(name = "userconfig")
public class UserConfig implements Serializable {
    @Column(primaryKey = true)
    private String id;
    @Column
    private String username;
    @Column
    private String userpw;
    @Column
    private int userID;
    @Column
    private String ticket;
    @Column
    private String userType;
    @Column
    private String emial;
    @Column
    private String nutsLogin;
    @Column
    private String guestLogin;
    @Column
    private String facebookLogin;
    @Column
    private boolean logout;

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpw() {
        return userpw;
    }

    public void setUserpw(String userpw) {
        this.userpw = userpw;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEmial(String emial) {
        this.emial = emial;
    }

    public String getNutsLogin() {
        return nutsLogin;
    }

    public void setNutsLogin(String nutsLogin) {
        this.nutsLogin = nutsLogin;
    }

    public String getGuestLogin() {
        return guestLogin;
    }

    public void setGuestLogin(String guestLogin) {
        this.guestLogin = guestLogin;
    }

    public String getFacebookLogin() {
        return facebookLogin;
    }

    public void setFacebookLogin(String facebookLogin) {
        this.facebookLogin = facebookLogin;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    /**
     * Leaves the password out, since the SDK logs this string.
     */
    @Override
    public String toString() {
        return "id:" + id + ",username:" + username + ",userID:" + userID + ",userType:" + userType
                + ",ticket:" + ticket + ",logout:" + logout;
    }
}
