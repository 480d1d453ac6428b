/*
 * Serializes a TrackingBean to JSON with Gson and posts it to a fixed tracking endpoint. The
 * request also carries the current SDK language, token, client id and the time in seconds. Both
 * the success and the error outcome are only logged.
 */
package com.weltario.play.support;

import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.utils.NutsGameUtils;

import java.util.Map;
import java.util.TreeMap;

// 事件追踪发送器
public class TrackingSender {

    private static String trackUrl = "https://api.tracker.example/SDKV2/track.do";

    // 发送追踪事件
    public static void sendTracking(TrackingBean trackingBean) {
        // Kept final so the success callback can log the exact JSON that was sent.
        final String trackString = new Gson().toJson(trackingBean);
        // TreeMap yields the parameters sorted by key: clientID, data, language, time, token. It
        // also accepts the null values that SdkConfig returns before those fields are set.
        Map<String, String> params = new TreeMap<>();
        params.put("language", SdkConfig.getLanguage());
        params.put("token", SdkConfig.getToken());
        params.put("clientID", SdkConfig.getClientId());
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("data", trackString);

        postTracking(params, new ResponseCallback() {
            @Override
            public void onError(Exception e) {
                // Tracking失败不影响业务，仅记录日志
                Log.d("trackingonSuccess", e.toString());
            }

            @Override
            public void onSuccess(String data) {
                Log.d("trackingonSuccess", trackString);
            }
        });
    }

    // 发送追踪请求
    private static void postTracking(Map<String, String> params,
                                     ResponseCallback callback) {
        NutsGameUtils.HttpgetPost(trackUrl, params, callback);
    }

}
