/*
 * On any touch of the field it is attached to, restores that field's normal background drawable
 * and hides the tip text view, so whatever the tip showed is cleared before the user edits again.
 */
package com.lanrevan.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class InputTouchListener implements View.OnTouchListener {
    private final EditText input;
    private final Activity activity;
    private final TextView tipView;
    final PayOptDialog owner;

    InputTouchListener(PayOptDialog owner, EditText input, Activity activity, TextView tipView) {
        this.owner = owner;
        this.input = input;
        this.activity = activity;
        this.tipView = tipView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        input.setBackgroundResource(LanreVanUtils.getResourceId(
                activity, "drawable", "bluep_ui_input_bg"));
        tipView.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the EditText still gets its focus,
        // cursor placement and keyboard.
        return false;
    }
 }
