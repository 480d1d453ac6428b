package com.lanrevan.init;

import android.app.Activity;
import android.util.Log;

import com.lanrevan.callback.ResultListener;
import com.lanrevan.storage.InstallationIdStore;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.localization.BankInfo;
import com.lanrevan.localization.DcbInfo;
import com.lanrevan.localization.ProductConfigParser;
import com.lanrevan.localization.ServerConfig;
import com.lanrevan.localization.WalletInfo;
import com.lanrevan.payment.handler.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class PayInitializer {

    public static BankInfo bankInfo = null;

    private static String installationId;

    public static String language;

    public static WalletInfo walletInfo = null;

    public static DcbInfo dcbInfo = null;

    public static String imei = null;

    public static String imsi = null;

    public static String phoneModel = null;

    public static String telco = null;

    public static String scheme;

    public static int countryCode;

    public static String subscriberId = null;

    public static String networkType;

    public static boolean simReady = false;

    public static int operatorId = 0;

    private static boolean configLoaded = false;

    public static HashMap priceTiers = null;

    public static HashMap cacheMap = null;

    public static HashMap resultMap = null;

    public static List tierPrices = null;

    public static HashMap tariffPrices = null;

    public static List errorCodes = null;

    public static int initState = 0;

    public static int errorCount = 0;

    public static LinkedHashMap configSections = null;

    public static List pendingList = null;

    public static String[] sectionNames = null;

    public static String secondImsi = null;

    static ProductConfigParser productConfig = null;

    static boolean initSuccess = false;

    private static String msisdn = "";

    static String refData = "";

    public static String carrierName = "unknow";

    public static String extraCode = "";

    public static int getOperatorId()
    {
        return operatorId;
    }

    public static void setMsisdn(String msisdn)
    {
        PayInitializer.msisdn = msisdn;
    }

    /**
     * Returns true once the background init thread has started, not when init has succeeded; the
     * real outcome reaches the callback later. A false return has already reported "404" to the
     * callback.
     */
    public static boolean init(Activity context, ResultListener callback)
    {
        // The failure is uploaded before throwing, so the upload receives the context even when
        // that context is null.
        if (context == null || callback == null)
        {
            String errorMsg = "LanreVan init error|Reason:Activit or callback is null";
            LanreVanUtils.uploadTransRecordInTime(
                    context,
                    LanreVanUtils.getTimestamp(),
                    errorMsg,
                    imsi,
                    14);
            throw new IllegalArgumentException(
                    "Activit or callback can not be null");
        }

        Logger.info("||---- LanreVan init() ---- Start ----||");
        language = LanreVanUtils.getLanguage(context);
        Logger.info(language);

        try
        {
            installationId = InstallationIdStore.getInstallationId(context);
            phoneModel = android.os.Build.MODEL;

            boolean permission = false;
            telco = LanreVanUtils.getAppName(context);
            // simReady comes from the timezone check, not from the SIM state.
            simReady = LanreVanUtils.isChinaTimezone();

            permission = LanreVanUtils.checkPermission(context,
                    "android.permission.READ_PHONE_STATE");
            // A missing READ_PHONE_STATE permission is only logged and uploaded; init still goes
            // on, and the subscriber and device ids read below may then be missing.
            if (!permission)
            {
                Log.e(
                        "LanreVan",
                        "READ_PHONE_STATE have not granted,Please authorize read phone state permission and try again.");
                String errorMsg = "LanreVan init error|Phone Model:" + phoneModel
                        + "|Reason:READ_PHONE_STATE have not granted";
                LanreVanUtils.uploadTransRecordInTime(
                        context,
                        LanreVanUtils.getTimestamp(),
                        errorMsg,
                        "",
                        14);
            }

            AppState.init(context);

            // This must run before productConfig is used below, because loadConfig creates the
            // parser; on failure init stops here.
            boolean flag2 = loadConfig(context, "LanreVan.ref");
            if (!flag2)
            {
                LanreVanUtils.showMessage(context,
                        "Have no LanreVan.ref or ref file configure error");
                Logger.info("||---- LanreVan init() --Error-- End ----||");
                if (callback != null)
                {
                    callback.onResult("404", "miss file LanreVan.ref");
                }
                return false;
            }

            subscriberId = LanreVanUtils.getSubscriberId(context);
            imsi = subscriberId;
            imei = LanreVanUtils.getDeviceId(context);
            Logger.info("imsi:" + imsi + "  imei:" + imei);

            // Any imsi that is null or shorter than 5 characters after trimming becomes ten zeros,
            // but subscriberId keeps the raw value.
            if (imsi == null || imsi.trim().length() < 5)
            {
                imsi = "0000000000";
            }

            // This resets operatorId to 0 on every init call.
            operatorId = 0;
            carrierName = LanreVanUtils.getNetworkType(context);

            Logger.info("productId=" + productConfig.getProductId()
                    + ", promotionId=" + productConfig.getPromotionId()
                    + "operatorId=" + operatorId + "IMSI= " + imsi);

            Logger
                    .info(" start ------ get the operator and other paramter! ----||");

            // The four server attempts and the callback happen on this new thread, after init has
            // already returned.
            startInitThread(context, callback);

            Logger
                    .info(" End ------ get the operator and other paramter! ----||");
            Logger.info("||---- LanreVan init() ---- End ----||");
            return true;

        }
        catch (Exception ex)
        {
            // The whole stack trace, one frame per line, is uploaded with the phone model, and the
            // callback receives "404" with the exception message.
            ex.printStackTrace();
            initSuccess = false;
            StackTraceElement[] trace = ex.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement traceElement : trace)
                sb.append(traceElement.toString()).append("\n");
            String errorMsg = "LanreVan init error|Phone Model:" + phoneModel
                    + "|Reason:" + sb.toString();
            LanreVanUtils.uploadTransRecordInTime(
                    context,
                    LanreVanUtils.getTimestamp(),
                    errorMsg,
                    imsi,
                    14);
            if (callback != null)
                callback.onResult("404", "init()---" + ex.getMessage());
        }

        Logger.info("||---- LanreVan init() ---- End ----||");
        return false;
    }

    /**
     * Returns true at once if configLoaded is set. The parser is built only on the first call and
     * reused after that. Every parse, read or other exception, and a null decrypt result, gives
     * false.
     */
    private static boolean loadConfig(Activity context, String fileName)
    {
        if (configLoaded)
        {
            return true;
        }
        if (configSections == null)
        {
            configSections = new LinkedHashMap();
        }

        if (pendingList == null)
        {
            pendingList = new ArrayList();
        }

        try
        {
            if (productConfig == null)
            {
                productConfig = new ProductConfigParser(context, fileName);
            }

            String key = productConfig.getExtraKey();
            // A null refData counts as a bad ref file; getRefData later turns null into "".
            refData = LanreVanUtils.decrypt(key, "YOUR_REF_FILE_KEY");
            if (refData == null)
                return false;
        }
        catch (XmlPullParserException e)
        {
            Logger.error("Ill-formatted " + fileName + " file");
            return false;
        }
        catch (IOException e)
        {
            Logger.error("Unable to read " + fileName + " file");
            return false;
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
            return false;
        }

        // collect every section name except the LanreVan one
        if (configSections.size() > 1)
        {
            int count = 0;
            if (sectionNames == null)
            {
                sectionNames = new String[configSections.size() - 1];
            }
            Set keys = configSections.keySet();
            for (Object localKey : keys)
            {
                if (localKey.equals("LanreVan"))
                    continue;
                sectionNames[(count++)] = localKey.toString();
            }
        }
        return true;
    }

    public static String getInstallationId()
    {
        return installationId;
    }

    public static void startInitThread(Activity activity, ResultListener callback)
    {
        Thread t = new Thread(new InitTask(activity, callback));
        t.start();
    }

    public static String getImei()
    {
        return imei;
    }

    public static String getImsi()
    {
        return imsi;
    }

    /**
     * This never returns null, so callers can concatenate the result directly.
     */
    public static String getRefData()
    {
        if (refData == null)
            return "";
        else
            return refData;
    }

    /**
     * Returns 0 until loadConfig has created the parser.
     */
    public static int getProductId()
    {
        if (productConfig == null)
            return 0;
        else
            return productConfig.getProductId();
    }

    public static String getPromotionId()
    {
        if (productConfig == null)
            return ServerConfig.emptyString;
        else
            return productConfig.getPromotionId();
    }

    public static String getMsisdn()
    {
        return msisdn;
    }

}
