/*
 * Keeps the confirm button in step with the text field it watches: each text change re-checks the
 * field's length and switches both the button's background drawable and its enabled state. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package com.lanrevan.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

class ConfirmButtonWatcher implements TextWatcher {
    private final EditText phoneInput;
    private final Button confirmButton;
    private final Activity activity;
    final PayOptDialog owner;

    ConfirmButtonWatcher(PayOptDialog owner, EditText phoneInput, Button confirmButton, Activity activity) {
        this.owner = owner;
        this.phoneInput = phoneInput;
        this.confirmButton = confirmButton;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The confirm button is enabled once at least 4 characters are entered
        if (phoneInput.getText().toString().length() >= 4) {
            // For example, typing the fourth character gives length 4, so the selector background
            // is set and the button enabled; deleting back to 3 characters reverts both.
            confirmButton.setBackgroundResource(LanreVanUtils.getResourceId(
                    activity, "drawable", "bluep_ui_confirm_bg_selector"));
            confirmButton.setEnabled(true);
        } else {
            // Below 4 characters the drawable named bluep_ui_confirm_bg_enable is applied together
            // with setEnabled(false), matching the initial state PayOptDialog gives the button.
            confirmButton.setBackgroundResource(LanreVanUtils
                    .getResourceId(activity, "drawable",
                            "bluep_ui_confirm_bg_enable"));
            confirmButton.setEnabled(false);
        }
    }
}
