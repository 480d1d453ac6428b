/*
 * Lets the stored user attach an email address to their account in two steps: request a code, then
 * confirm it. onCreateView loads user record "1" and its ticket, sets up the host activity's
 * header and this form, and sends a "Track_Bind" tracking event. The get-code button checks the
 * email and requests a code with the ticket. On success it starts a 60-second countdown on the
 * button through the shared handler and unlocks the code field. Confirm sends ticket, email and
 * code to BindEmail; on success it saves the email locally, finishes the activity and restarts
 * login with the SDK's login callback. onDestroy removes any pending countdown tick.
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
import android.widget.TextView;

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

import java.util.UUID;

public class NutsBindFragment extends Fragment implements View.OnClickListener {
    private EditText emailInput;
    private EditText codeInput;
    private Button getCodeButton;
    /**
     * View ids are looked up by name at runtime and kept so onClick can tell the two buttons apart
     * by comparing v.getId().
     */
    private int getCodeButtonId;
    private Button confirmButton;
    private int confirmButtonId;
    private UserConfig userConfig;
    /**
     * Comes from the stored user record; stays null when no record exists and is passed unchanged
     * to both requests.
     */
    private String ticket;
    /**
     * Seconds left before another code can be requested; countdownRunnable decrements it and
     * resets it to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Schedules the one-second countdown ticks; the same instance is used to cancel them in
     * onDestroy.
     */
    Handler handler = new Handler();

    /**
     * 发送绑定邮箱Tracking
     */
    private void sendBindTrack() {
        // Each call gets a random action id and a timestamp in whole seconds (milliseconds divided
        // by 1000); the user id is only set when a stored record was found.
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setActionId(UUID.randomUUID().toString());
        trackingBean.setTime(System.currentTimeMillis() / 1000);
        trackingBean.setMachineId(DeviceUtils.getMachineId(getContext()));
        if (userConfig != null) {
            trackingBean.setUserid(userConfig.getUserID());
        }
        trackingBean.setTrackData("null");
        trackingBean.setAction("Track_Bind");
        TrackingSender.sendTracking(trackingBean);
    }

    public static NutsBindFragment newInstance() {
        // The arguments bundle is empty; this fragment reads no arguments.
        Bundle args = new Bundle();

        NutsBindFragment fragment = new NutsBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {

        // The header views belong to the host activity, not this layout: logo and close are
        // hidden, while back and the title text are shown.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id"))).setText(StringResources.getInstance().getString("nutsplay_viewstring_usercenter"));

        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Where back leads depends on the global isSetting flag: the user center when it
                // is set, otherwise the login screen. Either replaces the "nuts_empty" container
                // with a slide animation.
                if (NutsConstant.isSetting) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsUserFragment.newInstance()).commit();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
                }
            }
        });
        emailInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_bind_name", "id"));
        emailInput.setHint(StringResources.getInstance().getString("nuts_email"));
        codeInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_bind_pw", "id"));
        codeInput.setHint(StringResources.getInstance().getString("44"));
        getCodeButtonId = ResourceHelper.getResourceId(getContext(), "nuts_bind_get", "id");
        getCodeButton = (Button) view.findViewById(getCodeButtonId);
        getCodeButton.setText(StringResources.getInstance().getString("26"));
        getCodeButton.setOnClickListener(this);
        confirmButtonId = ResourceHelper.getResourceId(getContext(), "nuts_bind_yes", "id");
        confirmButton = (Button) view.findViewById(confirmButtonId);
        confirmButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_confirm"));
        confirmButton.setOnClickListener(this);
        // The code field cannot be focused by touch until a code request succeeds.
        codeInput.setFocusableInTouchMode(false);
        // Any language string containing "ar" right-aligns both inputs.
        if (SdkConfig.getLanguage().contains("ar")) {
            emailInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if (SdkConfig.getLanguage().contains("ar")) {
            codeInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        SpringAnimator.getInstance().animateSlide(emailInput);
        SpringAnimator.getInstance().animateSlide(codeInput);
        SpringAnimator.getInstance().animateSlide(getCodeButton);
        SpringAnimator.getInstance().animateSlide(confirmButton);
        // 发送tracking
        sendBindTrack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; any other view falls through both branches and is ignored.
        if (v.getId() == getCodeButtonId) {
            final String email = emailInput.getEditableText().toString();
            // Nothing is sent unless matchEmail accepts the text.
            if (NutsGameUtils.matchEmail(getContext(), email)) {
                NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("21"));
                NutsGameSDK.getInstance().getEmialCode(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is parsed into a SucessBean, and only its code decides
                        // success.
                        SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                        NutsGameUtils.hideProgressDialog();
                        if (sucessBean.getCode() == NutsConstant.SuccessCode) {
                            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("22"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                                @Override
                                public void onResult(boolean confirmed) {
                                }
                            });
                            // The first tick runs after one second and the button stays
                            // unclickable until the countdown ends. For example, the first tick
                            // shows "59s", and the 60th tick brings the count to zero and restores
                            // the button.
                            handler.postDelayed(countdownRunnable, 1000);
                            getCodeButton.setClickable(false);
                            // A code has been sent, so the user may now type it.
                            codeInput.setFocusableInTouchMode(true);
                        } else {
                            // 如果发送验证码失败
                            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("5"), "OK", new NutsDialogInfoCallback() {
                                @Override
                                public void onResult(boolean confirmed) {

                                }
                            });
                            // A failed request leaves the button usable so the user can retry at
                            // once.
                            getCodeButton.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // 如果网络异常发送验证码失败
                        NutsGameUtils.hideProgressDialog();
                        NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("24"), "OK", new NutsDialogInfoCallback() {
                            @Override
                            public void onResult(boolean confirmed) {

                            }
                        });
                        // On a network error the button is made clickable again, as after a
                        // rejected request.
                        getCodeButton.setClickable(true);
                    }
                }, ticket, "" + email);
            }
        } else {
            if (v.getId() == confirmButtonId) {
                final String email = emailInput.getEditableText().toString();
                final String code = codeInput.getEditableText().toString();
                // Only the code format is checked here; the email is sent as it currently reads,
                // without a second matchEmail check.
                if (NutsGameUtils.matchCode(getContext(), code)) {
                    codeInput.setFocusableInTouchMode(true);
                    NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("25"));
                    NutsGameSDK.getInstance().BindEmail(new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                            NutsGameUtils.hideProgressDialog();
                            if (sucessBean.getCode() == NutsConstant.SuccessCode) {
                                // 设置本地emial
                                userConfig.setEmial("" + email);
                                DatabaseManager.getInstance().getDao(UserConfig.class).save(userConfig);
                                // 调用登录绑定信息成功回调
                                getActivity().finish();
                                // After the local save, login starts again with the callback the
                                // SDK already holds.
                                NutsGameSDK.startNutsLogin(getActivity(), NutsGameSDK.getNutsLoginCallback());
                            } else {
                                // A non-success code is handed to showServiceInfo to display.
                                NutsGameUtils.showServiceInfo(getContext(), sucessBean.getCode());
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            NutsGameUtils.hideProgressDialog();
                            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("24"), "OK", new NutsDialogInfoCallback() {
                                @Override
                                public void onResult(boolean confirmed) {

                                }
                            });
                        }
                    }, ticket, "" + email, "" + code);

                }
            }
        }
    }

    /**
     * Each run subtracts one second and either reschedules itself with the remaining time shown on
     * the button, or, at zero, resets to 60 and restores the button's original label and
     * clickability.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown == 0) {
                // 重置倒计时，以便再次获取验证码
                countdown = 60;
                getCodeButton.setClickable(true);
                getCodeButton.setText(StringResources.getInstance().getString("26"));
            } else {
                getCodeButton.setText(countdown + "s");
                handler.postDelayed(this, 1000);  // 1秒后再次执行
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name and inflated with no parent.
        View view = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_bind_email", "layout"), null);
        // Clears a global flag shared through NutsConstant.
        NutsConstant.FragmentTAG = false;
        // The current user is always stored under id "1".
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        if (userConfig != null) {
            ticket = userConfig.getTicket();
        }
        initViews(view);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the runnable from updating the button after the fragment is
        // gone.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
