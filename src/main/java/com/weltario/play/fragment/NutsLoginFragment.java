/*
 * Shows the account login screen inside a host activity and sets up the activity's shared header
 * views along with the sign-in, register, guest, Facebook and reset-password controls.
 * onCreateView creates the LoginManager and the Facebook CallbackManager before initViews runs, so
 * the click handler and onActivityResult find them ready. initViews ends with loadSavedUser, which
 * reads the stored UserConfig and pre-fills the inputs. onClick later compares the password field
 * with the marker text to decide whether to send the stored password. Register and reset-password
 * replace this fragment inside the activity's "nuts_empty" container.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.SpringAnimator;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.StringUtil;

/**
 * Login Fragment
 */

public class NutsLoginFragment extends Fragment implements View.OnClickListener {

    private Button loginButton;

    private Button registerButton;

    private Button guestButton;

    private Button facebookButton;

    /**
     * Resource ids are resolved by name in initViews, and onClick compares the clicked view's id
     * against them, so they hold 0 until initViews has run.
     */
    private int loginButtonId;

    private int registerButtonId;

    private int guestButtonId;

    private int facebookButtonId;

    private int forgetPwButtonId;

    private TextView forgetPwText;

    private LoginManager loginHelper;

    private CallbackManager facebookCallback;

    /**
     * Saved account read by loadSavedUser; it is null when no record exists, and onClick checks
     * that before using the stored password.
     */
    private UserConfig userConfig;

    private EditText userNameInput;
    private EditText passwordInput;
    private String ticket;


    /**
     * Public no-argument constructor, which the framework uses to recreate fragments; callers use
     * newInstance.
     */
    public NutsLoginFragment() {};


