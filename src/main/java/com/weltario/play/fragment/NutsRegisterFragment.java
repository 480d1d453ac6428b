/*
 * Runs the account registration screen inside a host activity: it adjusts the activity's shared
 * top bar, binds the account, password and repeat-password fields, and sends a registration
 * request when the confirm button is pressed. Input is checked locally, and the two passwords must
 * match, before the request goes out. A success code from the server leads straight into a login
 * with the same credentials, plus two kinds of analytics events. Pressing the top bar's back view
 * swaps this fragment for one of two login fragments, chosen by static flags in NutsConstant.
 */
package com.weltario.play.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.bean.SucessBean;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.TrackingSender;
import com.weltario.play.support.SpringAnimator;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Listens for clicks itself so that onClick can handle the confirm button; views are looked up by
 * resource name through ResourceHelper rather than through generated R ids.
 */
public class NutsRegisterFragment extends Fragment implements View.OnClickListener {

    private LinearLayout registerLayout;

    private EditText accountInput, passwordInput, repeatPasswordInput;
    private Button confirmButton;

    /**
     * Resolved once in initViews so that onClick can compare it against the id of the clicked
     * view.
     */
    private int confirmButtonId;

    public NutsRegisterFragment() {
    }

    public static NutsRegisterFragment newInstance() {
        Bundle args = new Bundle();
        NutsRegisterFragment fragment = new NutsRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the layout is inflated, because every field lookup here goes through the view
     * v passed in. The top-bar views belong to the host activity and not to this fragment, so
     * getActivity() must already be attached when this runs.
     */
    private void initViews(View v) {
        //get TopBar
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.VISIBLE);

        // The message view is hidden but still gets its text, so any later code that shows it
        // finds the text ready.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id"))).setText(StringResources.getInstance().getString("playto"));

        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginWithEN takes priority and gets a slide animation, while loginWithVI
                // replaces without one. If neither flag is set, pressing back does nothing.
                if (NutsConstant.loginWithEN) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment_En.newInstance()).commit();
                } else if (NutsConstant.loginWithVI) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
                }
            }
        });

        registerLayout = (LinearLayout) v.findViewById(ResourceHelper.getResourceId(getContext(), "reg", "id"));

        // An empty listener still makes the layout clickable, so taps on its background are
        // consumed here instead of reaching views behind it.
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        confirmButtonId = ResourceHelper.getResourceId(getContext(), "nuts_reg_yes", "id");
        confirmButton = (Button) v.findViewById(confirmButtonId);
        confirmButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_confirm"));
        confirmButton.setOnClickListener(this);
        accountInput = (EditText) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_reg_name", "id"));
        accountInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_account_tips"));
        // Any editor action on the account field asks the server whether the name is already
        // taken. Returning false lets the keyboard's default action, such as moving focus, still
        // happen.
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                NutsGameSDK.getInstance().regAccount(new ResponseCallback() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                        // Only the "account exists" code produces a message; every other code from
                        // this check is silently dropped.
                        if (sucessBean.getCode() == NutsConstant.status_account_exist) {
                            NutsGameUtils.showServiceInfo(getActivity(), sucessBean.getCode());
                        }
                    }
                }, accountInput.getEditableText().toString());
                return false;
            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordInput = (EditText) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_reg_pw", "id"));
        passwordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_password_tips"));
        repeatPasswordInput = (EditText) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_reg_mail", "id"));
        repeatPasswordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_repeatpassword"));

        // When the configured language tag contains "ar", text is right-aligned for right-to-left
        // reading.
        if (SdkConfig.getLanguage().contains("ar")) {
            accountInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        if (SdkConfig.getLanguage().contains("ar")) {
            passwordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        if (SdkConfig.getLanguage().contains("ar")) {
            repeatPasswordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        SpringAnimator.getInstance().animateSlide(accountInput);
        SpringAnimator.getInstance().animateSlide(passwordInput);
        SpringAnimator.getInstance().animateSlide(repeatPasswordInput);
        SpringAnimator.getInstance().animateSlide(confirmButton);
    }

    /**
     * Builds one analytics record per successful registration. The action id is a fresh random
     * UUID, and the time is in whole seconds, so 1700000000123 ms becomes 1700000000. The track
     * data is the literal four-letter string "null", not a Java null.
     */
    public void trackRegister(Context mContext) {
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setActionId(UUID.randomUUID().toString());
        trackingBean.setTime(System.currentTimeMillis() / 1000);
        trackingBean.setMachineId(DeviceUtils.getMachineId(mContext));
        trackingBean.setTrackData("null");
        trackingBean.setAction("Track_Register");
        TrackingSender.sendTracking(trackingBean);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled. The three match checks run left to right and stop at
        // the first one that fails, so later fields are not checked once one fails.
        if (v.getId() == confirmButtonId) {
            String accountName = accountInput.getEditableText().toString();
            String password = passwordInput.getEditableText().toString();
            String repeatPassWord = repeatPasswordInput.getEditableText().toString();
            if (NutsGameUtils.matchAccountReg(getContext(), accountName) && NutsGameUtils.matchPwReg(getContext(), password) && NutsGameUtils.matchPw(getContext(), repeatPassWord)) {
                // The password-equality check runs only after all three format checks pass. A
                // mismatch shows the "pwsome" toast, and no request is sent.
                if (password.equals(repeatPassWord)) {
                    // The progress dialog must be dismissed in both callbacks below, otherwise it
                    // stays on screen.
                    NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("34"));
                    NutsGameSDK.getInstance().Register(new ResponseCallback() {
                        @Override
                        public void onError(Exception e) {
                            NutsGameUtils.hideProgressDialog();
                            NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                            Map<String, Object> event = new HashMap<String, Object>();
                            event.put("NutsRegister", "RegonFailure");
                            NutsGameSDK.EventTracking(getContext(), "NutsRegister", event);
                        }

                        @Override
                        public void onSuccess(String response) {
                            SucessBean sucessBean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                            NutsGameUtils.hideProgressDialog();
                            // On success the plain password, not the SHA-1 digest sent for
                            // registration, goes to LoginManager with the source "register", so
                            // the user is logged in at once.
                            if (sucessBean.getCode() == NutsConstant.SuccessCode) {
                                LoginManager loginManager = new LoginManager(getActivity());
                                loginManager.loginWithNutsAccount(accountName, password, "register");
                                Map<String, Object> event = new HashMap<String, Object>();
                                event.put("NutsRegister", "RegSuccess");
                                event.put("NutsRegister_UserName", accountName);
                                NutsGameSDK.EventTracking(getContext(), "NutsRegister", event);
                                trackRegister(getContext());
                            } else {
                                // Any other server code is turned into a user-facing message by
                                // showServiceInfo.
                                NutsGameUtils.showServiceInfo(getContext(), sucessBean.getCode());
                            }
                        }
                    }, accountName, NutsGameUtils.getSha1(password), repeatPassWord);
                } else {
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("pwsome"), 3);
                }
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from XML are not
        // applied against the container.
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_reg", "layout"), null);
        // Cleared on every view creation, before initViews runs.
        NutsConstant.FragmentTAG = false;
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
