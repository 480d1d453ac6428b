package com.weltario.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The SDK's helpers: JSON to bean, HTTP, dialogs, screens, input checks.
 */
public class NutsGameUtils {

    private static final Pattern ACCOUNT = Pattern.compile("[A-Za-z0-9_]{6,20}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern PASSWORD = Pattern.compile("\\S{6,20}");
    private static final Pattern PASSWORD_REG = Pattern.compile("[A-Za-z0-9]{6,20}");
    private static final Pattern CODE = Pattern.compile("[A-Za-z0-9]{4,8}");

    private static NutsGameUtils instance;
    private static LoadingDialog progressDialog;

    public static NutsGameUtils getInstance() {
        if (instance == null) {
            instance = new NutsGameUtils();
        }
        return instance;
    }

    /**
     * The bean parsed from a server reply, or null when the reply is empty or not that JSON.
     */
    public <T> T StringToBaen(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void HttpgetWtthdata(String url, Map<String, Object> params, ResponseCallback callback) {
        post(url, params, callback);
    }

    public static void HttpgetPost(String url, Map<String, String> params, ResponseCallback callback) {
        post(url, params, callback);
    }

    /**
     * Posts the params (form-encoded, nulls left out) on a background thread and hands the body or
     * the error to the callback on the main thread. With the system property sdk.server set, its
     * scheme, host and port replace the URL's.
     */
    private static void post(final String url, final Map<String, ?> params, final ResponseCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, params);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String send(String url, Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        String server = System.getProperty("sdk.server");
        if (server != null && !server.isEmpty()) {
            url = url.replaceFirst("^[A-Za-z]+://[^/]+", server);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static void showProgrssDialog(Activity activity, boolean cancelable, String message) {
        hideProgressDialog();
        showProgress(LoadingDialog.showLoadingWithMessage(activity, message), cancelable);
    }

    /**
     * Shows the loading dialog with the message given last.
     */
    public static void showProgrssDialog(Activity activity, boolean cancelable) {
        hideProgressDialog();
        showProgress(LoadingDialog.showLoading(activity), cancelable);
    }

    private static void showProgress(LoadingDialog dialog, boolean cancelable) {
        progressDialog = dialog;
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * A message with one button; the callback gets true for the button, false for a tap beside it.
     */
    public static void showInfoDialog(Activity activity, String message, String button, NutsDialogInfoCallback callback) {
        AccountDialog dialog = new AccountDialog(activity, message, button, false);
        dialog.setCallback(callback);
        dialog.show(activity.getWindow().getDecorView());
    }

    /**
     * Toasts the message of a server status code (NutsConstant.status_*), or the general service
     * error for a code without one.
     */
    public static void showServiceInfo(Context context, int code) {
        String message = StringResources.getInstance().getString(String.valueOf(code));
        if (message.equals(String.valueOf(code))) {
            message = StringResources.getInstance().getString("nuts_service_err");
        }
        NutsToast.getInstence().ToastShow(context, message, 4);
    }

    // By name, so that this helper does not depend on the login screen's classes.
    public static void showLoginActivity(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.weltario.play.activity.NutsLoginActivity"));
    }

    /**
     * Opens the login screen on the bind screen ("NUTS_USER_BIND") or the account list
     * ("ACCOUNT_LIST").
     */
    public static void showBind(Activity activity, String screen) {
        activity.startActivity(new Intent().setClassName(activity, "com.weltario.play.activity.NutsLoginActivity")
                .putExtra("NUTS_USER_BIND", screen));
    }

    // Before setContentView.
    public static void FullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A meta-data value of the application's manifest entry, or null.
     */
    public static String getMeta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps the first SDK step reached on this install (1 init, 2 login screen, 3 logged in); while
     * it is kept, NutsGameSDK.CheckInit saves no other.
     */
    public static void savaSDKEnentInto(Context context, int step) {
        new NutsSharePrefence(context).saveString("CheckInit", String.valueOf(step));
    }

    /**
     * Sandbox mode when the device has no Google Play services.
     */
    public static void CheckSupportGoogle(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            SdkConfig.setSandbox(false);
        } catch (PackageManager.NameNotFoundException e) {
            SdkConfig.setSandbox(true);
        }
    }

    public static void initLanguage(Context context) {
        StringResources.getInstance().setLanguage(SdkConfig.getLanguage());
    }

    public static String getSha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The checks toast the reason when the text does not pass.

    /**
     * An account name, or the e-mail bound to an account.
     */
    public static boolean matchAccount(Context context, String account) {
        return check(context, ACCOUNT.matcher(account).matches() || EMAIL.matcher(account).matches(), NutsConstant.status_account_format_invalid);
    }

    /**
     * A new account name: 6-20 letters, digits or _.
     */
    public static boolean matchAccountReg(Context context, String account) {
        return check(context, ACCOUNT.matcher(account).matches(), NutsConstant.status_account_format_invalid);
    }

    public static boolean matchPw(Context context, String password) {
        return check(context, PASSWORD.matcher(password).matches(), NutsConstant.status_passwd_format_invalid);
    }

    /**
     * A new password: 6-20 letters or digits.
     */
    public static boolean matchPwReg(Context context, String password) {
        return check(context, PASSWORD_REG.matcher(password).matches(), NutsConstant.status_passwd_format_invalid);
    }

    public static boolean matchEmail(Context context, String email) {
        return check(context, EMAIL.matcher(email).matches(), NutsConstant.status_email_format_invalid);
    }

    public static boolean matchCode(Context context, String code) {
        return check(context, CODE.matcher(code).matches(), NutsConstant.status_verify_invalid);
    }

    private static boolean check(Context context, boolean passes, int status) {
        if (!passes) {
            showServiceInfo(context, status);
        }
        return passes;
    }
}
