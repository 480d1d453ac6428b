// Stand-in for the Facebook Android SDK's com.facebook.GraphRequest: the Graph "me" request,
// answered on the main thread with the id and name of the local user the token was made for.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        String[] user = LoginManager.localUser(FacebookSdk.getApplicationContext());
        if (accessToken == null || accessToken.isExpired() || !user[0].equals(accessToken.getUserId())) {
            return new GraphResponse(null);
        }
        try {
            return new GraphResponse(new JSONObject().put("id", user[0]).put("name", user[1]));
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
    }
}