    /**
     * @return NutsLoginFragment with an empty argument bundle
     */
    public static NutsLoginFragment newInstance() {
        Bundle bundle = new Bundle();

        NutsLoginFragment fragment = new NutsLoginFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initViews(View view) {
        // The header views belong to the host activity rather than this layout, so they are found
        // through getActivity; this screen shows the logo and hides close, back and message.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);
        // With NutsConstant.switchAccount set, the close view is shown again, and tapping it
        // finishes the activity and reports onCancel to the SDK login callback.
        if (NutsConstant.switchAccount){
            getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.VISIBLE);
            getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    NutsGameSDK.getNutsLoginCallback().onCancel();
                }
            });
        }
        // Each control id is looked up by resource name through ResourceHelper, and the result is
        // kept in a field for the comparisons in onClick.
        loginButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_login", "id");
        loginButton = (Button) view.findViewById(loginButtonId);
        loginButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_signin"));
        loginButton.setOnClickListener(this);

        registerButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_reg", "id");
        registerButton = (Button) view.findViewById(registerButtonId);
        registerButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_signup"));
        registerButton.setOnClickListener(this);

        guestButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_guest", "id");
        guestButton = (Button) view.findViewById(guestButtonId);
        guestButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_touristsignin"));
        guestButton.setOnClickListener(this);

        facebookButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_facebook", "id");
        facebookButton = (Button) view.findViewById(facebookButtonId);
        facebookButton.setOnClickListener(this);
        // The label is fetched from StringResources by key, like the other labels here.
        facebookButton.setText(StringResources.getInstance().getString("45"));

        forgetPwButtonId = ResourceHelper.getResourceId(getContext(), "login_tv_getpw", "id");
        forgetPwText = (TextView) view.findViewById(forgetPwButtonId);
        forgetPwText.setText(StringResources.getInstance().getString("nutsplay_viewstring_ResetPassword"));
        forgetPwText.setOnClickListener(this);

        userNameInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "login_user_name", "id"));
        userNameInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_account_tips"));
		// This is a substring test on the configured language, so any language value containing
		// "ar" right-aligns both inputs.
		if (SdkConfig.getLanguage().contains("ar")) {
			userNameInput.setGravity(Gravity.RIGHT | Gravity.CENTER);
		}
        passwordInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "login_user_pw", "id"));
        passwordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_password_tips"));
		if (SdkConfig.getLanguage().contains("ar")) {
			passwordInput.setGravity(Gravity.RIGHT | Gravity.CENTER);
		}
        SpringAnimator.getInstance().animateSlide(loginButton);
        SpringAnimator.getInstance().animateSlide(guestButton);
        SpringAnimator.getInstance().animateSlide(facebookButton);
        SpringAnimator.getInstance().animateSlide(forgetPwText);
        SpringAnimator.getInstance().animateSlide(userNameInput);
        SpringAnimator.getInstance().animateSlide(passwordInput);
        SpringAnimator.getInstance().animateSlide(registerButton);
        // Must run after the inputs are bound, because loadSavedUser writes into them.
        loadSavedUser();
    }

    /**
     * load the saved user info
     */
    private void loadSavedUser() {
        // Only the record with id "1" is read, so at most one saved account is restored.
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        if (userConfig != null) {
            userNameInput.setText(userConfig.getUsername());
            // The marker text is set only when a password is stored; an account with a null
            // password shows its name and leaves the password field empty.
            if (userConfig.getUserpw() != null) {
                // placeholder text standing for the saved password
                passwordInput.setText("qwerasdf123");
            }
            ticket = userConfig.getTicket();
        }
    }

    /**
     * Activity results go to the Facebook CallbackManager, which onCreateView creates, so the
     * super call is reached only when a result arrives before onCreateView has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookCallback != null) {
            facebookCallback.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == loginButtonId) {
            String userName = userNameInput.getEditableText().toString();
            String password = passwordInput.getEditableText().toString();
            // A blank field asks for the password; the unchanged marker text of a saved account
            // leads to the saved password; any other input is sent as typed with the flag false.
            if (StringUtil.isBlank(password) || (password.equals("qwerasdf123") && userConfig != null)) {
                // The blank check is repeated inside the branch so that the marker case can fall
                // through to the stored password, while a blank field only shows a toast and sends
                // nothing.
                if (StringUtil.isBlank(password)){
                    NutsToast.getInstence().ToastShow(getContext(),StringResources.getInstance().getString("33"),2);
                    return;
                }
                // The true flag marks a stored password. Example: a saved account with an
                // untouched field sends the stored password with true; if the user types "abc",
                // "abc" goes with false; if there is no saved record, typing the marker text sends
                // it as typed with false, because userConfig is null.
                loginHelper.loginWithNutsAccountChoice(userName, userConfig.getUserpw(), true);
            } else {
                loginHelper.loginWithNutsAccountChoice(userName, password, false);
            }
        } else if (view.getId() == registerButtonId) {
            // Replaces this fragment in "nuts_empty" with the registration screen; nothing is
            // added to the back stack.
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsRegisterFragment.newInstance()).commit();
        } else if (view.getId() == guestButtonId) {
            // Guest login is keyed by the device id from DeviceUtils.
            loginHelper.loginAsGuest(DeviceUtils.getDeviceId(getContext()));
        } else if (view.getId() == facebookButtonId) {
            // The same CallbackManager receives results in onActivityResult, which is how the
            // Facebook login result reaches the callbacks registered on it.
            loginHelper.loginWithFacebook(facebookCallback);
        }else if (view.getId() == forgetPwButtonId){
            // The reset screen opens only when the dialog returns true; any other answer leaves
            // this screen in place.
            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("pwInfo"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                @Override
                public void onResult(boolean isok) {
                    if (isok) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(
                                ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsForgetFragment.newInstance()).commit();

                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // The layout is inflated with a null parent, so no layout params from the container are
        // applied.
        View view = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_login", "layout"), null);
        loginHelper = new LoginManager(getActivity());
        facebookCallback = CallbackManager.Factory.create();
        // Sets the shared NutsConstant.FragmentTAG flag every time this view is created.
        NutsConstant.FragmentTAG = true;
        initViews(view);
        return view;
    }
}
