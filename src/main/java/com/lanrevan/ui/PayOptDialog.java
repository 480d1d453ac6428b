/*
 * Builds and shows the dialog where the user enters a phone number and a verification code to
 * confirm a purchase. run creates an AlertDialog, shows it, swaps in a layout found by name and
 * looks up each view by resource name. It then wires those views to listener classes that share
 * the order, charge listener and verify callback given to the constructor. If a phone number is
 * supplied, the field is locked and a code is requested at once; otherwise any stored number is
 * only pre-filled. Because run creates and changes views, it must execute on the activity's UI
 * thread.
 */
package com.lanrevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PurchaseOrder;

public class PayOptDialog implements Runnable {
    private final Activity activity;
    private final String phoneNo;
    private final PurchaseOrder request;
    private final ChargeListener handler;
    private final VerifyCodeSender.VerifyCallback optCallback;

    public PayOptDialog(Activity activity, String phoneNo, PurchaseOrder request, ChargeListener handler,
                 VerifyCodeSender.VerifyCallback optCallback) {
        this.activity = activity;
        this.phoneNo = phoneNo;
        this.request = request;
        this.handler = handler;
        this.optCallback = optCallback;
    }

    @Override
    public void run() {
        AlertDialog dialog = (new AlertDialog.Builder(this.activity)).create();
        // Showing first lets AlertDialog build its default window content, which the custom layout
        // then replaces; content set before show would be overwritten.
        dialog.show();
        // Resource ids are resolved by name at runtime, so this layout and every id named below
        // must exist in the host app's resources.
        dialog.getWindow().setContentView(LanreVanUtils.getResourceId(this.activity, "layout", "bluep_pay_opt"));
        ImageView logoView = (ImageView) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "iv_lanrevan_logo"));
        TextView phoneLabel = (TextView) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "tv_label_phoneno"));
        TextView verificationLabel = (TextView) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "tv_label_verification"));
        EditText phoneInput = (EditText) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "et_bluep_phone"));
        EditText optInput = (EditText) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "et_lanrevan_opt"));
        Button getOptButton = (Button) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "btn_lanrevan_get_opt"));
        ImageView cancelButton = (ImageView) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "btn_lanrevan_opt_cancel"));
        TextView tipsView = (TextView) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "tv_tips"));
        Button confirmButton = (Button) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "btn_lanrevan_opt_confirm"));
        ProgressBar progressBar = (ProgressBar) dialog.getWindow().findViewById(LanreVanUtils.getResourceId(this.activity, "id", "pb_send_code"));
        // A supplied phoneNo takes priority over the stored number and disables the field, so the
        // user cannot change it before the code request starts.
        if (!TextUtils.isEmpty(this.phoneNo)) {
            phoneInput.setText(this.phoneNo);
            phoneInput.setEnabled(false);
            VerifyCodeSender.startVerifyTask(progressBar, getOptButton, this.activity, phoneInput, optInput, this.request, this.handler);
        } else if (!TextUtils.isEmpty(LanreVanUtils.getStoredMsisdn(this.activity))) {
            phoneInput.setText(LanreVanUtils.getStoredMsisdn(this.activity));
        }

        phoneLabel.setText(Messages.getMessage((byte) 74));
        verificationLabel.setText(Messages.getMessage((byte) 75));
        confirmButton.setText(Messages.getMessage((byte) 0));
        confirmButton.setBackgroundResource(LanreVanUtils.getResourceId(this.activity, "drawable", "bluep_ui_confirm_bg_enable"));
        // Confirm starts disabled, and its later state is left to the text watcher attached to the
        // code field next.
        confirmButton.setEnabled(false);
        optInput.addTextChangedListener(new ConfirmButtonWatcher(this, optInput, confirmButton, this.activity));
        optInput.setOnTouchListener(new InputTouchListener(this, optInput, this.activity, tipsView));
        getOptButton.setOnClickListener(new GetOptClickListener(this, phoneInput, this.activity, progressBar, getOptButton, optInput, this.request, this.handler));
        cancelButton.setOnClickListener(new OptCancelClickListener(this, progressBar, dialog, this.optCallback));
        confirmButton.setOnClickListener(new PayConfirmClickListener(this, phoneInput, this.activity, optInput, this.request, this.handler, dialog,
                this.optCallback, tipsView));
        // Clearing these two flags lets the EditText fields inside the AlertDialog take focus and
        // bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back presses and outside taps cannot close the dialog, so short of confirming, the way
        // out is the cancel button, which reports code 0 to optCallback.
        dialog.setCancelable(false);
    }
}
