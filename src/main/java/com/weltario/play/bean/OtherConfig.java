/*
 * Holds two process-wide flags, isLoginAR and skipBindPrompt, as public static fields that start
 * false, each with a static setter and getter; being public, they can also be written directly.
 */
package com.weltario.play.bean;

public class OtherConfig {
    public static boolean isLoginAR = false;
    public static boolean skipBindPrompt = false;
    public static void setIsLoginAR(boolean loginAR) {
        isLoginAR = loginAR;
    }

    public static boolean isLoginAR() {
        return isLoginAR;
    }

    public static void setSkipBindPrompt(boolean skipBindPrompt) {
        OtherConfig.skipBindPrompt = skipBindPrompt;
    }

    public static boolean isSkipBindPrompt() {
        return skipBindPrompt;
    }
}
