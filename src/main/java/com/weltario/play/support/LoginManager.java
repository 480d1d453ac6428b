/*
 * Signs a player in to the game backend by one of four routes: guest by device id, account and
 * password, Google, or Facebook. Guest and OAuth routes first get a ticket from NutsGameSDK.
 * resolveGuestAccount then fetches the account details and picks a user type from the returned
 * account string. Password routes go straight to onLoginSuccess. onLoginSuccess writes the type
 * and ticket onto the single UserConfig row with id "1", saves it, fires the SDK login callback
 * and tracking events, and closes the activity unless keepActivity is set. State is shared through
 * this instance's userConfig and through static SdkConfig fields such as userType and loginUserId.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.GuestUserBean;
import com.weltario.play.bean.LoginBean;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.core.GoogleSignInHelper;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.fragment.NutsUserFragment;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsSharePrefence;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// Login功能管理类
public class LoginManager {

    /**
     * Used as the context for dialogs, toasts, preferences and tracking, and finished after a
     * successful login unless keepActivity is true.
     */
    private Activity activity;
    /**
     * Read only by onLoginSuccess. It stays false with the one-argument constructor, so that
     * constructor's activity is always closed after a successful login.
     */
    private boolean keepActivity;
    /**
     * Overwritten on every loginAsGuestAuto call, including the false passed by loginAsGuest.
     */
    private boolean autoLogin;
    /**
     * In-memory copy of the UserConfig row with id "1". Constructors load it, and onLoginSuccess,
     * resolveGuestAccount and clearAutoLogin change it. It is written back to the database only in
     * onLoginSuccess, so changes made on a failed path are not persisted.
     */
    private UserConfig userConfig;
    /**
     * Receives the Facebook name and id when NutsConstant.isNUtsBindFacebook is set, so it must be
     * assigned through setLoginListener before a Facebook login in that mode.
     */
    private NutsUserFragment.TokenCallback loginListener;

    boolean loginInProgress = false;

    /**
     * Loads row "1" or builds a fresh one with that id. A fresh row is not saved here, only after
     * a successful login.
     */
    public LoginManager(Activity activity) {
        this.activity = activity;
        this.userConfig = DatabaseManager.getInstance()
                .getDao(UserConfig.class).findById("1");
        if (this.userConfig == null) {
            this.userConfig = new UserConfig();
            this.userConfig.setId("1");
        }
    }

    /**
     * Same loading as the one-argument constructor, but the caller decides whether onLoginSuccess
     * may close the activity.
     */
    public LoginManager(Activity activity, boolean keepActivity) {
        this.activity = activity;
        this.keepActivity = keepActivity;
        this.userConfig = DatabaseManager.getInstance()
                .getDao(UserConfig.class).findById("1");
        if (this.userConfig == null) {
            this.userConfig = new UserConfig();
            this.userConfig.setId("1");
        }
    }

    /**
     * Sends one Track_Login event. The action id is a random UUID and the time is whole seconds,
     * for example 12345 ms becomes 12. trackData is the literal text "null". onLoginSuccess calls
     * it as its last step with the server's user id.
     */
    public static void trackLogin(Context context, LoginBean loginBean) {
        TrackingBean tracking = new TrackingBean();
        tracking.setActionId(UUID.randomUUID().toString());
        tracking.setTime(System.currentTimeMillis() / 1000);
        tracking.setMachineId(DeviceUtils.getMachineId(context));
        tracking.setUserid(loginBean.getData().getUserid());
        tracking.setTrackData("null");
        tracking.setAction("Track_Login");
        TrackingSender.sendTracking(tracking);
    }

    /**
     * Builds the same Track_Login event as trackLogin, but takes the user id from a stored
     * UserConfig instead of a login reply.
     */
    public static void trackUserLogin(Context context, UserConfig userConfig) {
        TrackingBean tracking = new TrackingBean();
        tracking.setActionId(UUID.randomUUID().toString());
        tracking.setTime(System.currentTimeMillis() / 1000);
        tracking.setMachineId(DeviceUtils.getMachineId(context));
        tracking.setUserid(userConfig.getUserID());
        tracking.setTrackData("null");
        tracking.setAction("Track_Login");
        TrackingSender.sendTracking(tracking);
    }

    // Login成功处理
    private void onLoginSuccess(LoginBean loginBean, String username,
                                String password, String userType, String email) {
        // Runs before any state is touched, so the SDK check happens even if a later step throws.
        NutsGameSDK.CheckInit(activity, 3);

        // The four type checks compare against distinct literals, so at most one branch runs, and
        // userType must not be null. Guest, Google and Facebook pass null credentials, which
        // saveUserConfig skips, so earlier stored credentials survive. Their user id was already
        // set by resolveGuestAccount.
        if (userType.equals("NUTS_USER_GUEST")) {
            userConfig.setGuestLogin("NUTS_USER_GUEST");
            saveUserConfig(null, null,
                    loginBean.getData().getUserid(),
                    loginBean.getData().getTicket(),
                    userType, email);
        }
        if (userType.equals("NUTS_USER_GOOGLE")) {
            userConfig.setGuestLogin("NUTS_USER_GOOGLE");
            saveUserConfig(null, null,
                    loginBean.getData().getUserid(),
                    loginBean.getData().getTicket(),
                    userType, email);
        }
        // Password logins never pass through resolveGuestAccount, so this branch sets the user id
        // on both userConfig and SdkConfig itself.
        if (userType.equals("NUTS_USER_NUTS")) {
            userConfig.setUserID(loginBean.getData().getUserid());
            SdkConfig.setLoginUserId(loginBean.getData().getUserid());
            userConfig.setNutsLogin("NUTS_USER_NUTS");
            saveUserConfig(username, password,
                    loginBean.getData().getUserid(),
                    loginBean.getData().getTicket(),
                    userType, email);
        }
        if (userType.equals("NUTS_USER_FACEBOOK")) {
            userConfig.setFacebookLogin("NUTS_USER_FACEBOOK");
            saveUserConfig(null, null,
                    loginBean.getData().getUserid(),
                    loginBean.getData().getTicket(),
                    userType, email);
        }

        // Clears login flags according to SdkConfig's current type, not the userType argument.
        // Because it runs after the flag above was set, that flag can be cleared too, for example
        // when SdkConfig holds "NUTS_USER_GUEST" and this is a NUTS login.
        clearAutoLogin();
        // The only save in this class. It runs after every field change, so the row holds the new
        // type, ticket, id and flags together.
        DatabaseManager.getInstance().getDao(UserConfig.class).save(userConfig);

        // Only the type and ticket go back to the game through the SDK login callback, which must
        // already be registered.
        Bundle playerInfo = new Bundle();
        playerInfo.putString("NUTS_USER_TYPE", userType);
        playerInfo.putString("NUTS_USER_TICKET",
                loginBean.getData().getTicket());
        NutsGameSDK.getNutsLoginCallback().onSuccess(playerInfo);

        // Analytics event carrying the login type and the server's user id.
        Map<String, Object> par = new HashMap<>();
        par.put("NutsLogin", "LoginSuccess");
        par.put("NutsLogin_type", userType);
        par.put("NutsLogin_userid", loginBean.getData().getUserid());
        NutsGameSDK.EventTracking(activity, "NutsLogin", par);

        // With keepActivity false the toast below still uses the finishing activity as its
        // context.
        if (!keepActivity) {
            activity.finish();
        }

        NutsToast.getInstence().ToastShow(
                activity,
                StringResources.getInstance().getString("nutsgood"),
                1);

        // Overwrites the stored NutsLogOut preference with an empty string on each successful
        // login.
        new NutsSharePrefence(activity).saveString("NutsLogOut", "");
        trackLogin(activity, loginBean);
    }

    /**
     * Changes userConfig in memory only. Username and password are kept when null, but email and
     * ticket are always overwritten. Password logins pass a null email, so any stored email is
     * cleared. The logout flag is reset to false.
     */
    private void saveUserConfig(String username, String userpw, int userId,
                                String ticket, String userType, String email) {
        if (username != null) {
            userConfig.setUsername(username);
        }
        if (userpw != null) {
            userConfig.setUserpw(userpw);
        }
        userConfig.setEmial(email);
        userConfig.setTicket(ticket);
        userConfig.setUserType(userType);
        userConfig.setLogout(false);
    }

    // 解析游客账户
    private void resolveGuestAccount(final String ticket, final String oauthId,
                                     final String password, final LoginBean loginBean,
                                     final String oauthSource) {
        // Asks the backend for account details tied to this ticket, OAuth id and source. On error
        // it only hides the dialog, with no message and no callback to the game.
        NutsGameSDK.getInstance().GuestInfo(new ResponseCallback() {
            @Override public void onError(Exception e) {
                NutsGameUtils.hideProgressDialog();
            }
            @Override
            public void onSuccess(String info) {
                // The dialog is hidden before branching, so it closes whether or not a login
                // follows.
                GuestUserBean guestUserBean = NutsGameUtils
                        .getInstance().StringToBaen(info, GuestUserBean.class);
                NutsGameUtils.hideProgressDialog();
                // A success code with null data or a null account ends here with no callback. A
                // non-success code is shown to the user.
                if (guestUserBean.getCode() == NutsConstant.SuccessCode) {
                    if (guestUserBean.getData() != null) {
                        if (guestUserBean.getData().getAccount() != null) {
                            // The id is set before the type is chosen so the save in
                            // onLoginSuccess includes it.
                            userConfig.setUserID(guestUserBean.getData().getId());
                            SdkConfig.setLoginUserId(guestUserBean.getData().getId());

                            // An account ending in "@" plus the source counts as not yet bound to
                            // a game account. For example, source "google" with account "x@google"
                            // takes the Google branch.
                            if (guestUserBean.getData().getAccount()
                                    .endsWith("@" + oauthSource)) {
                                SdkConfig.setDebugMode(true);
                                if (oauthSource.equals("facebook")) {
                                    NutsLogger.d("getInfo:未绑定的Facebook账户");
                                    onLoginSuccess(
                                            loginBean, null, null,
                                            "NUTS_USER_FACEBOOK",
                                            guestUserBean.getData().getEmail());
                                } else if (oauthSource.equals("google")) {
                                    NutsLogger.d("getInfo:未绑定的google账户");
                                    onLoginSuccess(
                                            loginBean, null, null,
                                            "NUTS_USER_GOOGLE",
                                            guestUserBean.getData().getEmail());
                                } else if (oauthSource.equals("android")
                                        && guestUserBean.getData().getAccount()
                                                .length() > 30) {
                                    Log.d("getInfo:","未绑定的游客账户");
                                    onLoginSuccess(
                                            loginBean, null, null,
                                            "NUTS_USER_GUEST",
                                            guestUserBean.getData().getEmail());
                                } else {
                                    // The reply's OAuth id becomes the stored username, together
                                    // with the password passed in, which every caller here gives
                                    // as null.
                                    NutsLogger.d("getInfo:第三方账户已经绑定");
                                    onLoginSuccess(
                                            loginBean,
                                            guestUserBean.getData().getOauthId(),
                                            password, "NUTS_USER_NUTS",
                                            guestUserBean.getData().getEmail());
                                }
                            } else {
                                // For accounts without the source suffix, an account that fails
                                // matchAccount takes its type from the reply's oauthSource. Only
                                // "facebook" and "google" lead to a login; any other source ends
                                // without a callback.
                                if (!NutsGameUtils.matchAccount(
                                        activity,
                                        guestUserBean.getData().getAccount())) {
                                    if (guestUserBean.getData().getOauthSource()
                                            .equals("facebook")) {
                                        onLoginSuccess(
                                                loginBean, null, password,
                                                "NUTS_USER_FACEBOOK",
                                                guestUserBean.getData().getEmail());
                                    } else if (guestUserBean.getData()
                                            .getOauthSource()
                                            .equals("google")) {
                                        onLoginSuccess(
                                                loginBean, null, password,
                                                "NUTS_USER_GOOGLE",
                                                guestUserBean.getData().getEmail());
                                    }
                                } else {
                                    // An account that passes matchAccount logs in as a NUTS user,
                                    // with the returned account stored as the username.
                                    if (NutsGameUtils.matchAccount(
                                            activity,
                                            guestUserBean.getData().getAccount())) {
                                        onLoginSuccess(
                                                loginBean,
                                                guestUserBean.getData().getAccount(),
                                                password, "NUTS_USER_NUTS",
                                                guestUserBean.getData().getEmail());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    NutsGameUtils.showServiceInfo(activity,
                            guestUserBean.getCode());
                }
            }
        }, ticket, oauthId, oauthSource);
    }

    /**
     * Acts on SdkConfig's type only when it is not blank. NUTS, GUEST and FACEBOOK each null the
     * other two flags on userConfig and then reset SdkConfig's type, so the clearing happens once
     * per value set. A GOOGLE or unknown type changes nothing and stays set.
     */
    private void clearAutoLogin() {
        if (!StringUtil.isBlank(SdkConfig.getUserType())) {
            NutsLogger.d("initNutsAutologin");
            if (SdkConfig.getUserType().equals("NUTS_USER_NUTS")) {
                userConfig.setGuestLogin(null);
                userConfig.setFacebookLogin(null);
                SdkConfig.setUserType(null);
            } else if (SdkConfig.getUserType().equals("NUTS_USER_GUEST")) {
                userConfig.setNutsLogin(null);
                userConfig.setFacebookLogin(null);
                SdkConfig.setUserType(null);
            } else if (SdkConfig.getUserType().equals("NUTS_USER_FACEBOOK")) {
                userConfig.setGuestLogin(null);
                userConfig.setNutsLogin(null);
                SdkConfig.setUserType(null);
            }
        }
    }

    // Google登录
    public void loginWithGoogle() {
        // The dialog stays up through Google sign-in and the backend call. Only onFailed, onError
        // or a non-success reply hides it before resolveGuestAccount takes over.
        NutsGameUtils.showProgrssDialog(activity, true,
                StringResources.getInstance().getString("nutsplay_viewstring_signining"));
        NutsGameSDK.getGoogleSupport(activity).signIn(
                new GoogleSignInHelper.GoogleSignInCallback() {
                    @Override
                    public void onSignedIn(final String userid, String email, String token) {
                        Log.i("GoogleCallback", "onSignedIn");
                        // The helper reference is dropped as soon as Google answers, before the
                        // backend call.
                        NutsGameSDK.setGoogleSupportNull();
                        // Only the Google user id is sent with source "google". The email and
                        // token from Google are not forwarded.
                        NutsGameSDK.getInstance().NUtsOauthOnter(new ResponseCallback() {
                            @Override public void onError(Exception e) {
                                NutsGameUtils.hideProgressDialog();
                            }
                            @Override
                            public void onSuccess(String info) {
                                LoginBean loginBean = NutsGameUtils
                                        .getInstance().StringToBaen(info, LoginBean.class);
                                if (loginBean.getCode() == NutsConstant.SuccessCode) {
                                    if (loginBean.getData() != null) {
                                        // A second dialog is shown, which resolveGuestAccount
                                        // hides when its own reply arrives.
                                        NutsGameUtils.showProgrssDialog(activity,
                                                true, "loadings...");
                                        resolveGuestAccount(loginBean.getData().getTicket(),
                                                userid, null, loginBean, "google");
                                    }
                                } else {
                                    NutsGameUtils.hideProgressDialog();
                                    NutsGameUtils.showServiceInfo(activity,
                                            loginBean.getCode());
                                }
                            }
                        }, userid, "google");
                    }
                    @Override
                    public void onFailed() {
                        // A failed or cancelled Google sign-in only hides the dialog.
                        NutsGameUtils.hideProgressDialog();
                    }
                });
    }

    /**
     * Shared by both Facebook routes. The interactive route shows no dialog beforehand, so
     * onCancel and onError only log.
     */
    private com.facebook.FacebookCallback<com.facebook.login.LoginResult> facebookCallback =
            new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
                @Override public void onCancel() {
                    NutsLogger.d("Facebook:onCancel");
                }
                @Override public void onError(FacebookException exception) {
                    NutsLogger.d("Facebook:onError--->", exception.toString());
                }
                @Override
                public void onSuccess(com.facebook.login.LoginResult loginResult) {
                    if (loginResult != null) {
                        // Requests the signed-in user's profile with the current access token and
                        // handles the result asynchronously in onCompleted.
                        GraphRequest.newMeRequest(
                                AccessToken.getCurrentAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // getString throws if "id" or "name" is missing, and a
                                            // null object throws too; the catch below handles both
                                            // by hiding the dialog. Email is optional and defaults
                                            // to an empty string.
                                            String id = object.getString("id");
                                            String name = object.getString("name");
                                            String email = "";
                                            if (object.has("email")) {
                                                email = object.getString("email");
                                            }

                                            // Stores the Facebook profile in FacebookConfig row
                                            // "1", creating it if absent. This happens before the
                                            // bind check, so it is saved in both modes.
                                            FacebookConfig config =
                                                    DatabaseManager.getInstance()
                                                            .getDao(FacebookConfig.class)
                                                            .findById("1");
                                            if (config == null) {
                                                config = new FacebookConfig();
                                                config.setId("1");
                                            }
                                            config.setFacebookEmail(email);
                                            config.setFacebookUserid(id);
                                            config.setFacebookName(name);
                                            NutsLogger.d("TAG:" + email + id + name);
                                            DatabaseManager.getInstance()
                                                    .getDao(FacebookConfig.class)
                                                    .save(config);
                                            NutsLogger.d("TAG:" + DatabaseManager
                                                    .getInstance()
                                                    .getDao(FacebookConfig.class)
                                                    .findById("1").toString());

                                            // In binding mode the name and id go to loginListener
                                            // and no backend login runs. Otherwise the Facebook id
                                            // is exchanged for a ticket with source "facebook".
                                            if (NutsConstant.isNUtsBindFacebook) {
                                                NutsGameUtils.hideProgressDialog();
                                                loginListener.onTokenReceived(name, id);
                                            } else {
                                                NutsGameSDK.getInstance().NUtsOauthOnter(
                                                        new ResponseCallback() {
                                                            @Override
                                                            public void onError(Exception e) {
                                                                NutsGameUtils.hideProgressDialog();
                                                            }
                                                            @Override
                                                            public void onSuccess(String info) {
                                                                LoginBean loginBean =
                                                                        NutsGameUtils.getInstance()
                                                                                .StringToBaen(
                                                                                        info,
                                                                                        LoginBean.class);
                                                                if (loginBean.getCode() == NutsConstant.SuccessCode) {
                                                                    if (loginBean.getData() != null) {
                                                                        // Continues to resolveGuestAccount, which hides the
                                                                        // dialog when its reply arrives.
                                                                        resolveGuestAccount(
                                                                                loginBean.getData().getTicket(),
                                                                                id, null,
                                                                                loginBean,
                                                                                "facebook");
                                                                    }
                                                                } else {
                                                                    NutsGameUtils.hideProgressDialog();
                                                                    NutsGameUtils
                                                                            .showServiceInfo(
                                                                                    activity,
                                                                                    loginBean.getCode());
                                                                }
                                                            }
                                                        }, id, "facebook");
                                            }
                                        } catch (Exception e) {
                                            // Catches any failure in this callback, including JSON
                                            // errors and null-pointer exceptions, hides the
                                            // dialog, and logs it.
                                            NutsGameUtils.hideProgressDialog();
                                            Log.d("facebook:", e.toString());
                                        }
                                    }
                                })
                                .executeAsync();
                    }
                }
            };

    // Facebook登录
    public void loginWithFacebook(com.facebook.CallbackManager callbackManager) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a usable token, the interactive Facebook login starts. Its result reaches
        // facebookCallback only when the caller forwards onActivityResult to the same
        // CallbackManager.
        if (accessToken == null || accessToken.isExpired()) {
            com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
            loginManager.registerCallback(callbackManager, facebookCallback);
            loginManager.logInWithReadPermissions(activity, Arrays.asList(
                    "email", "public_profile", "user_friends", "user_status"));
        } else {
            // A valid cached token skips the Facebook login screen. A LoginResult is built from
            // that token and its permission sets and passed straight to the shared callback.
            NutsGameUtils.showProgrssDialog(activity, true,
                    StringResources.getInstance().getString("nutsplay_viewstring_signining"));
            facebookCallback.onSuccess(new com.facebook.login.LoginResult(
                    accessToken, accessToken.getPermissions(), accessToken.getDeclinedPermissions()));
        }
    }

    public void setLoginListener(NutsUserFragment.TokenCallback callback) {
        this.loginListener = callback;
    }

    // 游客登录
    public void loginAsGuest(String deviceId) {
        // Plain guest login, recorded as not automatic.
        loginAsGuestAuto(deviceId, false);
    }

    // 保存账号登录
    public void loginWithSavedAccount(final String account,
                                      final String password) {
        // An account that fails matchAccount ends the call silently. A null password with
        // loginWithVI set finishes this activity and then opens the login screen; with loginWithVI
        // unset nothing happens.
        if (NutsGameUtils.matchAccount(activity, account)) {
            if (password == null) {
                if (NutsConstant.loginWithVI) {
                    activity.finish();
                    NutsGameUtils.showLoginActivity(activity);
                }
            } else {
                Log.d("NutsLogin",
                        NutsGameUtils.matchPw(activity, password) + "");
                // matchPw runs twice, once for the log line and once for this check.
                if (NutsGameUtils.matchPw(activity, password)) {
                    NutsGameUtils.showProgrssDialog(activity, true,
                            StringResources.getInstance()
                                    .getString("nutsplay_viewstring_signining"));
                    // A successful reply logs in as a NUTS user with the typed account and
                    // password and no email.
                    NutsGameSDK.getInstance().Login(new ResponseCallback() {
                        @Override public void onError(Exception e) {
                            NutsGameUtils.hideProgressDialog();
                        }
                        @Override
                        public void onSuccess(String info) {
                            final LoginBean loginBean =
                                    NutsGameUtils.getInstance()
                                            .StringToBaen(info, LoginBean.class);
                            NutsGameUtils.hideProgressDialog();
                            if (loginBean.getCode() == NutsConstant.SuccessCode) {
                                if (loginBean.getData() != null) {
                                    onLoginSuccess(loginBean, account, password,
                                            "NUTS_USER_NUTS", null);
                                }
                            } else {
                                NutsGameUtils.showServiceInfo(activity,
                                        loginBean.getCode());
                            }
                        }
                    }, account, password);
                }
            }
        }
    }

    // Nuts账号登录
    public void loginWithNutsAccount(final String account,
                                     final String password, final String action) {
        // Both account and password must pass their checks or the call does nothing.
        if (NutsGameUtils.matchAccount(activity, account)
                && NutsGameUtils.matchPw(activity, password)) {
            NutsGameUtils.showProgrssDialog(activity, true,
                    com.weltario.play.support.StringResources.getInstance()
                            .getString("nutsplay_viewstring_signining"));
            NutsGameSDK.getInstance().Login(new ResponseCallback() {
                @Override public void onError (Exception e) {
                    NutsGameUtils.hideProgressDialog();
                }
                @Override
                public void onSuccess(String info) {
                    LoginBean loginBean = NutsGameUtils
                            .getInstance().StringToBaen(info, LoginBean.class);
                    NutsGameUtils.hideProgressDialog();
                    if (loginBean.getCode() == NutsConstant.SuccessCode) {
                        if (loginBean.getData() != null) {
                            // action must not be null because equals is called on it. "register"
                            // and every other value make the same onLoginSuccess call.
                            if (!action.equals("register")) {
                                onLoginSuccess(loginBean, account, password,
                                        "NUTS_USER_NUTS", null);
                            } else {
                                onLoginSuccess(loginBean, account, password,
                                        "NUTS_USER_NUTS", null);
                            }
                        }
                    } else {
                        NutsGameUtils.showServiceInfo(activity, loginBean.getCode());
                    }
                }
            }, account, password);
        }
    }

    // 账号登录（带保存选项）
    public void loginWithNutsAccountChoice(final String account, final String password,
                                           boolean savedAccount) {
        // savedAccount hands off to loginWithSavedAccount, which checks the account again and
        // treats a null password differently. Otherwise the password must pass matchPw before any
        // request.
        if (NutsGameUtils.matchAccount(activity, account)) {
            if (savedAccount) {
                loginWithSavedAccount(account, password);
            } else if (NutsGameUtils.matchPw(activity, password)) {
                NutsGameUtils.showProgrssDialog(activity, true,
                        StringResources.getInstance()
                                .getString("nutsplay_viewstring_signining"));
                NutsGameSDK.getInstance().Login(new ResponseCallback() {
                    @Override
                    public void onError(Exception e) {
                        // Unlike the other password routes, a network error here also shows a
                        // toast and sends a failure event.
                        NutsGameUtils.hideProgressDialog();
                        NutsToast.getInstence().ToastShow(activity,
                                StringResources.getInstance()
                                        .getString("nuts_service_err"), 4);
                        Map<String, Object> par = new HashMap<>();
                        par.put("NutsLoginFial", "NutsLoginFial");
                        AppsFlyerLib.getInstance().trackEvent(activity, "NutsLoginFial", par);
                    }
                    @Override
                    public void onSuccess(String info) {
                        LoginBean loginBean = NutsGameUtils
                                .getInstance().StringToBaen(info, LoginBean.class);
                        NutsGameUtils.hideProgressDialog();
                        if (loginBean.getCode() == NutsConstant.SuccessCode) {
                            if (loginBean.getData() != null) {
                                onLoginSuccess(loginBean, account, password,
                                        "NUTS_USER_NUTS", null);
                            }
                        } else {
                            NutsGameUtils.showServiceInfo(activity, loginBean.getCode());
                        }
                    }
                }, account, password);
            }
        }
    }

    // 游客自动登录
    public void loginAsGuestAuto(final String deviceId, boolean autoLogin) {
        // Stores the auto flag, then requests a guest ticket for this device id.
        this.autoLogin = autoLogin;
        NutsGameUtils.showProgrssDialog(activity, true,
                StringResources.getInstance().getString("guestlogin") + "...");
        NutsGameSDK.getInstance().GuestLogin(new ResponseCallback() {
            @Override public void onError (Exception e) {
                // On a network error: toast, hide the dialog, and send a guest failure event.
                NutsToast.getInstence().ToastShow(activity,
                        StringResources.getInstance()
                                .getString("nuts_service_err"), 4);
                NutsGameUtils.hideProgressDialog();
                Map<String, Object> par = new HashMap<>();
                par.put("NutsGuestLoginFial", "NutsGuestLoginFial");
                AppsFlyerLib.getInstance().trackEvent(activity, "NutsGuestLoginFial", par);
            }
            @Override
            public void onSuccess(String info) {
                LoginBean loginBean = NutsGameUtils.getInstance()
                        .StringToBaen(info, LoginBean.class);
                // The dialog stays up on success because resolveGuestAccount hides it. With source
                // "android", the reply is treated as a guest only when the account ends in
                // "@android" and is longer than 30 characters.
                if (loginBean.getCode() == NutsConstant.SuccessCode) {
                    if (loginBean.getData() != null) {
                        resolveGuestAccount(loginBean.getData().getTicket(),
                                deviceId, null, loginBean, "android");
                    }
                } else {
                    NutsGameUtils.hideProgressDialog();
                    NutsGameUtils.showServiceInfo(activity, loginBean.getCode());
                }
            }
        }, deviceId);
    }

}
