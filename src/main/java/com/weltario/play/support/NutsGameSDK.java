/*
 * Acts as the static front door of a game SDK on Android: it sets up AppsFlyer and Facebook
 * tracking, a local database and a backend client, then offers login, logout, user-center,
 * payment, tracking, permission and exit entry points. Startup runs SDKInitialize, which calls
 * appsflyInit, DatabaseManager.init, saves SDKConfig row "1", calls init to build the singleton,
 * and then calls initNutsInterface, whose server response picks the login style and stores the
 * access token. State is shared through static fields (the singleton, the last login, pay and
 * permission callbacks, and the welcome texts), through database rows with id "1" (SDKConfig,
 * UserConfig, PayConfig, FacebookConfig) and through shared-preference flags such as "NutsLogOut".
 * Login entry points branch on the NutsConstant style flags set from that response. Payment chains
 * three backend calls before it opens a pay screen.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.weltario.play.activity.GooglePayActivity;
import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.bean.BlanceBean;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.OtherConfig;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.PayOrderID;
import com.weltario.play.bean.PayPriceBean;
import com.weltario.play.bean.SDKConfig;
import com.weltario.play.bean.SDKInit;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ExitCallBack;
import com.weltario.play.callback.LogOutCallback;
import com.weltario.play.callback.NutsDialogCallback;
import com.weltario.play.callback.NutsInitCallbak;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.callback.PermissionCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.core.GoogleSignInHelper;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.floats.FloatMenuManager;
import com.weltario.play.permission.PermissionChecker;
import com.weltario.play.permission.PermissionsActivity;
import com.weltario.play.utils.AccountListDialog;
import com.weltario.play.utils.AlertPopup;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsDatabaseHelper;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsSharePrefence;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * NUTS SDK 统一接口文件 请务必传递有效的Context上下文
 *
 */
public class NutsGameSDK {
    /**
     * Singleton that every call to init replaces; getInstance() rebuilds it from the saved
     * SDKConfig row when it is still null.
     */
    private static NutsGameSDK mNutsGameSDK;
    /**
     * Application context taken from the first init call and kept for the process; the no-argument
     * getInstance() uses it to rebuild the SDK.
     */
    private static Context appContext;
    /**
     * Backend client that each instance wrapper below forwards to; init creates a new one with
     * every new instance.
     */
    private NutsApiClient mNutsAPI;
    /**
     * Context given to init, which may be an Activity rather than the application context.
     */
    private Context mContext;
    /**
     * Last callback handed to a login, user-center, Facebook, switch-account or float-menu entry
     * point; each of these overwrites it, and runLogin and the bind prompt report success through
     * whichever one was stored last.
     */
    private static NutsSDKCallback mNutaSDKCallback;
    private static NutsFaceBookSupport facebookSupport;
    static GoogleSignInHelper googleCalls;
    private static PermissionCallback mPermissionCallback;
    private static NutsInitCallbak mNutsInitCallback;
    /**
     * Set by both startNutsPay overloads; getUserBlan reports its failures here, so it must be set
     * before that chain runs.
     */
    public static NutsPayCallback mNutsPayCallback;
    /**
     * Welcome and signing-in texts shared by all three login paths; they are assigned just before
     * runLogin, and the bind prompt reads signingInMessage from this field.
     */
    private static String welcomeMessage = null;
    private static String signingInMessage = null;

    /**
     * Keeps the context and the client it is given; callers normally go through init rather than
     * building instances themselves.
     */
    public NutsGameSDK(Context mContext, NutsApiClient api) {
        this.mContext = mContext;
        this.mNutsAPI = api;
    }

