// Stand-in for the Facebook Android SDK's com.facebook.internal.FacebookDialogBase, the base of its
// share dialogs. show() answers the registered callback on the main thread with the result the
// dialog makes from the content it was given, or with an error when that content can't be shown.
package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private static int posts;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    public void show(final CONTENT content) {
        final FacebookCallback<RESULT> answer = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    return;
                }
                RESULT result;
                try {
                    result = answer(content);
                } catch (FacebookException e) {
                    answer.onError(e);
                    return;
                }
                answer.onSuccess(result);
            }
        });
    }

    /** A new id of the form "userId_n" for what this dialog posts. */
    protected static synchronized String newPostId() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return (token == null ? "0" : token.getUserId()) + "_" + (++posts);
    }

    protected abstract RESULT answer(CONTENT content);
}
