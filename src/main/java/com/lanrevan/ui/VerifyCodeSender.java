package com.lanrevan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseData;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.http.HttpClient;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.ResultParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the phone number to the user centre, which texts it a verification code, and checks the
 * code typed in. Both requests block, so they run on worker threads.
 */
public class VerifyCodeSender {

    /** The running resend countdown of the open dialog, if any. */
    public static CodeCountdown countdown;

    public interface VerifyCallback {
        void onResult(int result);

        void onResultWithMessage(int result, String message);
    }

    static void startVerifyTask(ProgressBar progressBar, Button btn, Activity activity, EditText phoneInput, EditText codeInput,
                                PurchaseOrder request, ChargeListener handler) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new SendCodeTask(activity, phoneInput, request, handler, progressBar, btn, codeInput)).start();
    }

    /** Reports 1 to the callback when the code was sent, 0 otherwise. */
    static void requestVerifyCode(Activity activity, String msisdn, VerifyCallback callback) throws PayException {
        callback.onResult(post(activity, PayUrls.getVerificationUrl(1), msisdn, null) ? 1 : 0);
    }

    /** Reports (1, msisdn) to the callback when the code is right, (0, msisdn) otherwise. */
    static void submitVerifyCode(Activity activity, String msisdn, String code, VerifyCallback callback) throws PayException {
        callback.onResultWithMessage(post(activity, PayUrls.getVerificationUrl(2), msisdn, code) ? 1 : 0, msisdn);
    }

    private static boolean post(Activity activity, String url, String msisdn, String code) throws PayException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msisdn", msisdn);
        if (code != null) {
            params.put("code", code);
        }
        ResponseData response = HttpClient.post(activity, url, RequestParams.buildQueryString(params), params);
        if (response.getCode() != ChargeMessages.CODE_SUCCESS) {
            throw new PayException(ChargeMessages.CODE_ERROR_501_NETWORK, "verification code request failed");
        }
        return ResultParser.parse(response.getBody()).getInt("status") == ChargeMessages.CODE_SUCCESS;
    }
}