    /**
     * The application context is captured only once, but the singleton and its API client are
     * rebuilt on every call. SDKInitialize calls this, and so does the init response handler once
     * a token arrives, so any instance a caller held before that point is no longer the one
     * getInstance() returns.
     */
    protected static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        mNutsGameSDK = new NutsGameSDK(context, new NutsApiClient(context));
    }

    /**
     * Rebuilds through the saved config only when some earlier init captured appContext; before
     * any init this returns null.
     */
    public static NutsGameSDK getInstance() {
        NutsLogger.d(appContext + "");
        if (mNutsGameSDK == null && appContext != null) {
            return getInstance(appContext);
        }
        return mNutsGameSDK;
    }

    /**
     * Rebuilds the SDK from the saved SDKConfig row "1" when no instance exists. It returns null
     * if there is no saved config.
     */
    public static NutsGameSDK getInstance(Context context) {
        // SDKInitialize runs init before it calls getInstance(), so the singleton is already set
        // by then and this rebuild does not recurse.
        if (mNutsGameSDK == null) {
            // NutsGameSDK SDK尚未初始化
            SDKConfig config = DatabaseManager.getInstance().getDao(SDKConfig.class).queryForId("1");
            if (config != null) {
                // The four-argument overload passes a null AppsFlyer key, so the rebuild uses the
                // default key branch of SDKInitialize.
                SDKInitialize(context, config.getApp_id(), config.getApp_key(), config.getApp_language());
            }
        }
        return mNutsGameSDK;
    }

    /**
     * 获取Facebook回调
     *
     */
    public static NutsSDKCallback getNutsFacebookCallback() {
        // Returns the same field as getNutsLoginCallback, the callback registered most recently by
        // any entry point.
        return mNutaSDKCallback;
    }

    /**
     * 设置初始化回调
     *
     */
    public static void setNutsInitCallback(NutsInitCallbak initCallbak) {
        // initNutsInterface calls initComplete(true) on this callback after a successful response
        // when SDKConfig row "1" exists; network errors do not reach it.
        mNutsInitCallback = initCallbak;
    }

    /**
     * 检測初始化
     *
     */
    public static void CheckInit(Context context, int step) {
        // Records the SDK event for the given step only while the "CheckInit" preference is blank;
        // this class never writes that key, so the check depends on code elsewhere.
        NutsSharePrefence sharePrefence = new NutsSharePrefence(context);
        if (StringUtil.isBlank(sharePrefence.loadString("CheckInit"))) {
            NutsGameUtils.savaSDKEnentInto(context, step);
        }
    }

    public static void setNutsPayCountry(String Country) {
        // Stores the pay country in SdkConfig for later pay screens to read.
        SdkConfig.setPayCountry(Country);
    }

    public static NutsSDKCallback getNutsLoginCallback() {
        return mNutaSDKCallback;
    }

    public static NutsPayCallback getNutsPayCallback() {
        return mNutsPayCallback;
    }

    /**
     * 设置短信信息
     *
     */
    public static void setSMS_Message(String propsName) {
        // Saves the product reference id in SdkConfig; the six-argument startNutsPay calls this
        // for PAY_NUTS payments.
        SdkConfig.setSmsPropsName(propsName);
    }

    /**
     * appsflyInit 初始化开关
     *
     */
    public static void appsflyInit(Context context, String appKey) {
        // Runs AppsFlyer tracking, the Facebook SDK and Facebook app-event activation in that
        // order. If any step throws, SdkConfig is marked not initialized, but steps that had
        // already finished stay active.
        try {
            AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(), appKey);
            FacebookSdk.sdkInitialize(context.getApplicationContext());
            com.facebook.appevents.AppEventsLogger.activateApp(context);
            SdkConfig.setInitialized(true);

        } catch (Exception e) {
            NutsLogger.w(e.toString());
            SdkConfig.setInitialized(false);
        }

    }


    /**
     * CheckPay 检查订单补单
     *
     */
    private void CheckPay(final Activity activity, String orderID) {
        // Needs the last saved PayConfig row to set up Google billing; when no payment has ever
        // been saved, nothing is checked. The order id passed in goes into SdkConfig through
        // setLoginTicket before billing starts.
        PayConfig last_PayConfig = (PayConfig) DatabaseManager.getInstance().getDao(PayConfig.class).queryForId("1");
        if (last_PayConfig != null) {
            final GooglePayHandler googleHandler = new GooglePayHandler(activity, last_PayConfig, false);
            SdkConfig.setLoginTicket(orderID);
            // The unconsumed-purchase query is posted 1 s after setupBilling so the billing
            // connection has time to start; CheckPayAlls calls this once per saved order, so each
            // order gets its own handler and delayed query.
            googleHandler.setupBilling(null);
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    googleHandler.queryUnconsumedPurchases();
                }
            }, 1000);
        }
    }

    /**
     * getGoogleAdsID 检查Google服务支持
     *
     */
    public static void getGoogleAdsID(Context context) {
        // Delegates the Google services check to NutsGameUtils; nothing is returned here.
        NutsGameUtils.CheckSupportGoogle(context);
    }


    /**
     * Thin forwarder; the server answer arrives asynchronously on responseCallback, as it does for
     * every backend wrapper in this class.
     */
    public void BackendResetPasswordByCode(ResponseCallback responseCallback,
                                           String userEmail, String verifyCode,
                                           String userPassword) {
        mNutsAPI.resetPasswordByCode(responseCallback, userEmail,
                verifyCode, userPassword);
    }

    /**
     * Asks the backend to email a reset code, which BackendResetPasswordByCode then takes together
     * with the new password.
     */
    public void BackendResetPasswordEmailSend(ResponseCallback responseCallback,
                                              String userEmail) {
        mNutsAPI.sendResetPasswordEmail(responseCallback, userEmail);
    }


    /**
     * Card recharge request; the card data, server code, expected value and product id go to the
     * backend unchanged.
     */
    public void NutsVietnamRecharge(ResponseCallback responseCallback, String ticket
            , String serverCode, String cardType, String cardNo
            , String cardPass, String gameExt, int prepareValue
            , String referenceId) {
        mNutsAPI.pay(responseCallback, ticket, serverCode, cardType, cardNo,
                cardPass, gameExt, prepareValue, referenceId);
    }

    /**
     * PushInvite 推送邀请
     *
     */
    public void PushInvite(ResponseCallback responseCallback, String ticket,
                           String receiver) {
        // Sends an invite for the logged-in ticket to the given receiver.
        mNutsAPI.pushInvite(responseCallback, ticket, receiver);
    }

    /**
     * UserBlance 用户余额获取
     *
     */
    public void UserBlance(ResponseCallback responseCallback, String ticket) {
        // Step one of the getUserBlan payment chain; the balance in the response ends up in
        // PayConfig.
        this.mNutsAPI.getBalance(responseCallback, ticket);
    }

    /**
     * BindEmail 通过EmailCode 绑定用户
     *
     */
    public void BindEmail(ResponseCallback responseCallback,
                          String ticket, String email,
                          String code) {
        // Confirms an email with the code obtained through getEmialCode for the given ticket.
        mNutsAPI.verifyEmailByCode(responseCallback, ticket,
                email, code);
    }

    /**
     * getPruductInfo 商品信息
     *
     */
    public void getPruductInfo(ResponseCallback responseCallback,
                               String ticket, String referenceId) {
        // Step two of the getUserBlan chain; the price in its response goes into PayConfig.
        mNutsAPI.getProductInfo(responseCallback, ticket, referenceId);
    }

    /**
     * GuestLogin 游客登录
     *
     */
    public void GuestLogin(ResponseCallback responseCallback, String deviceId) {
        // Guest login, where the device id is the account identity.
        mNutsAPI.oauthLogin(responseCallback, deviceId);
    }

    /**
     * InviteBonus获取邀请奖励
     *
     */
    public void InviteBonus(ResponseCallback responseCallback,
                            String ticket, int bonusLevel) {
        // Claims the invite reward of the given level for the ticket.
        mNutsAPI.inviteBonus(responseCallback, ticket, bonusLevel);
    }

    /**
     * InviteInfo 邀请信息获取
     *
     */
    public void InviteInfo(ResponseCallback responseCallback, String ticket) {
        mNutsAPI.getInviteInfo(responseCallback, ticket);
    }


    /**
     * Login 登录
     *
     */
    public void Login(ResponseCallback responseCallback, String userEmail,
                      String userPassword) {
        // Email and password sign-in against the backend.
        mNutsAPI.backendSignin(responseCallback, userEmail, userPassword);
    }

    /**
     * token 绑定接口
     *
     */
    public void BindNuts(ResponseCallback responseCallback, String oauthId,
                         String password, String account, String oauthSource) {
        // Links a third-party identity to an account by account name and password;
        // FacebookBindNuts makes the same kind of request through a second client method.
        mNutsAPI.bindThirdAccount(responseCallback, oauthId, password,
                account, oauthSource);
    }


    /**
     * Facebook 账号绑定 Nuts
     *
     */
    public void FacebookBindNuts(ResponseCallback responseCallback,
                                 String oauthId, String password, String account,
                                 String oauthSource) {
        mNutsAPI.bindThirdAccountAlt(responseCallback, oauthId,
                password, account, oauthSource);
    }


    /**
     * NUts Facebook 绑定创建
     *
     */
    public void NUtsBindFacebook(ResponseCallback responseCallback,
                                 String oauthId, String ticket, String oauthSource) {
        // Links a third-party identity to the account already signed in with the ticket.
        mNutsAPI.bindAccountThird(responseCallback, oauthId,
                ticket, oauthSource);
    }

    /**
     * 游客信息绑定
     *
     */
    public void GuestInfo(ResponseCallback responseCallback, String ticket,
                          String oauthId, String oauthSource) {
        mNutsAPI.oauthAccount(responseCallback, ticket,
                oauthId, oauthSource);
    }

    /**
     * PushLog 推送信息
     *
     */
    public void PushLog(String message) {

    }

    /**
     * 获取AS信息推送
     *
     */
    public void PushLog(ResponseCallback responseCallback, String logContent) {
        // Logs are pushed only when the user id stored through setLoginUserId is above 1000,
        // so they are skipped before login when the id is 0.
        if (SdkConfig.getLoginUserId() > 1000) {
            mNutsAPI.pushLog(responseCallback, SdkConfig.getLoginUserId(),
                    logContent);
        }
    }

    /**
     * 第三方登录接口
     *
     */
    public void NUtsOauthOnter(ResponseCallback responseCallback,
                               String oauthId, String oauthSource) {
        // Signs in directly with a third-party identity and its source name.
        mNutsAPI.oauthLoginWithSource(responseCallback, oauthId,
                oauthSource);
    }

    /**
     * 注册用户
     *
     */
    public void Register(ResponseCallback responseCallback, String account,
                         String password, String repeatPassword) {
        // Registration sends both password fields to the backend, which checks that they match.
        mNutsAPI.backendSignup(responseCallback, account, password,
                repeatPassword);
    }

    /**
     * NUTS 产品获取接口
     *
     */
    public void ThirdProductList(ResponseCallback responseCallback) {
        // Fetches the product list; no ticket is needed.
        this.mNutsAPI.getThirdProductList(responseCallback);
    }


    /**
     * 获取邮箱验证码
     *
     */
    public void getEmialCode(ResponseCallback responseCallback,
                             String ticket, String email) {
        // Requests an email verification code; BindEmail later submits that code.
        mNutsAPI.bindEmail(responseCallback, ticket, email);
    }

    /**
     * NotifyGoogle 通知Google订单
     *
     */
    public void NotifyGoogle(ResponseCallback responseCallback,
                             String userGooleKey) {
        // Reports a Google purchase key to the backend.
        this.mNutsAPI.notifyGooglePurchase(responseCallback, userGooleKey);
    }

    /**
     * getapplyGoogleIap 获取订单信息
     *
     */
    public void getapplyGoogleIap(ResponseCallback responseCallback, String ticket,
                                  String referenceId, String serverCode, String gameExt) {
        // Step three of the getUserBlan chain: creates the order, and its transaction id becomes
        // the PayConfig order id.
        this.mNutsAPI.applyGoogleIap(responseCallback, ticket, referenceId,
                serverCode, gameExt);
    }

    /**
     * initNutsInterface基本信息获取
     *
     */
    public void initNutsInterface(final Context context) {
        // Applies the server settings. The Facebook texts and login style are stored first; the
        // token, language and flags only when SDKConfig row "1" exists. A non-success code or null
        // data changes nothing and leaves the init callback uncalled.
        this.mNutsAPI.initSdk(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                SDKInit result = NutsGameUtils.getInstance()
                        .StringToBaen(response, SDKInit.class);
                if (result.getCode() == NutsConstant.SuccessCode) {
                    if (result.getData() != null) {
                        // These two run before the config-row check, so login style and Facebook
                        // texts update even when the row is missing.
                        initFaceBookData(result);
                        initLoginType(result);
                        SDKConfig config = DatabaseManager.getInstance().getDao(SDKConfig.class).queryForId("1");
                        if (config != null) {
                            // The saved token may be null here, replacing the literal "NutsToken"
                            // written by SDKInitialize.
                            config.setToken(result.getData().getAccessToken());
                            config.setApp_language(SdkConfig.getLanguage());
                            DatabaseManager.getInstance().getDao(SDKConfig.class).createOrUpdate(config);
                            if (result.getData().getAccessToken() != null) {
                                SdkConfig.setToken(result.getData().getAccessToken());
                                SdkConfig.setShowFacebookLogin(result.getData().isShowFacebookLogin());
                                SdkConfig.setShowGoogleLogin(result.getData().isShowGoogleLogin());
                                SdkConfig.setFacebookFanpage(result.getData().getFacebookFanpage());
                                // init replaces the singleton while this callback still runs on
                                // the old instance; later getInstance() calls get the new one.
                                init(context);
                                // Step 1 marks a completed init, recorded only while the
                                // "CheckInit" preference is blank.
                                CheckInit(context, 1);
                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("NutsToken", "NutsTokenSuccess");
                                // The AppsFlyer "NutsToken" event is sent only when a token
                                // arrived.
                                AppsFlyerLib.getInstance().trackEvent(context, "NutsToken", eventValue);
                            }
                            // The server controls logging: debugMark 1 turns NutsLogger debug
                            // output on, any other value turns it off.
                            if (result.getData().getDebugMark() == 1) {
                                NutsLogger.isDebug = true;
                            } else {
                                NutsLogger.isDebug = false;
                            }

                            // Reports true whether or not the token was null, as long as the
                            // config row existed.
                            if (mNutsInitCallback != null) {
                                mNutsInitCallback.initComplete(true);
                            }
                            // Icon settings sit in their own try so a failure there does not stop
                            // the user-center data from being saved below.
                            try {
                                SdkConfig.setIconBig(result.getData().getIconBig());
                                SdkConfig.setIconSmall(result.getData().getIconSmall());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (result.getData().getUserCenterComponentList() != null) {
                                // The whole response is turned back into JSON and saved under
                                // NUTS_USER_BEAN only when it carries a user-center component
                                // list; otherwise an earlier saved copy stays as it was.
                                String str = new Gson().toJson(result);
                                NutsSharePrefence sharePrefence = new NutsSharePrefence(context);
                                sharePrefence.saveString("NUTS_USER_BEAN", str);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A network failure only shows a toast; no config is written and the init callback
                // is not called.
                NutsToast.getInstence().ToastShow(context, StringResources.getInstance().getString("sdk_initial_error"), 4);
            }
        });
    }


    /**
     * initFaceBookData 保存Facebook分享邀请信息
     *
     */
    private void initFaceBookData(SDKInit result) {
        // Always writes FacebookConfig row "1". When the response has no share or invite info, the
        // row is saved with only its id, replacing texts saved earlier.
        FacebookConfig facebookConfig = new FacebookConfig();
        facebookConfig.setId("1");
        try {
            if (result.getData().getFacebookShareInviteInfo() != null) {
                facebookConfig.setFacebookShareDescription(result.getData()
                        .getFacebookShareInviteInfo()
                        .getFacebookShareDescription());
                facebookConfig.setFacebookShareImage(result.getData()
                        .getFacebookShareInviteInfo().getFacebookShareImage());
                facebookConfig.setFacebookShareLink(result.getData()
                        .getFacebookShareInviteInfo().getFacebookShareLink());
                facebookConfig.setFacebookShareTitle(result.getData()
                        .getFacebookShareInviteInfo().getFacebookShareTitle());

                facebookConfig.setFacebookInviteDescription(result.getData()
                        .getFacebookShareInviteInfo()
                        .getFacebookInviteDescription());
                facebookConfig.setFacebookInviteImage(result.getData()
                        .getFacebookShareInviteInfo().getFacebookInviteImage());
                facebookConfig.setFacebookInviteLink(result.getData()
                        .getFacebookShareInviteInfo().getFacebookInviteLink());
                facebookConfig.setFacebookInviteTitle(result.getData()
                        .getFacebookShareInviteInfo().getFacebookInviteTitle());
            }

        } catch (Exception e) {
            // The exception is swallowed; fields set before the throw are still saved by the write
            // below.
            e.toString();
        }
        DatabaseManager.getInstance().getDao(FacebookConfig.class).createOrUpdate(facebookConfig);
    }

    /**
     * initLoginType 登录界面样式设置
     *
     */

    private void initLoginType(SDKInit result) {
        // Maps style_version to exactly one login flag: "lite" sets AR, "standard" sets EN, "full"
        // sets VI, each clearing the other two. Any other value, blank or not, leaves all three
        // flags as they were.
        if (!StringUtil.isBlank(result.getData().getStyle_version()) && result.getData().getStyle_version().equals("lite")) {
            NutsConstant.loginWithAR = true;
            NutsConstant.loginWithEN = false;
            NutsConstant.loginWithVI = false;
        }
        if (!StringUtil.isBlank(result.getData().getStyle_version()) && result.getData().getStyle_version().equals("standard")) {
            NutsConstant.loginWithEN = true;
            NutsConstant.loginWithAR = false;
            NutsConstant.loginWithVI = false;
        }
        if (!StringUtil.isBlank(result.getData().getStyle_version()) && result.getData().getStyle_version().equals("full")) {
            NutsConstant.loginWithVI = true;
            NutsConstant.loginWithEN = false;
            NutsConstant.loginWithAR = false;
        }
    }

    /**
     * showUserCenter 调用用户中心
     *
     */
    public static synchronized void showUserCenter(final Activity mActivity,
                                                   NutsSDKCallback callback) {
        // Stores the callback, then routes on UserConfig row "1": no row opens the login screen; a
        // ticket opens NutsLoginActivity with the NUTS_USER_SETTING extra; no ticket and logged
        // out opens login; no ticket and not logged out does nothing.
        mNutaSDKCallback = callback;
        //判断数据库中是否有用户信息
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info == null) {
            NutsGameUtils.showLoginActivity(mActivity);
        } else {
            if (info.getTicket() != null) {
                Intent intent = new Intent(mActivity, NutsLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("NUTS_USER_SETTING", "NUTS_USER_SETTING");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            } else {
                if (info.isLogout()) {
                    //用户已登出
                    NutsGameUtils.showLoginActivity(mActivity);
                }
            }
        }
    }

    /**
     * NutsLogOut 用户登出
     *
     */
    public static synchronized void NutsLogOUt(final Activity mActivity, final LogOutCallback callback) {
        // When row "1" exists it clears the saved login, marks the row logged out, ends the
        // Facebook session and reports the result. With no row the callback is never called. In
        // every case the "NutsLogOut" preference is set afterwards and the login screen is shown.
        try {
            //判断数据库中是否有用户信息
            UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
            if (info == null) {
                //数据库中没有有用户信息
            } else {
                // A null user type throws here; the catch reports false and the row is not saved.
                if (info.getUserType().equals("NUTS_USER_NUTS")) {
                    info.setNutsLogin(null);
                }
                if (info.getUserType().equals("NUTS_USER_GUEST")) {
                    info.setGuestLogin(null);
                }
                if (info.getUserType().equals("NUTS_USER_FACEBOOK")) {
                    info.setFacebookLogin(null);
                }
                // Whatever the type was, every login field, the ticket, name, password and type
                // end up null and the id 0.
                info.setTicket(null);
                info.setUserID(0);
                info.setUsername(null);
                info.setUserpw(null);
                info.setUserType(null);
                info.setLogout(true);
                info.setFacebookLogin(null);
                info.setGuestLogin(null);
                info.setNutsLogin(null);
                DatabaseManager.getInstance().getDao(UserConfig.class).createOrUpdate(info);
                // When logout starts from inside NutsLoginActivity, that screen is closed before
                // the login screen opens again below.
                if (mActivity.getClass().getSimpleName()
                        .equals("NutsLoginActivity")) {
                    mActivity.finish();
                }
                // The Facebook SDK must be initialized before its LoginManager is used, so this
                // covers the case where appsflyInit failed before reaching it.
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

                }
                com.facebook.login.LoginManager.getInstance().logOut();
                // true is reported only after the row was saved and the Facebook logout returned.
                callback.onResult(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onResult(false);
        }
        // Runs after both success and failure. The EN and AR login paths then go straight to the
        // login screen until runLogin clears the flag.
        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);
        sharePrefence.saveString("NutsLogOut", "NutsLogOut");
        NutsGameUtils.showLoginActivity(mActivity);
    }

    /**
     * SDKInitialize  SDK 初始化
     *
     */
    public static void SDKInitialize(Context context, String app_id,
                                     String app_key, String language) {
        // Passes a null AppsFlyer key, so the default key is used.
        SDKInitialize(context, app_id, app_key, null, language);
    }

    /**
     * SDKInitialize SDK初始化--基本操作
     *
     */
    public static void SDKInitialize(Context context, String app_id,
                                     String app_key, String appsFlyerKey, String language) {
        // Language is set first because initNutsInterface writes SdkConfig.getLanguage() into the
        // saved config. DatabaseManager.init must run before any DAO access below and before
        // getInstance(context) can rebuild from the saved row.
        SdkConfig.setLanguage(language);
        if (appsFlyerKey == null) {
            // 未传入时使用默认的 AppsFlyer dev key
            appsflyInit(context, "YOUR_APPSFLYER_DEV_KEY");
        } else {
            appsflyInit(context, appsFlyerKey);
        }
        DatabaseManager.init(context.getApplicationContext(), new NutsDatabaseHelper(context.getApplicationContext()));
        SDKConfig config = DatabaseManager.getInstance().getDao(SDKConfig.class).queryForId("1");
        if (config == null) {
            config = new SDKConfig();
            config.setId("1");
        }
        config.setApp_language(language);
        config.setApp_id(app_id);
        config.setApp_key(app_key);
        // Each call resets the guest count to 0 and the token to the literal "NutsToken" until the
        // init response saves the server token.
        config.setGuest_cuont(0);
        config.setToken("NutsToken");
        // Client credentials go into SdkConfig before the init request below is sent.
        SdkConfig.setClientCredentials(app_id, app_key);
        // Reports an install on the first run and a launch on later runs; it needs only
        // preferences, not the database.
        Track_Install(context);
        DatabaseManager.getInstance().getDao(SDKConfig.class).createOrUpdate(config);
        // init sets the singleton, so getInstance() below returns it directly instead of taking
        // the database rebuild path.
        init(context);
        NutsGameSDK nutsGameSDK = NutsGameSDK.getInstance();
        // The request is asynchronous; config row "1" was saved just above, so the response
        // handler finds it.
        nutsGameSDK.initNutsInterface(context);
        NutsGameUtils.initLanguage(context);
        getKeyHash(context);
    }




    /**
     * getKeyHash 输出签名 KeyHash
     *
     */
    private static void getKeyHash(Context context) {
        // Logs, for each signing certificate of the package, the Base64 of its SHA-1 digest, the
        // key-hash form the Facebook SDK uses. Failures are only logged.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                NutsLogger.d("KeyHash:",
                        "packageName:" + context.getPackageName() + "KeyHash:"
                                + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            NutsLogger.d(e.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            NutsLogger.d(e.toString());
        }
    }

    /**
     * updateLang 更新语言
     *
     */
    public static void updateLang(String lang) {
        // Updates only SdkConfig; the saved SDKConfig row picks up the new language the next time
        // initNutsInterface writes it.
        SdkConfig.setLanguage(lang);
    }


    public void regAccount(ResponseCallback response, String username) {
        // Asks the backend whether the account name is already taken.
        this.mNutsAPI.checkAccountExist(response, username);
    }

    /**
     * startNutsPay 调用SDK支付界面
     *
     */
    public synchronized static void startNutsPay(Activity context,
                                                 String serviceId, String gameExt, NutsPayCallback mCallback) {
        // Opens the pay screen with action "NutsUIPay" and no product chosen; the callback,
        // service id and game data are stored first so the screen can read them.
        mNutsPayCallback = mCallback;
        SdkConfig.setServiceId(serviceId);
        SdkConfig.setGameExt(gameExt);
        Track_Pay(context, "Track_NUts_Pay");
        Intent intent = new Intent(context, NutsPayActivity.class);
        intent.setAction("NutsUIPay");
        context.startActivity(intent);
    }

    /**
     * startNutsPay SDK支付接口
     *
     * @param context           上下文Activity
     * @param serviceId         服务ID
     * @param referenceId       商品ID
     * @param payType           支付方式（PAY_GOOGLE / PAY_NUTS）
     * @param gameExt           游戏扩展数据
     * @param mCallback         回调函数
     */
    public synchronized static void startNutsPay(Activity context,
                                                 String serviceId,
                                                 String referenceId,
                                                 String payType,
                                                 String gameExt,
                                                 NutsPayCallback mCallback) {
        // payType must not be null: equals is called on it before the try block. The chain below
        // runs with start=false, so a new pay screen opens when it succeeds.
        mNutsPayCallback = mCallback;
        SdkConfig.setServiceId(serviceId);
        if (payType.equals("PAY_NUTS")) {
            // For PAY_NUTS the reference id is also saved as the SMS props name.
            setSMS_Message(referenceId);
            Track_Pay(context, "Track_NUts_Pay");
        } else {
            Track_Pay(context, "Track_Google_Pay");
        }
        try {
            // getInstance() returns null when the SDK was never initialized; the resulting
            // exception is caught and passed to onFail.
            getInstance().getUserBlan(context, serviceId, referenceId, gameExt, payType, false);
        } catch (Exception e) {
            e.printStackTrace();
            mNutsPayCallback.onFail(e.toString());
        }
    }

    /**
     * Track_Pay 上报支付追踪
     *
     */
    private static void Track_Pay(final Activity context, String payTrack) {
        // Builds a tracking record with a random action id, the time in seconds and the literal
        // text "null" as track data, and hands it to TrackingSender.
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setActionId(UUID.randomUUID().toString());
        // Milliseconds divided by 1000 with integer division, e.g. 1700000000999 ms becomes
        // 1700000000 s.
        trackingBean.setTime(System.currentTimeMillis() / 1000);
        trackingBean.setMachineId(DeviceUtils.getDeviceId(context));
        trackingBean.setUserid(SdkConfig.getLoginUserId());
        trackingBean.setTrackData("null");
        trackingBean.setAction(payTrack);
        TrackingSender.sendTracking(trackingBean);
    }

    private static void Track_Install(final Context context) {
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setActionId(UUID.randomUUID().toString());
        trackingBean.setMachineId(DeviceUtils.getDeviceId(context));
        trackingBean.setTime(System.currentTimeMillis() / 1000);
        NutsSharePrefence sharePrefence = new NutsSharePrefence(context);
        // The preference is written only after the first send, so Track_Install goes out once per
        // installation's data and every later start sends Track_Launch.
        if (!sharePrefence.loadString("Track_Install").equals(
                "Track_Install")) {
            trackingBean.setAction("Track_Install");
            TrackingSender.sendTracking(trackingBean);
            sharePrefence.saveString("Track_Install", "Track_Install");
        } else {
            trackingBean.setAction("Track_Launch");
            TrackingSender.sendTracking(trackingBean);
        }
    }

    public static void EventTracking(final Context context, String eventName,
                                     Map<String, Object> setEventGame) {
        try {
            // The tracked flag is set only when trackEvent returned without throwing.
            AppsFlyerLib.getInstance().trackEvent(context, eventName, setEventGame);
            SdkConfig.setEventTracked(true);
        } catch (Exception e) {
            e.printStackTrace();
            NutsLogger.d(e.toString());
        }
    }

    /**
     * Sends the role creation both to AppsFlyer and to the SDK's own tracking; the userId
     * parameter is the role id, not the login user id.
     */
    public static void CreateRoleTracking(final Context context, String serviceId,
                                          String userId, String name) {
        try {
            Map<String, Object> createRole = new HashMap<String, Object>();
            createRole.put("Game_ServiceId", serviceId);
            createRole.put("Game_RoleId", userId);
            createRole.put("Game_RoleName", name);
            AppsFlyerLib.getInstance().trackEvent(context, "CreateRole", createRole);
            SdkConfig.setEventTracked(true);
            NutsLogger.ShowSDKConfig(context);
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setActionId(UUID.randomUUID().toString());
            trackingBean.setTime(System.currentTimeMillis() / 1000);
            trackingBean.setMachineId(DeviceUtils.getDeviceId(context));
            // The tracking record carries the login user id from SdkConfig, while the AppsFlyer
            // event above carries the role id.
            trackingBean.setUserid(SdkConfig.getLoginUserId());
            trackingBean.setTrackData("null");
            trackingBean.setAction("Track_Create_Role");
            TrackingSender.sendTracking(trackingBean);
        } catch (Exception e) {
            e.printStackTrace();
            NutsLogger.d(e.toString());
        }
    }

    /**
     * The three pairs go into one HashMap, so a repeated key keeps only its last value: key1 and
     * key2 both "lv" leaves just value2 under "lv".
     */
    public static void NutsEventTracking(final Context context,
                                         String action, String eventName, String key1, String value1,
                                         String key2, String value2, String key3, String value3) {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put(key1, value1);
            eventValues.put(key2, value2);
            eventValues.put(key3, value3);
            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
        } catch (Exception e) {
            e.printStackTrace();
            NutsLogger.d(e.toString());
        }
    }


    /**
     * Three-step payment chain run against the logged-in ticket: balance, then product price, then
     * order creation. The results are stored in PayConfig row "1" and the matching pay screen is
     * opened. Every failure reports to mNutsPayCallback, so that callback must be set first;
     * startNutsPay does this.
     */
    public void getUserBlan(final Activity activity, final String serviceId, final String referenceId,
                            final String gameExt, final String payType, final boolean start) {
        // The progress dialog opens before any check and is hidden on each exit path.
        NutsGameUtils.showProgrssDialog(activity, false,
                StringResources.getInstance().getString(("42")));
        // Both the missing row and the missing ticket end with onFail("未登录") and a login toast.
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info != null) {
            if (info.getTicket() != null) {
                getInstance().UserBlance(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BlanceBean balance = NutsGameUtils.getInstance().StringToBaen(response, BlanceBean.class);
                        NutsGameUtils.hideProgressDialog();
                        // On a non-1 balance code the progress dialog has already been hidden
                        // above.
                        if (balance.getCode() == NutsConstant.SuccessCode) {
                            // A new PayConfig with id "1" replaces the previous pay record, but
                            // only once the order step succeeds; an earlier failure leaves the old
                            // row for CheckPay to read.
                            final PayConfig config = new PayConfig();
                            config.setId("1");
                            config.setBlance(balance.getData());
                            getInstance().getPruductInfo(new ResponseCallback() {

                                @Override
                                public void onSuccess(String response) {
                                    PayPriceBean result = NutsGameUtils.getInstance().StringToBaen(response, PayPriceBean.class);
                                    if (result.getCode() == NutsConstant.SuccessCode) {
                                        if (result.getData() != null) {
                                            config.setPrice(result.getData().getPrice());
                                            getInstance().getapplyGoogleIap(new ResponseCallback() {

                                                @Override
                                                public void onSuccess(String response) {
                                                    PayOrderID orderid = NutsGameUtils.getInstance().StringToBaen(response, PayOrderID.class);
                                                    // The order must have both a success code and data;
                                                    // otherwise the server code goes to onFail and to
                                                    // showServiceInfo.
                                                    if (orderid.getCode() == NutsConstant.SuccessCode && orderid.getData() != null) {
                                                        NutsGameUtils.hideProgressDialog();
                                                        config.setGameExt(gameExt);
                                                        config.setReferenceId(referenceId);
                                                        config.setServiceId(serviceId);
                                                        config.setTicket(info.getTicket());
                                                        // The transaction id is turned into a string by
                                                        // concatenation before it is stored as the order id.
                                                        config.setOrderid(orderid.getData().getTransactionId() + "");
                                                        DatabaseManager.getInstance().getDao(PayConfig.class).createOrUpdate(config);
                                                        // PAY_GOOGLE opens GooglePayActivity with a fade.
                                                        // PAY_NUTS either relaunches the current screen or
                                                        // opens NutsPayActivity. Any other type saves the
                                                        // order but opens nothing.
                                                        if (payType != null && payType.equals("PAY_GOOGLE")) {
                                                            NutsConstant.isGooglePay = true;
                                                            Intent intent = new Intent(activity, GooglePayActivity.class);
                                                            activity.startActivity(intent);
                                                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        } else if (payType != null && payType.equals("PAY_NUTS")) {
                                                            NutsConstant.isGooglePay = false;
                                                            if (start) {
                                                                // With start true, the calling activity's own intent
                                                                // gets action "ResActivity" and the screen is
                                                                // finished and started again.
                                                                Intent intent = activity.getIntent();
                                                                intent.setAction("ResActivity");
                                                                activity.finish();
                                                                activity.startActivity(intent);
                                                            } else {
                                                                Intent intent = new Intent(activity, NutsPayActivity.class);
                                                                activity.startActivity(intent);
                                                            }
                                                        }
                                                    } else {
                                                        // The message is the server code followed by the
                                                        // step name, e.g. code 5 gives "5getapplyGoogleIap".
                                                        mNutsPayCallback.onFail(orderid.getCode() + "getapplyGoogleIap");
                                                        NutsGameUtils.hideProgressDialog();
                                                        NutsGameUtils.showServiceInfo(activity, orderid.getCode());
                                                    }
                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    mNutsPayCallback.onFail(e.toString());
                                                    NutsGameUtils.hideProgressDialog();
                                                    NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 4);
                                                }
                                            }, info.getTicket(), referenceId, serviceId, gameExt);
                                        } else {
                                            mNutsPayCallback.onFail("result.getData() == null");
                                            NutsGameUtils.hideProgressDialog();
                                            NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 4);
                                        }

                                    } else {
                                        mNutsPayCallback.onFail("result.getCode() (getPruductInfo)");
                                        NutsGameUtils.hideProgressDialog();
                                        NutsGameUtils.showServiceInfo(activity, result.getCode());
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    mNutsPayCallback.onFail(e.toString());
                                    NutsGameUtils.hideProgressDialog();
                                    NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 4);
                                }
                            }, info.getTicket(), referenceId);
                        } else {
                            mNutsPayCallback.onFail("result.getCode() (getBlance)");
                            NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 3);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        mNutsPayCallback.onFail(e.toString());
                        NutsGameUtils.hideProgressDialog();
                        NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("nuts_service_err"), 4);
                    }
                }, info.getTicket());
            } else {
                mNutsPayCallback.onFail("未登录");
                NutsGameUtils.hideProgressDialog();
                NutsToast.getInstence().ToastShow(activity, "请先登录", 2);
            }
        } else {
            mNutsPayCallback.onFail("未登录");
            NutsGameUtils.hideProgressDialog();
            NutsToast.getInstence().ToastShow(activity, "请先登录", 2);
        }
    }



    /**
     * Same routing as the overload with a callback, but it keeps whatever callback was stored
     * before.
     */
    public synchronized static void showUserCenter(final Activity mActivity) {
        //判断数据库中是否有用户信息
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info == null) {
            NutsGameUtils.showLoginActivity(mActivity);
        } else {
            if (info.getTicket() != null) {
                Intent intent = new Intent(mActivity, NutsLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("NUTS_USER_SETTING", "NUTS_USER_SETTING");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            } else {
                if (info.isLogout()) {
                    //用户已登出
                    NutsGameUtils.showLoginActivity(mActivity);
                }
            }
        }
    }

    /**
     * Creates one NutsFaceBookSupport for the first Activity passed and reuses it on later calls
     * with other activities; the callback is still replaced on each call.
     */
    public static NutsFaceBookSupport getFacebookSupport(Activity activity, NutsSDKCallback callback) {
        mNutaSDKCallback = callback;
        if (facebookSupport == null) {
            facebookSupport = new NutsFaceBookSupport(activity);
        }
        return facebookSupport;
    }

    /**
     * Sets the isNUtsBindFacebook flag before it opens NutsFacebookActivity, so that screen runs
     * as a bind rather than a plain login.
     */
    public static void faceBookBind(Activity activity, NutsSDKCallback callback) {
        mNutaSDKCallback = callback;
        NutsConstant.isNUtsBindFacebook = true;
        Intent intent = new Intent(activity, NutsFacebookActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Created lazily and cached until setGoogleSupportNull clears it; the next call then builds
     * one for the activity it is given.
     */
    public static GoogleSignInHelper getGoogleSupport(Activity activity) {
        if (googleCalls == null) {
            Log.d("GoogleCalls", googleCalls + "");
            googleCalls = new GoogleSignInHelper(activity);
        }
        return googleCalls;
    }

    public static PermissionCallback getNutsPermissionCallback() {
        return mPermissionCallback;
    }

    /**
     * Clears the cache so getGoogleSupport builds a new helper next time.
     */
    public static void setGoogleSupportNull() {
        googleCalls = null;
    }

    private void showAllAccount(Activity activity) {
        new AccountListDialog(activity);
    }


    /**
     * Runs loginCheck first, then stores the callback, then honours the logout flag, and only then
     * tries to resume the saved session.
     */
    private static synchronized void startNutsLoginEN(final Activity mActivity, NutsSDKCallback callback) {
        loginCheck(mActivity);

        mNutaSDKCallback = callback;
        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);
        // NutsLogOUt sets this flag and runLogin clears it to "", so after an explicit logout
        // automatic sign-in is skipped until a login completes.
        if (!StringUtil.isBlank(sharePrefence.loadString("NutsLogOut"))) {
            if (sharePrefence.loadString("NutsLogOut").equals("NutsLogOut")) {
                NutsGameUtils.showLoginActivity(mActivity);
                return;
            }
        }
        //判断数据库中是否有用户信息
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info == null) {
            //数据库中没有有用户信息
            NutsGameUtils.showLoginActivity(mActivity);
        } else {
            // A saved ticket resumes the session for the stored type; a ticket with a type not
            // listed here does nothing.
            if (info.getTicket() != null) {
                info.getGuestLogin();
                info.getFacebookLogin();
                // The type checks are separate ifs rather than else-ifs, so the order matters: the
                // Facebook branch sets OtherConfig.skipBindPrompt before runLogin reads it. A null
                // user type with a ticket present throws here.
                if (info.getUserType().equals("NUTS_USER_GUEST")) {
                    welcomeMessage = StringResources.getInstance().getString(("welcom_guest"));
                    signingInMessage = StringResources.getInstance().getString(("guestlogin")) + "...";
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                }
                if (info.getUserType().equals("NUTS_USER_FACEBOOK")) {
                    OtherConfig.setSkipBindPrompt(true);
                    welcomeMessage = StringResources.getInstance().getString(("welcomfacebook")) + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining_fb"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                }
                if (info.getUserType().equals("NUTS_USER_NUTS")) {
                    welcomeMessage = StringResources.getInstance().getString(("welcom")) + info.getUsername() + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                }
                if (info.getUserType().equals("NUTS_USER_GOOGLE")) {
                    welcomeMessage = StringResources.getInstance().getString(("welcom")) + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                }
            } else {
                NutsGameUtils.showLoginActivity(mActivity);
            }
        }
    }

    /**
     * Records the login, clears the logout flag and stores the user id. After a 1 s delay it
     * either reports success or, for guest and Facebook accounts, may show a bind prompt instead.
     */
    private static void runLogin(final Activity mActivity, final UserConfig info, String progressMessage
            , final String welcome) {
        LoginManager.trackUserLogin(mActivity, info);
        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);

        sharePrefence.saveString("NutsLogOut", "");
        NutsLogger.d("LoginUserConfig:--->" + info.toString());
        // Tracking and PushLog read the user id back with getLoginUserId, so this must run before
        // any of them.
        SdkConfig.setLoginUserId(info.getUserID());
        final Bundle bundle = new Bundle();
        // The success bundle carries type and ticket but no user id; the bind prompt's inGame path
        // adds NUTS_USER_ID.
        bundle.putString("NUTS_USER_TYPE", info.getUserType());
        bundle.putString("NUTS_USER_TICKET", info.getTicket());
        Map<String, Object> setEventGame = new HashMap<String, Object>();
        setEventGame.put("NutsLogin", "LoginSuccess");
        setEventGame.put("NutsLogin_type", info.getUserType());
        setEventGame.put("NutsLogin_userid", info.getUserID());
        EventTracking(mActivity, "NutsLogin", setEventGame);
        // The progress dialog is shown only when the activity has focus, but the hide below runs
        // either way.
        if (mActivity.hasWindowFocus()) {
            NutsGameUtils.showProgrssDialog(mActivity, false, progressMessage);
        }
        // The delayed task runs on the calling thread's Looper, so the login entry points must be
        // called from a thread that has one, such as the main thread.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NutsGameUtils.hideProgressDialog();
                // The bind-prompt counters apply only when OtherConfig.skipBindPrompt is false; the
                // AR path and the Facebook branch of the EN path set it to true before calling
                // here, so they skip the prompt.
                if (!OtherConfig.skipBindPrompt) {
                    if (info.getUserType().equals("NUTS_USER_GUEST")) {
                        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);
                        // Logins with a stored count of 0, 1 or 2 greet the user and add one; from
                        // the fourth login on the count stays at 3 and the bind prompt replaces
                        // the success callback.
                        if (sharePrefence.loadInt("GUESTCOUNT") >= 3) {
                            //显示绑定提示
                            showGestBindAleat(mActivity, info, signingInMessage, welcome);
                        } else {
                            NutsToast.getInstence().ToastShow(mActivity, welcome, 1);
                            sharePrefence.saveInt("GUESTCOUNT", sharePrefence.loadInt("GUESTCOUNT") + 1);
                            mNutaSDKCallback.onSuccess(bundle);
                        }
                    } else if (info.getUserType().equals("NUTS_USER_FACEBOOK")) {
                        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);
                        if (sharePrefence.loadInt("FACEBOOKCOUNT") >= 3) {
                            //显示绑定提示
                            showGestBindAleat(mActivity, info, signingInMessage, welcome);
                        } else {
                            // The Facebook branch reports success before the toast, the opposite
                            // order to the guest branch.
                            sharePrefence.saveInt("FACEBOOKCOUNT", sharePrefence.loadInt("FACEBOOKCOUNT") + 1);
                            mNutaSDKCallback.onSuccess(bundle);
                            NutsToast.getInstence().ToastShow(mActivity, welcome, 1);
                        }
                    } else {
                        mNutaSDKCallback.onSuccess(bundle);
                        NutsToast.getInstence().ToastShow(mActivity, welcome, 1);
                    }
                } else {
                    mNutaSDKCallback.onSuccess(bundle);
                    NutsToast.getInstence().ToastShow(mActivity, welcome, 1);
                }
            }
        }, 1000);
    }


    /**
     * Checks EN, then VI, then AR and uses the first flag that is set; when none is set nothing
     * happens and no callback is stored.
     */
    public synchronized static void startNutsLogin(final Activity mActivity, NutsSDKCallback callback) {
        if (NutsConstant.loginWithEN) {
            startNutsLoginEN(mActivity, callback);
        } else if (NutsConstant.loginWithVI) {
            startNutsLoginVI(mActivity, callback);
        } else if (NutsConstant.loginWithAR) {
            startNutsLoginAR(mActivity, callback);
        }
    }

    /**
     * Unlike EN, a missing row or ticket leads to an immediate guest login with the device id
     * instead of the login screen, and the type checks form a single else-if chain.
     */
    private static synchronized void startNutsLoginAR(Activity mActivity, NutsSDKCallback callback) {
        loginCheck(mActivity);
        mNutaSDKCallback = callback;
        String deviceId = DeviceUtils.getDeviceId(mActivity);
        NutsLogger.d("设置唯一码:" + deviceId);
        final LoginManager loginManager = new LoginManager(mActivity, true);
        NutsSharePrefence sharePrefence = new NutsSharePrefence(mActivity);
        if (!StringUtil.isBlank(sharePrefence.loadString("NutsLogOut"))) {
            if (sharePrefence.loadString("NutsLogOut").equals("NutsLogOut")) {
                NutsGameUtils.showLoginActivity(mActivity);
                return;
            }
        }
        //判断数据库中是否有用户信息
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info == null) {
            //直接以游客方式登录
            loginManager.loginAsGuest(deviceId);
        } else {
            if (info.getTicket() != null) {
                if (info.getUserType().equals("NUTS_USER_GUEST")) {
                    // The bind prompt is skipped for guest and Facebook accounts here. This class
                    // only ever sets the flag to true, so later logins through any path also skip
                    // it.
                    OtherConfig.setSkipBindPrompt(true);
                    welcomeMessage = StringResources.getInstance().getString(("welcom_guest"));
                    signingInMessage = StringResources.getInstance().getString(("guestlogin")) + "...";
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                } else if (info.getUserType().equals("NUTS_USER_FACEBOOK")) {
                    OtherConfig.setSkipBindPrompt(true);
                    welcomeMessage = StringResources.getInstance().getString(("welcomfacebook")) + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining_fb"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                } else if (info.getUserType().equals("NUTS_USER_NUTS")) {
                    welcomeMessage = StringResources.getInstance().getString(("welcom")) + info.getUsername() + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                } else if (info.getUserType().equals("NUTS_USER_GOOGLE")) {
                    welcomeMessage = StringResources.getInstance().getString(("welcom")) + StringResources.getInstance().getString("comenuts");
                    signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining"));
                    runLogin(mActivity, info, signingInMessage, welcomeMessage);
                }
            } else {
                loginManager.loginAsGuest(deviceId);
            }
        }
    }

    /**
     * Acts as a 3 s gate: the first call sets isLoginShow, starts the pending-purchase check and
     * schedules the reset; calls inside that window skip the check, e.g. two logins 1 s apart run
     * CheckPayAlls once.
     */
    private static void loginCheck(Activity mActivity) {
        if (!NutsConstant.isLoginShow) {
            NutsConstant.isLoginShow = true;
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NutsConstant.isLoginShow = false;
                }
            }, 3000);
            getInstance().CheckPayAlls(mActivity);
        }
    }


    /**
     * Loads the stored order list and runs CheckPay for each entry. The list is cleared 10 s later
     * only when it held 6 or more orders, e.g. 6 saved are all checked and then dropped, while 5
     * stay for the next check.
     */
    public void CheckPayAlls(final Activity activity) {
        Log.d("CheckPay", "检查是否有掉单");
        List<Map<String, String>> orders = null;
        try {
            orders = NutsSharePrefence.getInfo(activity,"NutsOrderid");
            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    Map<String, String> map = orders.get(i);
                    CheckPay(activity, map.get("orderid"));
                }
                final List<Map<String, String>> finalOrders = orders;
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finalOrders.size() >= 6) {
                            NutsSharePrefence.saveInfo(activity,"NutsOrderid", new ArrayList<Map<String, String>>());
                        }
                    }
                }, 1000 * 10);
            }

        } catch (Exception e) {
            // An exception while reading or iterating is only printed; orders after the failing
            // one are not checked.
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes: cancel goes to the login screen, inGame reports success with id, type and
     * ticket plus the welcome toast, and bind opens the bind screen.
     */
    private static void showGestBindAleat(final Activity mActivity, final UserConfig info, String progressMessage, final String welcome) {
        AlertPopup ap = new AlertPopup(mActivity);
        View rootView = mActivity.getWindow().getDecorView();
        ap.showAlert(rootView, StringResources.getInstance().getString("tourist_signin_alert"),
                StringResources.getInstance().getString(("nutsplay_viewstring_Bind_Account")), StringResources.getInstance().getString("nutsplay_viewstring_enter_game"));
        ap.setCallback(new NutsDialogCallback() {

            @Override
            public void onCancel() {
                NutsGameUtils.showLoginActivity(mActivity);

            }

            @Override
            public void inGame() {
                Bundle bundle = new Bundle();
                bundle.putString("NUTS_USER_ID", info.getUserID() + "");
                bundle.putString("NUTS_USER_TYPE", info.getUserType());
                bundle.putString("NUTS_USER_TICKET", info.getTicket());
                mNutaSDKCallback.onSuccess(bundle);
                NutsToast.getInstence().ToastShow(mActivity, welcome, 1);
            }

            @Override
            public void bind() {
                NutsGameUtils.showBind(mActivity, "NUTS_USER_BIND");

            }
        });

    }


    /**
     * Resumes only when exactly one of the nuts, guest or Facebook fields is non-blank and the
     * stored type matches it. Several or none non-blank, which includes a Google account with all
     * three blank, opens the account list. A match with a different type does nothing. The logout
     * flag is not checked here.
     */
    private static synchronized void startNutsLoginVI(final Activity mActivity, NutsSDKCallback callback) {
        loginCheck(mActivity);
        mNutaSDKCallback = callback;
        //判断数据库中是否有用户信息
        final UserConfig info = DatabaseManager.getInstance().getDao(UserConfig.class).queryForId("1");
        if (info == null) {
            //数据库中没有有用户信息
            NutsGameUtils.showLoginActivity(mActivity);
        } else {
            if (info.getTicket() != null) {
                String nutsLogin = info.getNutsLogin();
                String gestLogin = info.getGuestLogin();
                String facebookLogin = info.getFacebookLogin();
                if (StringUtil.isBlank(nutsLogin) && !StringUtil.isBlank(gestLogin) && StringUtil.isBlank(facebookLogin)) {
                    NutsLogger.d("LoginUserConfig:--->NUTS_USER_GUEST");
                    if (info.getUserType().equals("NUTS_USER_GUEST")) {
                        welcomeMessage = StringResources.getInstance().getString(("welcom_guest"));
                        signingInMessage = StringResources.getInstance().getString(("guestlogin")) + "...";
                        runLogin(mActivity, info, signingInMessage, welcomeMessage);
                    }
                } else if (!StringUtil.isBlank(nutsLogin) && StringUtil.isBlank(gestLogin) && StringUtil.isBlank(facebookLogin)) {
                    NutsLogger.d("LoginUserConfig:--->nutslogin");
                    if (info.getUserType().equals("NUTS_USER_NUTS")) {
                        welcomeMessage = StringResources.getInstance().getString(("welcom")) + info.getUsername() + StringResources.getInstance().getString("comenuts");
                        signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining"));
                        runLogin(mActivity, info, signingInMessage, welcomeMessage);
                    }

                } else if (StringUtil.isBlank(nutsLogin) && StringUtil.isBlank(gestLogin) && !StringUtil.isBlank(facebookLogin)) {
                    NutsLogger.d("LoginUserConfig:--->NUTS_USER_FACEBOOK");
                    if (info.getUserType().equals("NUTS_USER_FACEBOOK")) {
                        welcomeMessage = StringResources.getInstance().getString(("welcomfacebook")) + StringResources.getInstance().getString("comenuts");
                        signingInMessage = StringResources.getInstance().getString(("nutsplay_viewstring_signining_fb"));
                        runLogin(mActivity, info, signingInMessage, welcomeMessage);
                    }
                } else {
                    NutsGameUtils.showBind(mActivity, "ACCOUNT_LIST");
                }
            } else {
                NutsGameUtils.showLoginActivity(mActivity);
            }
        }
    }


    /**
     * Only the dialog's bind callback exits; onCancel and inGame both cancel.
     */
    public static void ExitGame(Activity mActivity, final ExitCallBack exitCallBack) {
        AlertPopup ap = new AlertPopup(mActivity);
        View rootView = mActivity.getWindow().getDecorView();
        ap.showAlert(rootView, StringResources.getInstance().getString("exitmessage"), StringResources.getInstance().getString("exit"), StringResources.getInstance().getString("cancel"));
        ap.setCallback(new NutsDialogCallback() {

            @Override
            public void onCancel() {
                exitCallBack.cancel();

            }

            @Override
            public void inGame() {
                exitCallBack.cancel();
            }

            @Override
            public void bind() {
                exitCallBack.exit();
            }
        });
    }

    /**
     * The callback is kept in a static field that getNutsPermissionCallback returns. If the
     * permission is not denied, onAgree runs at once; otherwise PermissionsActivity is started
     * with request code 0. Exceptions are printed and the callback is not called.
     */
    public static void showPermissionRequest(Activity mActivity, String permission, PermissionCallback callback) {
        mPermissionCallback = callback;
        try {
            PermissionChecker mChecker = new PermissionChecker(mActivity);
            Log.d("PermissionsChecker", "检查是否同意这个权限:" + mChecker.isDenied(permission));
            if (mChecker.isDenied(permission)) {
                // 请求权限
                PermissionsActivity.startForResult(mActivity, 0, permission);
            } else {
                mPermissionCallback.onAgree();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sets the switchAccount flag and ends the Facebook session before showing login; unlike
     * NutsLogOUt it leaves the saved UserConfig row as it is.
     */
    public synchronized static void switchAccount(final Activity mActivity, NutsSDKCallback callback) {
        mNutaSDKCallback = callback;
        NutsConstant.switchAccount = true;
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        }
        com.facebook.login.LoginManager.getInstance().logOut();
        NutsGameUtils.showLoginActivity(mActivity);
    }


    /**
     * The float menu starts 5 s later on the application context; the callback is stored at once,
     * and the delayed task runs on the calling thread's Looper.
     */
    public static void showNutsFloat(final Activity mActivity, NutsSDKCallback callback) {
        mNutaSDKCallback = callback;
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.getInstance().startFloatView(mActivity.getApplicationContext());
            }
        }, 5000);
    }

}
