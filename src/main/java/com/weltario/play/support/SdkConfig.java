/*
 * Holds SDK settings and the current login session in static fields that last for the whole
 * process. Every setter is a plain assignment and every getter returns the field, with no checks,
 * locking or saving. The public fields can also be assigned directly, bypassing the accessors.
 * LoginManager writes loginUserId, userType and debugMode here during login.
 */
package com.weltario.play.support;

/**
 * SDK配置管理类
 * 管理全局配置项
 */
public class SdkConfig {

    /**
     * Written together by setClientCredentials; only clientId has a getter.
     */
    public static String clientId;
    public static String clientSecret;
    public static String payCountry;
    public static String facebookFanpage;
    public static String serviceId;
    public static String language;
    public static String gameExt;
    public static String smsPropsName;
    /**
     * Changed only through its setter or by direct assignment; nothing here reads it internally.
     */
    public static String loginTicket;
    /**
     * Stays 0 until a login sets it from the id in the server's reply.
     */
    public static int loginUserId;
    public static String iconBig;
    public static String iconSmall;
    /**
     * These private flags start false and are reachable only through their accessors.
     */
    private static boolean sandbox;
    private static boolean initialized;
    private static boolean eventTracked;
    private static String advertisingId;
    private static String token;
    /**
     * clearAutoLogin in LoginManager reads this and resets it to null once it has acted on a NUTS,
     * guest or Facebook type.
     */
    private static String userType;
    private static String userId;
    /**
     * Both login buttons default to shown until a setter turns them off.
     */
    public static boolean showFacebookLogin = true;
    public static boolean showGoogleLogin = true;
    /**
     * Starts false. LoginManager's resolveGuestAccount sets it to true whenever the returned
     * account ends with "@" plus the OAuth source.
     */
    public static boolean debugMode = false;

    public static String getPayCountry() {
        return payCountry;
    }

    public static void setLoginUserId(int loginUserId1) {
        loginUserId = loginUserId1;
    }

    public static void setPayCountry(String payCountry1) {
        payCountry = payCountry1;
    }

    /**
     * Sets both credentials at once so the id and secret are changed together.
     */
    public static void setClientCredentials(String clientId1,
                                            String clientSecret1) {
        clientId = clientId1;
        clientSecret = clientSecret1;
    }

    public static void setDebugMode(boolean debugMode1) {
        debugMode = debugMode1;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setFacebookFanpage(String facebookFanpage1) {
        facebookFanpage = facebookFanpage1;
    }

    public static void setSandbox(boolean sandbox1) {
        sandbox = sandbox1;
    }

    public static String getFacebookFanpage() {
        return facebookFanpage;
    }

    public static void setServiceId(String serviceId1) {
        serviceId = serviceId1;
    }

    public static void setEventTracked(boolean eventTracked1) {
        eventTracked = eventTracked1;
    }

    public static String getServiceId() {
        return serviceId;
    }

    public static void setGameExt(String gameExt1) {
        gameExt = gameExt1;
    }

    public static void setInitialized(boolean initialized1) {
        initialized = initialized1;
    }

    public static String getGameExt() {
        return gameExt;
    }

    public static void setSmsPropsName(String smsPropsName1) {
        smsPropsName = smsPropsName1;
    }

    public static void setShowFacebookLogin(boolean showFacebookLogin1) {
        showFacebookLogin = showFacebookLogin1;
    }

    public static String getSmsPropsName() {
        return smsPropsName;
    }

    public static void setIconBig(String iconBig1) {
        iconBig = iconBig1;
    }

    public static void setShowGoogleLogin(boolean showGoogleLogin1) {
        showGoogleLogin = showGoogleLogin1;
    }

    public static String getIconBig() {
        return iconBig;
    }

    public static void setIconSmall(String iconSmall1) {
        iconSmall = iconSmall1;
    }

    public static String getIconSmall() {
        return iconSmall;
    }

    public static void setLoginTicket(String loginTicket1) {
        loginTicket = loginTicket1;
    }

    public static String getLoginTicket() {
        return loginTicket;
    }

    public static void setUserType(String userType1) {
        userType = userType1;
    }

    public static String getUserType() {
        return userType;
    }

    public static void setUserId(String userId1) {
        userId = userId1;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setToken(String token1) {
        token = token1;
    }

    public static String getToken() {
        return token;
    }

    public static void setLanguage(String language1) {
        language = language1;
    }

    public static int getLoginUserId() {
        return loginUserId;
    }

    public static void setAdvertisingId(String advertisingId1) {
        advertisingId = advertisingId1;
    }

    public static String getLanguage() {
        return language;
    }

    public static boolean isSandbox() {
        return sandbox;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static boolean isShowGoogleLogin() {
        return showGoogleLogin;
    }

    public static boolean isShowFacebookLogin() {
        return showFacebookLogin;
    }

}
