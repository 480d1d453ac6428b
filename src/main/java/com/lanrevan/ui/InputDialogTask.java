package com.lanrevan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.localization.Messages;

class InputDialogTask implements Runnable {
    private final Context context;
    private final CharSequence message;
    private final ErrorListener handler;

    InputDialogTask(Context context, CharSequence message, ErrorListener handler) {
        this.context = context;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        LanreVanUtils.hideLoading();
        AlertDialog dialog = LanreVanUtils.createDialog(this.context, "Tips", this.message);
        LinearLayout layout = new LinearLayout(this.context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(LanreVanUtils.dpToPx(this.context, 10.0F), LanreVanUtils.dpToPx(this.context, 10.0F), LanreVanUtils.dpToPx(this.context, 10.0F), LanreVanUtils.dpToPx(this.context, 5.0F));
        EditText et = new EditText(this.context);
        et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(!TextUtils.isEmpty(LanreVanUtils.getStoredMsisdn(this.context))) {
            et.setText(LanreVanUtils.getStoredMsisdn(this.context));
        }

        et.setHint(Messages.getMessage((byte)3));
        et.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(et);
        dialog.setView(layout);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MsisdnConfirmListener(this, et, this.context, this.handler, dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new CancelClickListener(this, this.handler, dialog));
    }
}
