/*
 * Shows the entry screen with guest, Facebook and Google login and with buttons leading to
 * separate sign-in and registration screens. onCreateView picks a layout from the
 * NutsConstant.loginWithAR and loginWithEN flags. The English path runs initEnLayout, which sets
 * up sign-in and register and then calls initArLayout for the controls both layouts share. If both
 * flags are set, the English layout is inflated last and is returned; if neither is set, rootView
 * stays null. The LoginManager, the Facebook CallbackManager and the GoogleSignInHelper are
 * created after the layout and are used by onClick and onActivityResult.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.weltario.play.core.GoogleSignInHelper;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.view.FButton;

/**
 * Login Fragment
 */

public class NutsLoginFragment_En extends Fragment implements View.OnClickListener {

    private FButton loginButton;

    private FButton registerButton;

    private FButton guestButton;

    private FButton facebookButton;

    private FButton googleButton;

    /**
     * These ids are set only in initEnLayout, so they stay 0 when just the AR layout is built.
     */
    private int loginButtonId;

    private int registerButtonId;

    private int guestButtonId;

    private int facebookButtonId;

    private int googleButtonId;

    private LoginManager loginHelper;

    private CallbackManager facebookCallback;

    /**
     * Package-private; it is created in onCreateView and consulted in onActivityResult.
     */
    GoogleSignInHelper googleSignInHelper;

    private View rootView;


    public NutsLoginFragment_En() {
    }

    ;

    public static NutsLoginFragment_En newInstance() {
        Bundle bundle = new Bundle();
        NutsLoginFragment_En fragment = new NutsLoginFragment_En();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the header and the guest, Facebook and Google buttons; it is called directly for the
     * AR layout and from initEnLayout for the English one.
     */
    private void initArLayout(View view) {
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);
        // In account-switch mode the close view is shown, and tapping it finishes the activity and
        // reports onCancel to the SDK login callback.
        if (NutsConstant.switchAccount) {
            getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.VISIBLE);
            getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    NutsGameSDK.getNutsLoginCallback().onCancel();
                }
            });
        }
        guestButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_guest", "id");
        guestButton = (FButton) view.findViewById(guestButtonId);
        guestButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_touristsignin"));
        guestButton.setOnClickListener(this);
        // Colour and shadow height are set in code on each FButton rather than taken from the
        // layout.
        guestButton.setButtonColor(Color.parseColor("#ffa60a"));
        guestButton.setShadowHeight(8);

        facebookButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_facebook", "id");
        facebookButton = (FButton) view.findViewById(facebookButtonId);
        facebookButton.setOnClickListener(this);
        facebookButton.setText(StringResources.getInstance().getString("45"));
        facebookButton.setButtonColor(Color.parseColor("#c63470ef"));
        facebookButton.setShadowHeight(8);

        googleButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_google", "id");
        googleButton = (FButton) view.findViewById(googleButtonId);
        googleButton.setOnClickListener(this);
        googleButton.setButtonColor(Color.parseColor("#dd4c39"));
        googleButton.setText(StringResources.getInstance().getString("googles"));
        googleButton.setShadowHeight(8);
        // The Facebook and Google buttons are hidden when SdkConfig disables them; their ids and
        // listeners are still assigned.
        if (!SdkConfig.isShowFacebookLogin()){
            facebookButton.setVisibility(View.GONE);
        }
        if (!SdkConfig.showGoogleLogin){
            googleButton.setVisibility(View.GONE);
        }
    }

    private void initEnLayout(View view) {
        loginButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_login", "id");
        loginButton = (FButton) view.findViewById(loginButtonId);
        loginButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_signin"));
        loginButton.setOnClickListener(this);
        loginButton.setButtonColor(Color.parseColor("#FF199CF4"));
        loginButton.setShadowHeight(8);

        registerButtonId = ResourceHelper.getResourceId(getContext(), "login_btn_reg", "id");
        registerButton = (FButton) view.findViewById(registerButtonId);
        registerButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_signup"));
        registerButton.setOnClickListener(this);
        registerButton.setButtonColor(Color.parseColor("#fb7629"));
        registerButton.setShadowHeight(8);
        initArLayout(view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult:", "onActivityResult:" + requestCode + ":" + resultCode);

        // Only the first non-null handler is called; onCreateView creates facebookCallback, so
        // googleSignInHelper.onActivityResult runs only while facebookCallback is null.
        if (facebookCallback != null) {
            facebookCallback.onActivityResult(requestCode, resultCode, data);
        } else if (googleSignInHelper != null) {
            googleSignInHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == loginButtonId) {
            // Sign-in does not log in here; it swaps in NutsLoginFragment_enlogin, which holds the
            // username and password inputs.
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment_enlogin.newInstance()).commit();
        } else if (view.getId() == registerButtonId) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsRegisterFragment.newInstance()).commit();
        } else if (view.getId() == guestButtonId) {
            // Guest login is keyed by the device id from DeviceUtils.
            loginHelper.loginAsGuest(DeviceUtils.getDeviceId(getContext()));
        } else if (view.getId() == facebookButtonId) {
            loginHelper.loginWithFacebook(facebookCallback);
        } else if (view.getId() == googleButtonId) {
            // The Google flow is started through LoginManager rather than through
            // googleSignInHelper directly.
            loginHelper.loginWithGoogle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        if (NutsConstant.loginWithAR) {
            rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_login_ar", "layout"), null);
            initArLayout(rootView);
        }
        // Checked independently of the AR flag, so the English layout replaces the AR one when
        // both flags are set.
        if (NutsConstant.loginWithEN) {
            rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_login_en", "layout"), null);
            initEnLayout(rootView);
        }
        // These are created after the layout setup, which does not use them; they are needed only
        // once clicks or activity results arrive.
        loginHelper = new LoginManager(getActivity());
        facebookCallback = CallbackManager.Factory.create();
        NutsConstant.FragmentTAG = true;
        googleSignInHelper = new GoogleSignInHelper(getActivity());
        return rootView;
    }
}
