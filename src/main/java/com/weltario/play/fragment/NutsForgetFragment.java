/*
 * Drives a two-step password reset: first send a reset code for the typed account, then submit the
 * account, code and new password. onCreateView reads the stored user record with id "1", keeps its
 * ticket, and calls initViews. initViews adjusts the host activity's header views, wires both
 * buttons to this fragment's onClick and sends a Track_Forget tracking event. onClick picks its
 * path by the clicked view's id. The get-code path starts a 60-second countdown on the shared
 * handler once the user accepts the confirmation dialog. The confirm path swaps the container back
 * to the login fragment on success. onDestroy removes any pending countdown step.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltario.play.bean.LoginBean;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.SpringAnimator;
import com.weltario.play.support.StringResources;
import com.weltario.play.support.TrackingSender;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

import java.util.UUID;

public class NutsForgetFragment extends Fragment implements View.OnClickListener {

    private Button getCodeButton;
    private Button confirmButton;
    private LinearLayout forgetLayout;
    private int getCodeId;
    private int confirmId;
    private EditText codeEdit;
    private EditText passwordEdit;
    private UserConfig userConfig;
    private String ticket;

    /**
     * Seconds left before the get-code button may be used again; the countdown task decrements it
     * and resets it to 60 when it reaches zero.
     */
    private int countdown = 60;
    Handler handler = new Handler();
    /**
     * Runs once a second after the first delayed post. From 60 it shows "59s", "58s" and so on
     * down to "1s"; on the sixtieth run it reaches 0, restores the button label and re-enables the
     * button.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown == 0) {
                getCodeButton.setClickable(true);
                getCodeButton.setText(StringResources.getInstance().getString("26"));
                // Reset here so that the next code request starts a full 60-second wait.
                countdown = 60;
            } else {
                getCodeButton.setText(countdown + "s");
                handler.postDelayed(this, 1000);
            }


        }
    };


    public static NutsForgetFragment newInstance() {
        Bundle args = new Bundle();
        NutsForgetFragment fragment = new NutsForgetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The header views belong to the host activity, not to this fragment's layout, so they are
     * looked up through getActivity().
     */
    private void initViews(View rootview) {

        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);


        // Goes back to the login screen that matches the active language flag, with EN checked
        // first; if neither flag is set, the click does nothing.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NutsConstant.loginWithEN) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment_enlogin.newInstance()).commit();
                } else if (NutsConstant.loginWithVI) {
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
                }
            }
        });
        forgetLayout = (LinearLayout) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "forget", "id"));
        // An empty listener makes the form layout absorb taps, so they do not reach views behind
        // it.
        forgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the form area
            }
        });
        confirmId = ResourceHelper.getResourceId(getContext(), "nuts_forget_yes", "id");
        confirmButton = (Button) rootview.findViewById(confirmId);
        confirmButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_confirm"));
        confirmButton.setOnClickListener(this);

        getCodeId = ResourceHelper.getResourceId(getContext(), "nuts_forget_get", "id");
        getCodeButton = (Button) rootview.findViewById(getCodeId);
        getCodeButton.setText(StringResources.getInstance().getString("26"));
        getCodeButton.setOnClickListener(this);

        codeEdit = (EditText) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_forget_code", "id"));
        // The code field cannot be focused by touch until a code has been sent and the dialog is
        // accepted; see the get-code success path in onClick.
        codeEdit.setFocusableInTouchMode(false);
        codeEdit.setHint(StringResources.getInstance().getString("44"));

        passwordEdit = (EditText) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_forget_pw", "id"));
        // Locked for the same reason as the code field, so a new password cannot be typed before a
        // code was requested.
        passwordEdit.setFocusableInTouchMode(false);
        passwordEdit.setHint(StringResources.getInstance().getString("nutsplay_viewstring_password_tips"));

        // For language codes containing "ar", both input fields are right-aligned.
        if (SdkConfig.getLanguage().contains("ar")) {
            codeEdit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        }

        if (SdkConfig.getLanguage().contains("ar")) {
            passwordEdit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        }

        // accountEdit is declared at the end of the class; it is read by both onClick paths as the
        // account to reset.
        accountEdit = (EditText) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_forget_name", "id"));
        accountEdit.setHint(StringResources.getInstance().getString("nutsplay_viewstring_account_tips"));
        SpringAnimator.getInstance().animateSlide(accountEdit);
        SpringAnimator.getInstance().animateSlide(confirmButton);
        SpringAnimator.getInstance().animateSlide(getCodeButton);
        SpringAnimator.getInstance().animateSlide(codeEdit);
        SpringAnimator.getInstance().animateSlide(passwordEdit);
        // Runs after the views are wired, each time the view is created.
        trackForget();
    }

    /**
     * Sends one event per view creation, with a random action id and the time in whole seconds,
     * for example 1700000000123 ms becomes 1700000000.
     */
    private void trackForget() {
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setActionId(UUID.randomUUID().toString());
        trackingBean.setTime(System.currentTimeMillis() / 1000);//tracking time
        trackingBean.setMachineId(DeviceUtils.getMachineId(getContext()));//device identifier
        // With no stored user, the event is sent without a user id.
        if (userConfig != null) {
            trackingBean.setUserid(userConfig.getUserID());
        }
        // The literal text "null" is sent as track data, not a Java null.
        trackingBean.setTrackData("null");
        trackingBean.setAction("Track_Forget");//tracking current state
        TrackingSender.sendTracking(trackingBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_forget", "layout"), null);
        // Clears a shared flag when this screen is shown.
        NutsConstant.FragmentTAG = false;
        // May be null when no user is stored; ticket then stays null, and trackForget leaves out
        // the user id.
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        if (userConfig != null) {
            ticket = userConfig.getTicket();
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // The request is sent only when matchAccount accepts the typed account; otherwise nothing
        // happens for this button.
        if (v.getId() == getCodeId && NutsGameUtils.matchAccount(getContext(), accountEdit.getEditableText().toString())) {
            NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("21"));
            NutsGameSDK.getInstance().BackendResetPasswordEmailSend(new ResponseCallback() {

                @Override
                public void onSuccess(String rspString) {
                    // The progress dialog is hidden before the code is checked, so it closes on
                    // every reply.
                    SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(rspString, SucessBean.class);
                    NutsGameUtils.hideProgressDialog();
                    if (sucessBean.getCode() == NutsConstant.SuccessCode) {
                        NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("22"),
                                StringResources.getInstance().getString("23"), new NutsDialogInfoCallback() {
                                    @Override
                                    public void onResult(boolean callback) {
                                        // The countdown and the unlocking of both fields happen
                                        // only if the user accepts the dialog; declining leaves
                                        // the fields locked even though the code was sent.
                                        if (callback) {
                                            handler.postDelayed(countdownTask, 1000);
                                            getCodeButton.setClickable(false);
                                            passwordEdit.setFocusableInTouchMode(true);
                                            codeEdit.setFocusableInTouchMode(true);

                                        }
                                    }
                                });
                    } else {
                        // A failure code keeps the button usable so the user can request a code
                        // again.
                        getCodeButton.setClickable(true);
                        NutsGameUtils.showServiceInfo(getContext(), sucessBean.getCode());
                    }
                }

                @Override
                public void onError(Exception e) {
                    NutsGameUtils.hideProgressDialog();
                    NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("24"),
                            StringResources.getInstance().getString("23"), new NutsDialogInfoCallback() {
                                @Override
                                public void onResult(boolean callback) {

                                }
                            });
                    // On a network error the button is made usable again, the same as with a
                    // failure code.
                    getCodeButton.setClickable(true);
                }
            }, accountEdit.getEditableText().toString());
        }

        // A separate if, not an else: the confirm path runs only when the id matches and matchPw
        // accepts the new password.
        if (v.getId() == confirmId && NutsGameUtils.matchPw(getContext(), passwordEdit.getEditableText().toString())) {
            NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("25"));
            NutsGameSDK.getInstance().BackendResetPasswordByCode(new ResponseCallback() {
                @Override
                public void onSuccess(String rspString) {
                    LoginBean loginBean = NutsGameUtils.getInstance().StringToBaen(rspString, LoginBean.class);
                    NutsGameUtils.hideProgressDialog();
                    // On success the container switches to NutsLoginFragment whatever the language
                    // flags are, and a toast is shown.
                    if (loginBean.getCode() == NutsConstant.SuccessCode) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
                        NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("pwInfomessage"), 1);

                    } else {
                        NutsGameUtils.showServiceInfo(getContext(), loginBean.getCode());
                    }

                }

                @Override
                public void onError(Exception e) {
                    NutsGameUtils.hideProgressDialog();
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                }
            }, accountEdit.getEditableText().toString(), codeEdit.getEditableText().toString(), passwordEdit.getEditableText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown step so the task does not run and update the button after the
        // fragment is destroyed.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Package-private field assigned in initViews; it holds the account text box used by both
     * reset requests.
     */
    EditText accountEdit;
}
