/*
 * Username and password login screen, opened from NutsLoginFragment_En's sign-in button, with a
 * back control that returns there. onCreateView creates the LoginManager and the Facebook
 * CallbackManager, then initViews sets up the activity header, the inputs and the buttons.
 * initViews then attaches listeners through setupInputs and restores the saved account through
 * loadSavedUser. onClick sends either the typed password or the stored one, depending on whether
 * the field still holds the marker text. The reset-password link opens NutsForgetFragment after a
 * confirmation dialog.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.SpringAnimator;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.StringUtil;

/**
 * Login Fragment
 */

public class NutsLoginFragment_enlogin extends Fragment implements View.OnClickListener {

    private Button loginButton;

    private int loginButtonId;

    private int forgetPwButtonId;

    private TextView forgetPwText;

    private LoginManager loginHelper;

    private CallbackManager facebookCallback;

    /**
     * Restored account; it stays null when nothing is stored, which onClick checks before reading
     * the stored password.
     */
    private UserConfig userConfig;

    private EditText userNameInput;
    private EditText passwordInput;
    private String ticket;


    public NutsLoginFragment_enlogin() {
    }

    ;

    /**
     * @return NutsLoginFragment_enlogin with an empty argument bundle
     */
    public static NutsLoginFragment_enlogin newInstance() {
        Bundle bundle = new Bundle();

        NutsLoginFragment_enlogin fragment = new NutsLoginFragment_enlogin();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initViews(View view) {
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        // Unlike the entry screen, back is shown here.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back replaces this screen with a new NutsLoginFragment_En, using slide
                // animations, and without a back-stack entry.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right).replace(
                        ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment_En.newInstance()).commit();
            }
        });
        // Each id is resolved by resource name and kept in a field so onClick can tell the clicked
        // view apart.
        loginButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_login", "id");
        loginButton = (Button) view.findViewById(loginButtonId);
        loginButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_signin"));
        loginButton.setOnClickListener(this);

        forgetPwButtonId = ResourceHelper.getResourceId(getContext(), "login_tv_getpw", "id");
        forgetPwText = (TextView) view.findViewById(forgetPwButtonId);
        forgetPwText.setText(StringResources.getInstance().getString("nutsplay_viewstring_ResetPassword"));
        forgetPwText.setOnClickListener(this);

        userNameInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "login_user_name", "id"));
        userNameInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_account_tips"));
        // This is a substring test, so any configured language containing "ar" right-aligns both
        // inputs.
        if (SdkConfig.getLanguage().contains("ar")) {
            userNameInput.setGravity(Gravity.RIGHT | Gravity.CENTER);
        }
        passwordInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "login_user_pw", "id"));
        passwordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_password_tips"));
        if (SdkConfig.getLanguage().contains("ar")) {
            passwordInput.setGravity(Gravity.RIGHT | Gravity.CENTER);
        }
        SpringAnimator.getInstance().animateSlide(loginButton);
        SpringAnimator.getInstance().animateSlide(forgetPwText);
        SpringAnimator.getInstance().animateSlide(userNameInput);
        SpringAnimator.getInstance().animateSlide(passwordInput);
        // Both calls need the inputs bound above; loadSavedUser runs last and fills the fields.
        setupInputs();
        loadSavedUser();
    }

    /**
     * load the saved user info
     */
    private void loadSavedUser() {
        // Only the record with id "1" is read, so at most one saved account appears.
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        if (userConfig != null) {
            userNameInput.setText(userConfig.getUsername());
            // The marker text is written only when a password is stored; otherwise the field stays
            // empty and the user must type one.
            if (userConfig.getUserpw() != null) {
                // placeholder text standing for the saved password
                passwordInput.setText("qwerasdf123");
            }
            ticket = userConfig.getTicket();
        }
    }

    /**
     * attach (empty) listeners to the password input
     */
    private void setupInputs() {


        // Returning false marks the editor action as not consumed, leaving it to default handling.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // All three callbacks are empty, so editing the password has no side effect here.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Setting a click listener also makes the input clickable, though the handler does
        // nothing.
        passwordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Facebook CallbackManager created in onCreateView; super is reached
        // only if a result arrives before that.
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
            // A blank field asks for the password; the unchanged marker of a saved account uses
            // the saved password.
            if (StringUtil.isBlank(password) || (password.equals("qwerasdf123") && userConfig != null)) {
                // A blank field shows a toast and returns without calling LoginManager.
                if (StringUtil.isBlank(password)) {
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("33"), 2);
                    return;
                }
                // Example: a saved account with an untouched field sends the stored password with
                // true. If the user edits the field to "abc", the else branch sends "abc" with
                // false. If no record exists, typing the marker text is sent as typed, because
                // userConfig is null.
                loginHelper.loginWithNutsAccountChoice(userName, userConfig.getUserpw(), true);
            } else {
                loginHelper.loginWithNutsAccountChoice(userName, password, false);
            }
        } else if (view.getId() == forgetPwButtonId) {
            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("pwInfo"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                @Override
                public void onResult(boolean isok) {
                    // NutsForgetFragment replaces this screen only when the dialog returns true.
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
        // The layout is inflated with a null parent, so container layout params are not applied.
        View view = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_login_en_login", "layout"), null);
        loginHelper = new LoginManager(getActivity());
        facebookCallback = CallbackManager.Factory.create();
        // Sets the shared NutsConstant.FragmentTAG flag on every view creation, as the other login
        // screens do.
        NutsConstant.FragmentTAG = true;
        initViews(view);
        return view;
    }
}
