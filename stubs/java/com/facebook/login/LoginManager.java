// Stand-in for the Facebook Android SDK's com.facebook.login.LoginManager (not served here). Its
// login needs no Facebook app or network: it makes an access token for the device's local user
// (created once and kept in the app's preferences) with the permissions asked for, makes it the
// current token and answers the registered callback on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class LoginManager {
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 3600 * 1000;
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The local user as {id, name}, made on first use. */
    public static synchronized String[] localUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.standin.user", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = String.valueOf(100000000000000L + (long) (new Random().nextDouble() * 899999999999999L));
            prefs.edit().putString("id", id).putString("name", "Player " + id.substring(id.length() - 4)).apply();
        }
        return new String[]{id, prefs.getString("name", null)};
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString(),
                localUser(activity.getApplicationContext())[0], permissions, Collections.<String>emptySet(),
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        final FacebookCallback<LoginResult> answer = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken.setCurrentAccessToken(token);
                if (answer != null) {
                    answer.onSuccess(new LoginResult(token, token.getPermissions(), token.getDeclinedPermissions()));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
