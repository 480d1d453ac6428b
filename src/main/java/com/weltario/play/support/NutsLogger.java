/*
 * Debug-only diagnostics: each log method and the SDK config toast do nothing unless the static
 * isDebug flag is true. Log methods prepend an empty string, so a null message is logged as the
 * text null.
 */
package com.weltario.play.support;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

public class NutsLogger {

    private static final String TAG = "NutsSDK_1.0";

    /**
     * Defaults to true, so logging and the config toast stay on unless a caller sets it false.
     */
    public static boolean isDebug = true;

    /**
     * Shows one long toast listing the package name, the Facebook app id from manifest metadata,
     * the ads id, the init and sandbox status, and the user id.
     */
    public static void ShowSDKConfig(Context context) {
        if (isDebug) {
            String initSuccess = "AppsFlyer初始化失败";
            if (SdkConfig.isInitialized()) {
                initSuccess = "AppsFlyer初始化成功";
            }
            String SandBox = "此手机支持google框架";
            // isSandbox true is reported as the device lacking Google framework support.
            if (SdkConfig.isSandbox()) {
                SandBox = "此手机不支持google框架";
            }
            String TrackingBean = "创建角色追踪失败";
            // The role-tracking line follows SdkConfig.isInitialized(), the same check as the init
            // line.
            if (SdkConfig.isInitialized()) {
                TrackingBean = "创建角色追踪成功";
            }
            String initFBSuccess = "FacebookID:" + NutsGameUtils.getMeta(context, "com.facebook.sdk.ApplicationId");
            String AdvertisingId = "GoogleAdsID: \n  " + SdkConfig.getAdvertisingId();
            String AdvertisingIdisNull = "当前工程没有依赖Google play service";
            // A null advertising id is reported as no Play services dependency, replacing the ads
            // id line.
            if (SdkConfig.getAdvertisingId() == null) {
                AdvertisingId = AdvertisingIdisNull;
            }
            NutsToast.getInstence().ToastShow(context,
                    " 包名:" + context.getPackageName() + " \n " +
                            initFBSuccess + " \n " +
                            AdvertisingId + " \n " +
                            initSuccess + " \n " +
                            SandBox + " \n " +
                            TrackingBean + " \n " +
                            SdkConfig.getUserId(), Toast.LENGTH_LONG);
        }
    }

    //是否打印日志
    public static void d(String TAG_S, String msg) {
        // This overload takes the caller's tag; the others always log under the fixed TAG.
        if (isDebug) {
            Log.d(TAG_S, "" + msg);
        }
    }

    //是否打印日志
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    //是否打印日志
    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, "" + msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, "" + msg);
        }
    }

}
