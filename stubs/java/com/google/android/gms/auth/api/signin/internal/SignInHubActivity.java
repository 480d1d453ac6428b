// Stand-in for Google Play services' sign-in screen
// (com.google.android.gms.auth.api.signin.internal.SignInHubActivity). It signs in the device's
// local Google account, made on first use and kept in the app's preferences, and finishes at once
// with the account's id, a new id token and, when asked for, its e-mail.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Random;
import java.util.UUID;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("com.google.standin.account", MODE_PRIVATE);
        String id = prefs.getString(EXTRA_ID, null);
        if (id == null) {
            id = "1" + String.format("%020d", new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString(EXTRA_ID, id).apply();
        }
        Intent result = new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString());
        if (getIntent().getBooleanExtra(EXTRA_EMAIL, false)) {
            result.putExtra(EXTRA_EMAIL, "player" + id.substring(id.length() - 6) + "@gmail.com");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
