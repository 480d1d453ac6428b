package com.weltario.play.core;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in for the login and user-centre screens: signIn opens Google's account screen for
 * result (request code 9001); the activity hands that result to onActivityResult, which answers
 * the callback with the account's id, e-mail and id token, or with onFailed.
 */
public class GoogleSignInHelper {
    public static final int RC_SIGN_IN = 9001;

    public interface GoogleSignInCallback {
        void onSignedIn(String id, String email, String token);

        void onFailed();
    }

    private final Activity activity;
    private final GoogleSignInClient client;
    private GoogleSignInCallback callback;

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
        this.client = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
    }

    public void signIn(GoogleSignInCallback callback) {
        this.callback = callback;
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || callback == null) {
            return;
        }
        GoogleSignInCallback answer = callback;
        callback = null;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (resultCode == Activity.RESULT_OK && task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            answer.onSignedIn(account.getId(), account.getEmail(), account.getIdToken());
        } else {
            answer.onFailed();
        }
    }
}
